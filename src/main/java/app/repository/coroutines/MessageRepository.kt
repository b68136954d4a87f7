/*
 * Keeps a device's chat messages in the local database in step with the backend. fetchNewMessages
 * reads the newest stored message time, requests all messages or only newer ones, and upserts each
 * reply as a Message while keeping flags already held locally. The remaining members work by
 * device ID or hand sending, deleting and background fetching to separate use-case classes.
 */
package app.repository.coroutines

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow
import com.sylerix.watch.utils.ChatEmoji
import app.repository.BaseRepository
import resource.Resource
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.R
import R.ApiServices
import data.message.Message
import device.Device
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

object MessageRepository : BaseRepository() {

    /**
     * Streams a response body into the file at path, creating its parent folders first; for
     * "a/b/c.mp3" the folders "a/b" are made.
     */
    fun saveBodyToFile(body: ResponseBody, path: String) {
        val file = File(path)
        File(path.substringBeforeLast("/", path)).mkdirs()

        body.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }

    // mark all messages as read for given deviceID
    suspend fun markAllAsRead(deviceID: Long) {
        db.messageDao().markMessagesRead(deviceID)
        // The device's notification count is zeroed together with the read flags.
        db.deviceDao().resetNotificationCount(deviceID)
    }

    // fetch new messages for given device
    suspend fun fetchNewMessages(device: Device) : Resource<List<Message>> {
        // Null when nothing is stored for this device, which selects the full fetch below;
        // otherwise only messages after this time are requested.
        val since = db.messageDao().getLatestMessageTime(device.localId)
        val myUsername = UserRepository.fetchUserFromStore()?.chatName

        val result = try {
            if (since == null) {
                ApiServices.messageApi.getMessages(device.backendId)
            } else {
                ApiServices.messageApi.getMessagesSince(device.backendId, since)
            }
        } catch (ex: Exception) {
            return Resource.Failure(ex)
        }

        if (result.isSuccessful) {
            // A null body counts as success with nothing stored; a sender name equal to the user's
            // own chat name is replaced by the localized "you" string.
            result.body()?.let { responseMessages ->
                responseMessages.map { responseMessage ->
                    Message( responseMessage, device.localId, if (responseMessage.username == myUsername) (AnioApplication.getInstance().getString(R.string.you)) else (responseMessage.username))
                }.onEach { message ->
                    // keep local state of messages that are already stored
                    db.messageDao().getMessageByBackendId(message.backendId)?.let {
                        message.isInDownload = it.isInDownload
                        message.readByMe = it.readByMe
                        message.voiceMessagePath = it.voiceMessagePath
                    }
                    // Upsert runs after the copy, so a stored message takes the server data but
                    // keeps its download, read and voice-file state.
                    db.messageDao().upsertMessage(message)
                }
            } ?: return Resource.Success
        } else {
            return Resource.Failure(result)
        }

        return Resource.Success
    }

    // sync latest messages for device ID
    suspend fun syncMessages(deviceID: String) {
        // Unknown backend IDs return silently, and the fetch result is not checked.
        val device = db.deviceDao().getDeviceByBackendId(deviceID) ?: return

        fetchNewMessages(device)
    }

    /** Fetches the selected device's messages and stores them. */
    fun fetchNewMessages() = fetchNewMessagesCoroutine()

    fun deleteMessage(message: Message) = DeleteMessage(message)

    fun sendEmoji(emoji: ChatEmoji) = SendEmojiMessageFlow(emoji).sendEmojiMessage()

    fun sendTextMessage(deviceBackendId: String, text: String): Flow<Resource<Unit>> =
        flow { sendTextMessageFromDirectReply(deviceBackendId, text) }
}
