/*
 * Sends a text chat message for the selected device as a flow that emits Loading, then Success or
 * Failure. A successful reply body is upserted locally as a Message tied to the device's local id.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import com.sylerix.watch.data.network.model.SendMessageRequest
import data.message.Message
import kotlinx.coroutines.flow.flow

class SendTextMessageFlow(private val text: String) {
    fun sendTextMessage() = flow {
        emit(Resource.Loading)

        val user = UserRepository.fetchUserFromStore()
        val device = UserRepository.getSelectedDevice()
        // A name goes out only if the device config allows chat names, with a missing user name
        // sent as an empty string.
        val userName = if(device.config.hasChatName) user?.name ?: "" else null

        val response = try {
            ApiServices.messageApi.sendText(
                SendMessageRequest(
                    name = userName,
                    text = text,
                    deviceId = device.backendId
                )
            )
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }

        if (response.isSuccessful) {
            // An empty successful body ends the flow without storing anything or emitting Success.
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
