/*
 * Room access to the Geofence table: Flow and one-shot reads by id, device or backend id, plus
 * insert, update, delete and an upsert that returns the local row id. Reads marked @Transaction
 * load each GeofenceWithTime result inside one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import geofence.Geofence
import geofence.GeofenceWithTime
import kotlinx.coroutines.flow.Flow

@Dao
interface GeofenceDao {
    @Transaction
    @Query("SELECT * FROM Geofence WHERE id == :entityId")
    fun observeGeofence(entityId: Long): Flow<GeofenceWithTime>

    @Transaction
    @Query("SELECT * FROM Geofence WHERE device_id == :deviceId")
    fun observeGeofencesByDevice(deviceId: Long): Flow<List<GeofenceWithTime>>

    @Transaction
    @Query("SELECT * FROM Geofence WHERE device_id == :deviceId")
    suspend fun getGeofencesByDevice(deviceId: Long): List<GeofenceWithTime>

    @Query("SELECT * FROM Geofence WHERE id == :geofenceId")
    suspend fun getGeofenceById(geofenceId: Long): Geofence?

    @Transaction
    @Query("SELECT * FROM Geofence WHERE backend_id == :backendId")
    suspend fun getGeofenceByBackendId(backendId: String): GeofenceWithTime?

    @Query("SELECT id FROM Geofence WHERE backend_id == :backendId")
    suspend fun getGeofenceIdByBackendId(backendId: String): Long?

    @Transaction
    suspend fun upsertGeofence(geofence: Geofence): Long {
        // A backend id with no stored row becomes -1L, which the next check treats as not stored.
        val id = getGeofenceIdByBackendId(geofence.backendId) ?: -1L
        return if (id == -1L) {
            // @Insert returning Long yields the new rowid, so both branches return the row's local
            // id.
            insertGeofence(geofence)
        } else {
            // Writing the stored id onto the entity lets @Update hit the existing row.
            geofence.id = id
            updateGeofence(geofence)
            id
        }
    }

    @Insert
    suspend fun insertGeofence(geofence: Geofence): Long

    @Update
    suspend fun updateGeofence(geofence: Geofence)

    @Delete
    suspend fun deleteGeofence(geofence: Geofence)
}
