/*
 * Uploads a recorded voice file for the selected device as a multipart request and stores the sent
 * message locally. It emits Loading first, then Failure on a thrown error or unsuccessful
 * response, or Success after the message is written.
 */
package app.repository.coroutines

import android.net.Uri
import resource.Resource
import R.ApiServices
import app.di.ServiceLocator
import data.message.Message
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SendAudioMessageFlow(private val uri: String) : FlowUseCase<Resource<Message>>() {
    override suspend fun invoke(collector: FlowCollector<Resource<Message>>) { with(collector) {
        emit(Resource.Loading)

        val device = UserRepository.getSelectedDevice()
        val useUsername = device.config.hasChatName

        val me = UserRepository.fetchUserFromStore()

        val pathString = Uri.parse(uri)?.path ?: ""
        val file = File(pathString)

        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            file.asRequestBody("audio/mpeg".toMediaType())
        )

        // With a chat name in the device config, the user's chat name is sent (empty if no user is
        // stored); otherwise the literal text "null" is sent.
        val username = MultipartBody.Part.createFormData("username", if(useUsername) me?.chatName ?: "" else "null")
        val deviceId = MultipartBody.Part.createFormData("deviceId", device.backendId)

        val result = try {
            ApiServices.messageApi.sendVoice(filePart, username, deviceId)
        } catch (ex: Exception) {
            emit(Resource.Failure(ex))
            return
        }

        if (result.isSuccessful) {
            val message = result.body() ?: return
            // The local URI becomes the voice path and isInDownload is false, since the audio
            // already exists on this device.
            Message(message, device.localId, me?.chatName)
                .copy(
                    voiceMessagePath = uri,
                    isInDownload = false
                )
                .let { ServiceLocator.messageDao().upsertMessage(it) }
        } else {
            emit(Resource.Failure(result))
            return
        }

        emit(Resource.Success)
    } }
}
