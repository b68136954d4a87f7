/*
 * Room access to the User table around the logged-in user: reads, selected-device lookup,
 * clearing, and an upsert that merges an incoming user with the stored row of the same backend id,
 * with flags choosing which side wins.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.data.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM User WHERE id IS :id")
    suspend fun getUserById(id: Long): UserEntity?

    @Query("SELECT * FROM User WHERE backend_id == :backendId")
    suspend fun getUserByBackendId(backendId: String): UserEntity?

    @Query("SELECT selected_device_id FROM User WHERE logged_in LIMIT 1")
    suspend fun getSelectedDeviceId(): Long?

    @Query("DELETE FROM User WHERE logged_in")
    fun clearLoggedInUsers()

    @Transaction
    suspend fun upsertUser(
        user: UserEntity,
        useStoredName: Boolean = true,
        preferNewSelectedDevice: Boolean = false,
        keepLoginFlags: Boolean = false
    ) {
        val existingUser = getUserByBackendId(user.backendId)
        if (existingUser != null) {
            user.localId = existingUser.localId
            // With keepLoginFlags the incoming lastSyncTime and loggedIn stay; otherwise the
            // stored values overwrite them.
            if (keepLoginFlags) {
                user.lastSyncTime = user.lastSyncTime
                user.loggedIn = user.loggedIn
            } else {
                user.lastSyncTime = existingUser.lastSyncTime
                user.loggedIn = existingUser.loggedIn
            }
            // Example: incoming null and stored 7 gives 7, unless preferNewSelectedDevice is true,
            // which keeps null; a non-null incoming id always stays.
            if (!preferNewSelectedDevice && user.selectedDeviceId == null) {
                user.selectedDeviceId = existingUser.selectedDeviceId
            }
            if (useStoredName) {
                user.displayName = existingUser.displayName
            }
            updateUser(user)
        } else {
            // New users get a display name of the first 14 characters of name, so a 20-character
            // name is cut to 14.
            user.displayName = user.name.take(14)
            insertUser(user)
        }
    }

    /**
     * LIMIT 1 has no ORDER BY, so if several rows are logged in, which one is returned is not
     * fixed.
     */
    @Query("SELECT * FROM User WHERE logged_in LIMIT 1")
    fun observeLoggedInUser(): Flow<UserEntity?>

    @Query("SELECT * FROM User WHERE logged_in LIMIT 1")
    suspend fun getLoggedInUser(): UserEntity?

    @Query("SELECT id FROM User WHERE logged_in LIMIT 1")
    suspend fun getLoggedInUserId(): Long?

    @Update
    suspend fun updateUser(user: UserEntity)

    @Insert
    suspend fun insertUser(user: UserEntity)
}
