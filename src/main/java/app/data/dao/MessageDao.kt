/*
 * Room access to the Message table: lookups by backend id, unread counting and marking, 30-row
 * pages per device newest first, the latest message time, and an upsert that updates the row with
 * the same backend id or inserts a new one in one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import data.message.Message
import kotlinx.coroutines.flow.Flow
import java.time.Instant

@Dao
interface MessageDao {
    @Query("SELECT * FROM Message WHERE backend_id == :backendId")
    suspend fun getMessageByBackendId(backendId: String): Message?

    @Query("SELECT id FROM Message WHERE backend_id == :backendId")
    suspend fun getMessageIdByBackendId(backendId: String): Long?

    @Query("SELECT COUNT(*) FROM Message WHERE device_id == :deviceId AND read_by_me == 0")
    fun countUnreadMessages(deviceId: Long): Int

    /**
     * Marks every message of the device read, whatever its time.
     */
    @Query("UPDATE Message SET read_by_me = 1 WHERE device_id == :deviceId")
    suspend fun markMessagesRead(deviceId: Long)

    /**
     * offset counts rows, not pages: 0 gives the newest 30, and 30 gives messages 31 to 60.
     */
    @Query("SELECT * FROM Message WHERE device_id == :deviceId ORDER BY time DESC LIMIT 30 OFFSET :offset")
    fun observeMessagesPage(offset: Int, deviceId: Long): Flow<List<Message>>

    /**
     * Null when the device has no messages.
     */
    @Query("SELECT time FROM Message WHERE device_id == :deviceId ORDER BY time DESC LIMIT 1")
    suspend fun getLatestMessageTime(deviceId: Long): Instant?

    @Transaction
    suspend fun upsertMessage(message: Message) {
        val existing = getMessageIdByBackendId(message.backendId)
        if (existing != null) {
            message.id = existing
            updateMessage(message)
        } else {
            insertMessage(message)
        }
    }

    @Insert
    suspend fun insertMessage(message: Message)

    @Update
    suspend fun updateMessage(message: Message)

    @Delete
    suspend fun deleteMessage(message: Message)
}
