/*
 * Deletes one message on the backend first. Only after that call succeeds does it remove the
 * message's local voice recording and database row. The outcome is reported as Loading, then
 * Failure or Success.
 */
package app.repository.coroutines

import resource.Resource
import data.message.Message
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import R.ApiServices
import retrofit2.Response
import java.io.File

class DeleteMessage(private val message: Message): FlowUseCase<Resource<Any>>() {
    override suspend fun invoke(collector: FlowCollector<Resource<Any>>) {
        collector.emit(Resource.Loading)

        val response: Response<*>
        try {
            response = ApiServices.messageApi.deleteMessage(message.backendId)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        // A failed HTTP status stops here, so the local file and row remain whenever the server
        // has not confirmed the deletion.
        if (!response.isSuccessful) {
            collector.emit(Resource.Failure(response))
            return
        }

        val audioFile = File(message.voiceMessagePath ?: "")
        if (audioFile.exists()) { audioFile.delete() }

        ServiceLocator.messageDao().deleteMessage(message)

        collector.emit(Resource.Success)
    }
}
