/*
 * Room access to the Location table: Flows of one device's points in a time range and of its
 * newest point, and a batch upsert keyed by device and backend id. Both Flows drop rows where lat
 * and lon are both zero.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.location.TrackedLocation
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationDao {
    /**
     * BETWEEN includes both ends; the lat/lon test skips only (0, 0), so a point at (0, 5) still
     * appears.
     */
    @Query(
        """
        SELECT *
        FROM Location
        WHERE device_id == :deviceId
            AND (time BETWEEN :startOfDay AND :endOfDay)
            AND (lat != 0 OR lon != 0)
        """
    )
    fun observeLocationsBetween(
        deviceId: Long,
        startOfDay: Instant,
        endOfDay: Instant
    ): Flow<List<TrackedLocation>>

    /**
     * Newest is chosen by sort_date, not time; the Flow emits null when the device has no point
     * off (0, 0).
     */
    @Query(
        """
        SELECT *
        FROM Location
        WHERE device_id == :deviceId
            AND (lat != 0 OR lon != 0)
        ORDER BY sort_date DESC
        LIMIT 1
        """
    )
    fun observeLatestLocation(deviceId: Long): Flow<TrackedLocation?>

    @Query("SELECT id FROM Location WHERE device_id == :deviceId AND backend_id == :backendId")
    suspend fun getLocationIdByBackendId(deviceId: Long, backendId: String): Long?

    @Transaction
    suspend fun upsertLocations(locations: List<TrackedLocation>) {
        for (loc in locations) {
            // The match needs both device and backend id, so equal backend ids on two devices stay
            // separate rows; an empty list writes nothing.
            val id = getLocationIdByBackendId(loc.deviceId, loc.backendId)
            if (id != null) {
                loc.id = id
                updateLocation(loc)
            } else {
                insertLocation(loc)
            }
        }
    }

    @Update
    suspend fun updateLocation(location: TrackedLocation)

    @Insert
    suspend fun insertLocation(location: TrackedLocation)
}
