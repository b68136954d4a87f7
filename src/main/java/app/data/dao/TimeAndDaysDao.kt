/*
 * Reads and writes TimeAndDays rows. insertSchedule is the one write path that takes both new and
 * stored schedules: it looks the id up with getIdById, then calls updateSchedule or replace.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.data.entity.TimeAndDaysEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TimeAndDaysDao {
    /**
     * Deleting a row cascades to its Alarm, SchoolTime and RestTime rows and clears Geofence.time_id.
     */
    @Query("DELETE FROM TimeAndDays WHERE id == :id")
    suspend fun deleteById(id: Long)

    @Query("SELECT id FROM TimeAndDays WHERE id == :id")
    suspend fun getIdById(id: Long): Long?

    @Query("SELECT * FROM TimeAndDays WHERE id == :id")
    fun observeById(id: Long): Flow<TimeAndDaysEntity?>

    @Insert
    suspend fun replace(timeAndDays: TimeAndDaysEntity): Long

    /**
     * Updates the row with the entity's id if there is one, else inserts it; returns the row id.
     */
    @Transaction
    suspend fun insertSchedule(timeAndDays: TimeAndDaysEntity): Long {
        // The lookup and the write run in one transaction, so no other write can add or delete the
        // row between the check and the update.
        if (getIdById(timeAndDays.id) != null) {
            updateSchedule(timeAndDays)
            return timeAndDays.id
        }
        // A new entity usually carries id 0, which Room's insert treats as unset, so SQLite
        // assigns the id that is returned here.
        return replace(timeAndDays)
    }

    @Update
    suspend fun updateSchedule(timeAndDays: TimeAndDaysEntity)
}
