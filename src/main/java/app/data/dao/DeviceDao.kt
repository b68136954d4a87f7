/*
 * Room DAO for Device rows. Flow queries re-emit whenever the table changes, while suspend queries
 * run once. upsertDevice combines a lookup by backend_id with either an update or an insert, and
 * marks newly inserted devices as selected.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.repository.coroutines.UserRepository
import device.Device
import kotlinx.coroutines.flow.Flow
import java.time.Instant

@Dao
interface DeviceDao {

    @Query("SELECT * FROM Device WHERE user_id == :userId")
    fun observeDevicesOfUser(userId: Long): Flow<List<Device>>

    @Query("SELECT * FROM Device WHERE id == :deviceId LIMIT 1")
    fun observeDevice(deviceId: Long): Flow<Device?>

    @Query("UPDATE Device SET notification_count = 0 WHERE id == :deviceId")
    suspend fun resetNotificationCount(deviceId: Long)

    @Query("SELECT id FROM Device WHERE backend_id == :backendId")
    suspend fun getDeviceIdByBackendId(backendId: String): Long?

    @Query("DELETE FROM Device WHERE id == :selectedDeviceId")
    suspend fun deleteDevice(selectedDeviceId: Long)

    /**
     * hasTextChat and hasVoiceChat are stored as 1 or 0, so this keeps devices of the user with at
     * least one chat capability.
     */
    @Query("SELECT * FROM Device WHERE user_id == :userId AND (hasTextChat OR hasVoiceChat)")
    fun observeCommunicationDevicesOfUser(userId: Long): Flow<List<Device>>

    @Query("SELECT * FROM Device WHERE backend_id == :backendId")
    suspend fun getDeviceByBackendId(backendId: String): Device?

    @Query("SELECT * FROM Device WHERE id == :deviceId")
    suspend fun getDeviceById(deviceId: Long): Device

    @Insert
    suspend fun insertDevice(device: Device): Long

    @Update
    suspend fun updateDevice(device: Device)

    /**
     * The lookup and the write run in one transaction, so they commit or roll back together.
     */
    @Transaction
    suspend fun upsertDevice(device: Device): Long {
        val deviceId = getDeviceIdByBackendId(device.backendId)

        if (deviceId != null) {
            // Copying the stored row id into localId makes @Update target that existing row. For
            // example, a backend id already stored as id 7 sets localId to 7 and returns 7.
            device.localId = deviceId
            updateDevice(device)
            return deviceId
        }

        val insertedId = insertDevice(device)
        // Only a fresh insert changes the selected device. Updating an existing row leaves the
        // selection as it is.
        UserRepository.setSelectedDeviceId(device.backendId)

        return insertedId
    }

    @Query("UPDATE Device SET last_cr_sent = :utcDateTime WHERE id == :deviceId")
    suspend fun updateLastCrSent(deviceId: Long, utcDateTime: Instant)

    @Query("DELETE FROM Device WHERE user_id == :currentUserId AND backend_id NOT IN (:retainBackendIds)")
    suspend fun deleteOtherBackendDevices(currentUserId: Long, retainBackendIds: ArrayList<String>)

    /**
     * When the user has several devices, only the first row read is returned, and null when there
     * are none.
     */
    @Query("SELECT * FROM Device WHERE user_id == :userId")
    suspend fun getDeviceOfUser(userId: Long): Device?
}
