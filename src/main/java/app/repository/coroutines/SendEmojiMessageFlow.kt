/*
 * Sends an emoji chat message for the selected device as a flow that emits Loading, then Success
 * or Failure. A successful reply body is stored locally as a Message tied to the device's local
 * id.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import com.sylerix.watch.data.network.model.SendMessageRequest
import com.sylerix.watch.utils.ChatEmoji
import data.message.Message
import kotlinx.coroutines.flow.flow

class SendEmojiMessageFlow(private val emoji: ChatEmoji) {
    fun sendEmojiMessage() = flow {
        emit(Resource.Loading)

        val user = UserRepository.fetchUserFromStore()
        val device = UserRepository.getSelectedDevice()
        // A name goes out only if the device config allows chat names; then a missing user name is
        // sent as an empty string.
        val userName = if(device.config.hasChatName) user?.name ?: "" else null

        val response = try {
            // The emoji's name is the message text.
            ApiServices.messageApi.sendEmoji(
                SendMessageRequest(
                    name = userName,
                    text = emoji.name,
                    deviceId = device.backendId
                )
            )
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }

        if (response.isSuccessful) {
            // A successful reply with no body ends the flow after Loading, with neither Success
            // nor Failure.
            val body = response.body() ?: return@flow
            ServiceLocator.messageDao().upsertMessage(
                Message(body, device.localId, null)
            )
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }
}
