/*
 * Reads and writes RestTime rows in Room per device, either plain or joined with their
 * time-and-days data as a Flow. Two upserts find an existing id by timeAndDaysId or by backendId,
 * copy it onto the given RestTime and update, or else insert, each in one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.resttime.RestTime
import app.resttime.RestTimeWithTimeAndDays
import kotlinx.coroutines.flow.Flow

@Dao
interface RestTimeDao {
    @Insert
    suspend fun insertRestTime(restTime: RestTime)

    @Query("SELECT * FROM RestTime WHERE device_id == :deviceId")
    suspend fun getMivaToForDevice(deviceId: Long): List<RestTime>

    @Update
    suspend fun updateRestTime(restTime: RestTime)

    /**
     * Updates every RestTime in the list by its primary key in a single call; an entry whose id
     * matches no stored row changes nothing.
     */
    @Update
    suspend fun updateMivaTo(restTime: List<RestTime>)

    /**
     * Emits again whenever Room sees the queried tables change.
     */
    @Query("SELECT * FROM RestTime WHERE device_id == :deviceId")
    @Transaction
    fun observeMivaToForDevice(deviceId: Long): Flow<List<RestTimeWithTimeAndDays>?>

    @Query("SELECT id FROM RestTime WHERE time_and_days_id == :timeAndDaysId")
    suspend fun getRestTimeIdByTimeAndDays(timeAndDaysId: Long): Long?

    @Query("SELECT id FROM RestTime WHERE backend_id == :backendId")
    suspend fun getRestTimeIdByBackendId(backendId: String): Long?

    @Query("SELECT * FROM RestTime WHERE time_and_days_id == :timeAndDaysId")
    @Transaction
    suspend fun getRestTimeByTimeAndDays(timeAndDaysId: Long): RestTimeWithTimeAndDays?

    @Query("SELECT * FROM RestTime WHERE backend_id == :backendId")
    suspend fun getRestTimeByBackendId(backendId: String): RestTime?

    @Query("DELETE FROM RestTime WHERE device_id == :deviceId")
    suspend fun deleteMivaToForDevice(deviceId: Long)

    @Transaction
    suspend fun upsertRestTimeForTimeAndDays(restTime: RestTime) {
        val id = getRestTimeIdByTimeAndDays(restTime.timeAndDaysId)
        if (id != null) {
            restTime.id = id
            updateRestTime(restTime)
        } else {
            insertRestTime(restTime)
        }
    }

    @Transaction
    suspend fun upsertRestTime(restTime: RestTime) {
        val id = getRestTimeIdByBackendId(restTime.backendId)
        if (id != null) {
            restTime.id = id
            updateRestTime(restTime)
        } else {
            insertRestTime(restTime)
        }
    }
}
