/*
 * Returns a cold flow that downloads a message's voice audio into the app's files directory and
 * records the result on the stored message. It emits Loading and marks the message as downloading.
 * A successful response has its body written to a per-message mp3 file, and the saved path is
 * stored with the flag cleared. A thrown request, a non-successful response and a write
 * IOException each clear the flag and emit Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.AnioApplication
import data.message.Message
import java.io.IOException
import kotlinx.coroutines.flow.flow

fun downloadVoiceMessageCoroutine(message: Message) = flow {
    emit(Resource.Loading)
    ServiceLocator.messageDao().updateMessage(
        message.copy(isInDownload = true)
    )
    // The file name comes only from the message id, so downloading the same message again writes
    // to the same file.
    val path = "${AnioApplication.getInstance().filesDir.absolutePath}/${message.id}.mp3"
    // Only the request itself is guarded; failures after it are handled separately below.
    val response = try {
        ApiServices.messageApi.downloadVoiceMessage(message.voiceMessageUrl, true)
    } catch (e: Exception) {
        ServiceLocator.messageDao().updateMessage(message.copy(isInDownload = false))
        emit(Resource.Failure(e))
        return@flow
    }
    if (response.isSuccessful) {
        // A null body only resets the flag and emits neither Success nor Failure, so collectors
        // see Loading as the last value.
        response.body()?.let {
            try {
                MessageRepository.saveBodyToFile(it, path)
                ServiceLocator.messageDao().updateMessage(
                    message.copy(
                        voiceMessagePath = path,
                        isInDownload = false
                    )
                )
                emit(Resource.Success)
            } catch (e: IOException) {
                e.printStackTrace()
                ServiceLocator.messageDao().updateMessage(message.copy(isInDownload = false))
                emit(Resource.Failure(e))
            }
        } ?: ServiceLocator.messageDao().updateMessage(message.copy(isInDownload = false))
    } else {
        ServiceLocator.messageDao().updateMessage(message.copy(isInDownload = false))
        emit(Resource.Failure(response))
    }
}
