/*
 * Deletes one message by collecting the DeleteMessage flow on the IO dispatcher. Failure results,
 * and thrown errors turned into failures by ErrorStateFactory, are forwarded to the view model's
 * eventFlow. Other results are ignored.
 */
package app.chat

import app.repository.coroutines.DeleteMessage
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import data.message.Message
import resource.Resource

internal class DeleteMessageCoroutine(val message: Message, val viewModel: ChatViewModel) {

    suspend operator fun invoke() {
        val deleteFlow = DeleteMessage(message)
            .flowOn(Dispatchers.IO)
            .catch { error -> emit(ErrorStateFactory.fromThrowable(error, error)) }
        deleteFlow.collectLatest { result ->
            if (result is Resource.Failure) {
                viewModel.eventFlow.emit(result)
            }
        }
    }
}
