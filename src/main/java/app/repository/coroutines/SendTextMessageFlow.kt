package app.repository.coroutines

import app.data.Resource
import app.di.ServiceLocator
import R.ApiServices
import app.prefs.AppPreferences
import com.sylerix.watch.data.network.model.SendMessageRequest
import data.message.Message
import kotlinx.coroutines.flow.flow

class SendTextMessageFlow(private val text: String) {
    fun sendTextMessage() = flow {
        emit(Resource.Loading)

        val user = AppPreferences.getLoggedInUser()
        val device = AppPreferences.getSelectedDevice()
        // Null omits the sender; an empty string is used when names are included but no user is
        // logged in.
        val userName = if(device.config.includeUserName) user?.name ?: "" else null

        val response = try {
            ApiServices.getMessageApi().sendText(
                SendMessageRequest(
                    from = userName,
                    text = text,
                    to = device.backendId
                )
            )
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }

        if (response.isSuccessful) {
            // An empty success body stops here, so collectors only ever see Loading.
            val body = response.body() ?: return@flow
            ServiceLocator.database().messageDao().upsertMessage(
                Message(body, device.localId, null)
            )
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(response))
        }
    }
}
