/*
 * Stores PhoneBookEntry rows in Room per device, in position order, and matches them to backend
 * data by backendId. replaceEntriesForDevice clears a device's rows and then upserts each given
 * entry in one transaction, so the delete and the writes commit together.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.repository.coroutines.PhoneBookAvatars
import kotlinx.coroutines.flow.Flow
import phonebook.PhoneBookEntry

@Dao
interface PhoneBookDao {
    @Query("SELECT id FROM PhoneBookEntry WHERE backend_id == :backendId")
    suspend fun getIdByBackendId(backendId: String): Long?

    @Insert
    suspend fun insertEntry(entry: PhoneBookEntry)

    @Update
    suspend fun updateEntry(entry: PhoneBookEntry)

    @Query("SELECT * FROM PhoneBookEntry WHERE id == :id")
    suspend fun getEntryById(id: Long): PhoneBookEntry?

    @Delete
    suspend fun deleteEntry(entry: PhoneBookEntry)

    @Query("SELECT * FROM PhoneBookEntry WHERE id == :entryId")
    fun observeEntry(entryId: Long): Flow<PhoneBookEntry?>

    @Query("SELECT * FROM PhoneBookEntry WHERE device_id == :deviceId ORDER BY position")
    suspend fun getEntriesForDevice(deviceId: Long): List<PhoneBookEntry>

    @Query("DELETE FROM PhoneBookEntry WHERE device_id == :deviceId")
    suspend fun deleteEntriesForDevice(deviceId: Long)

    @Transaction
    suspend fun upsertPhoneBookEntry(entry: PhoneBookEntry) {
        val id = getIdByBackendId(entry.backendId)
        // The avatar is swapped for the result of PhoneBookAvatars.downloadAvatar before the row
        // is written, so the stored entry carries that result.
        entry.avatar = PhoneBookAvatars.downloadAvatar(entry.avatar, entry.backendId)
        if (id != null) {
            entry.id = id
            updateEntry(entry)
        } else {
            insertEntry(entry)
        }
    }

    @Query("SELECT * FROM PhoneBookEntry WHERE device_id == :deviceId ORDER BY position")
    fun observeEntriesForDevice(deviceId: Long): Flow<List<PhoneBookEntry>?>

    @Transaction
    suspend fun replaceEntriesForDevice(deviceId: Long, entries: ArrayList<PhoneBookEntry>) {
        // After this delete, the backendId lookup finds only rows of other devices or rows written
        // earlier in this loop, so duplicate backendIds within entries end up as one row.
        deleteEntriesForDevice(deviceId)
        for (entry in entries) {
            upsertPhoneBookEntry(entry)
        }
    }
}
