/*
 * Room access to the Activity table: an upsert keyed by backend id, a Flow of activities with
 * their device for a list of device ids, and deletion by age. The upsert looks up the local id,
 * then updates or inserts, all in one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.activitydb.ActivityEntity
import app.activitydb.ActivityWithDevice
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
interface ActivityDao {
    @Query("SELECT id FROM Activity WHERE backend_id == :backendId")
    suspend fun getActivityIdByBackendId(backendId: String): Long?

    @Transaction
    suspend fun upsertActivity(activity: ActivityEntity) {
        val existing = getActivityIdByBackendId(activity.backendId)
        if (existing != null) {
            // The stored local id is written onto the passed entity so @Update matches the
            // existing row, which changes the caller's object.
            activity.id = existing
            updateActivity(activity)
        } else {
            insertActivity(activity)
        }
    }

    @Insert
    suspend fun insertActivity(activity: ActivityEntity)

    @Update
    suspend fun updateActivity(activity: ActivityEntity)

    @Transaction
    @Query("SELECT * FROM Activity WHERE device_id IN (:deviceIds)")
    fun observeActivitiesByDevices(deviceIds: List<Long>): Flow<List<ActivityWithDevice>>

    /**
     * Only strictly older rows go; a row whose time equals the argument is kept.
     */
    @Query("DELETE FROM Activity WHERE time < :time")
    suspend fun deleteActivitiesBefore(time: Instant)
}
