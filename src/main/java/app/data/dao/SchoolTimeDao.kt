/*
 * Room DAO for `SchoolTime` rows that supports upserts keyed either by backend id or by
 * time-and-days id. Each upsert looks up an existing primary key, copies it onto the entity and
 * updates that row, or inserts the entity when no match exists. The lookup and the write run in
 * one transaction. The read queries load `SchoolTimeWithTimeAndDays` relation objects, and the
 * device query returns them as a Flow.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.data.entity.SchoolTimeWithTimeAndDays
import app.data.entity.SchoolTimeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SchoolTimeDao {
    @Transaction
    suspend fun upsertSchoolTime(schoolTime: SchoolTimeEntity) {
        // If a match is found, the existing primary key is written into the caller's entity, which
        // changes that object, so that `@Update` targets the existing row.
        val existingId = getIdByBackendId(schoolTime.backendId)
        if(existingId != null) {
            schoolTime.id = existingId
            updateSchoolTime(schoolTime)
        } else {
            insertSchoolTime(schoolTime)
        }
    }

    @Insert
    suspend fun insertSchoolTime(schoolTime: SchoolTimeEntity)

    @Update
    suspend fun updateSchoolTime(schoolTime: SchoolTimeEntity)

    /**
     * Returns null when no row has this backend id, and the upserts use that null to choose an
     * insert.
     */
    @Query("SELECT id FROM SchoolTime WHERE backend_id == :backendId")
    suspend fun getIdByBackendId(backendId: String) : Long?

    @Transaction
    suspend fun upsertSchoolTimeForTimeAndDays(schoolTime: SchoolTimeEntity) {
        // This works like `upsertSchoolTime` but matches on `timeAndDaysId`, so an entity without
        // a backend match can still update its row.
        val existingId = getIdByTimeAndDaysId(schoolTime.timeAndDaysId)
        if(existingId != null) {
            schoolTime.id = existingId
            updateSchoolTime(schoolTime)
        } else {
            insertSchoolTime(schoolTime)
        }
    }

    @Query("SELECT id FROM SchoolTime WHERE time_and_days_id == :timeAndDaysId")
    suspend fun getIdByTimeAndDaysId(timeAndDaysId: Long) : Long?

    @Transaction
    @Query("SELECT * FROM SchoolTime WHERE device_id == :deviceId")
    fun getSchoolTimesByDeviceId(deviceId: Long) : Flow<List<SchoolTimeWithTimeAndDays>>

    @Transaction
    @Query("SELECT * FROM SchoolTime WHERE backend_id == :backendId")
    suspend fun getSchoolTimeByBackendId(backendId: String) : SchoolTimeWithTimeAndDays

    @Transaction
    @Query("SELECT * FROM SchoolTime WHERE time_and_days_id == :timeAndDaysId")
    suspend fun getSchoolTimeByTimeAndDaysId(timeAndDaysId: Long) : SchoolTimeWithTimeAndDays
}
