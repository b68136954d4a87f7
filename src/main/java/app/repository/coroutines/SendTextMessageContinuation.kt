/*
 * Sends a direct-reply text to the device whose backend id matches sender, then saves the returned
 * message locally. Loading is emitted first, and Failure if the call throws or the response is
 * unsuccessful.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import resource.Resource
import R.ApiServices
import com.sylerix.watch.data.network.model.SendMessageRequest
import data.message.Message
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Unit>>.sendTextMessageFromDirectReply(sender: String, text: String) {
    emit(Resource.Loading)
    //compute params
    val user = UserRepository.fetchUserFromStore()
    val device = ServiceLocator.deviceDao().getDeviceByBackendId(sender)
    // The user's name is sent (empty if there is no stored user) unless the device config sets
    // hasChatName to false. An unknown device or a missing config counts as true.
    val userName = if (device?.config?.hasChatName ?: true) user?.name ?: "" else null
    // An unknown sender is sent with an empty device id and is stored with local id -1.
    val deviceBackendId = device?.backendId ?: ""
    val response = try {
        ApiServices.messageApi.sendText(SendMessageRequest(
            name = userName,
            text = text,
            deviceId = deviceBackendId
        ))
    } catch(exception: Exception) {
        return emit(Resource.Failure(exception))
    }

    if(!response.isSuccessful) {
        return emit(Resource.Failure(response))
    }

    // A successful response without a body returns without Success or Failure, so Loading is the
    // last value emitted.
    val body = response.body() ?: return
    ServiceLocator.messageDao().upsertMessage(
        Message(
            from = body,
            deviceId = device?.localId ?: -1L,
            senderName = null
        )
    )

    emit(Resource.Success(Unit))
}
