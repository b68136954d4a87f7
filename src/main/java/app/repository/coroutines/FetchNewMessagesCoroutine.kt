/*
 * Returns a cold flow that fetches the selected device's messages from the backend and upserts
 * them into the local database. After Loading, each fetched item becomes a Message tied to the
 * device's localId. Items from the current user get the localized "you" string as their name.
 * Existing rows keep their local state through the upsert. A thrown request or a non-successful
 * response emits Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.AnioApplication
import com.sylerix.watch.R
import data.message.Message
import kotlinx.coroutines.flow.flow

fun fetchNewMessagesCoroutine() = flow {
    emit(Resource.Loading)
    val selectedDevice = UserRepository.getSelectedDevice()
    // Only the request itself is guarded; failures after it are not turned into Failure.
    val messagesResponse = try {
        ApiServices.messageApi.getMessages(selectedDevice.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }
    val user = UserRepository.fetchUserFromStore()
    if (messagesResponse.isSuccessful) {
        messagesResponse.body()?.let { messages ->
            val fetchedMessages = messages.map {
                Message(
                    it, selectedDevice.localId,
                    if (it.username == user?.chatName) {
                        AnioApplication.getInstance().getString(R.string.you)
                    } else {
                        it.username
                    }
                )
            }
            fetchedMessages.forEach {
                val oldMessageInDb =
                    ServiceLocator.messageDao().getMessageByBackendId(it.backendId)
                // Copies the download flag, read state and saved audio path from the existing row,
                // so a refetch does not reset them.
                oldMessageInDb?.let { msg ->
                    it.isInDownload = msg.isInDownload
                    it.readByMe = msg.readByMe
                    it.voiceMessagePath = msg.voiceMessagePath
                }
                ServiceLocator.messageDao().upsertMessage(it)
            }

        }
        // Also emitted when the body is null and nothing was stored.
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(messagesResponse))
    }
}
