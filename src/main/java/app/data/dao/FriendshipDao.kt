/*
 * Room DAO for Friendship rows keyed by device: plain insert and update, a save that replaces a
 * device's rows, and reads of one device's friendship as a suspend call or as a Flow.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.friendship.FriendshipEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FriendshipDao {
    @Insert
    suspend fun insertFriendship(entity: FriendshipEntity)

    @Update
    suspend fun updateFriendship(entity: FriendshipEntity)

    /**
     * A device has at most one friendship: its stored rows are replaced by the given one.
     */
    @Transaction
    suspend fun saveFriendship(entity: FriendshipEntity) {
        // The delete runs first so the insert never sits beside an older row of the same device;
        // @Transaction rolls the delete back if the insert fails.
        deleteByDeviceId(entity.deviceId)
        insertFriendship(entity)
    }

    @Query("DELETE FROM Friendship WHERE device_id == :deviceId")
    suspend fun deleteByDeviceId(deviceId: Long)

    /**
     * Returns null when the device has no row; if several rows exist, Room returns the first.
     */
    @Query("SELECT id FROM Friendship WHERE device_id == :deviceId")
    suspend fun getFriendshipIdsByDevice(deviceId: Long): Long?

    @Query("SELECT * FROM Friendship WHERE device_id == :deviceId")
    fun observeFriendshipsByDevice(deviceId: Long): Flow<FriendshipEntity?>
}
