/*
 * Sends a text message through SendTextMessageFlow and maps each resource onto ChatViewModel.
 * Loading sets SENDING, any other result sets READY_FOR_AUDIO, and Failure is also emitted on
 * eventFlow.
 */
package app.chat

import app.repository.coroutines.SendTextMessageFlow
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import resource.Resource

class SendTextRunner(private val message: String, private val viewModel: ChatViewModel) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            SendTextMessageFlow(message).sendTextMessage()
                .flowOn(Dispatchers.IO)
                .catch { cause ->
                    emit(ErrorStateFactory.fromThrowable(cause, cause))
                }
                .collect { resource ->
                    when (resource) {
                        Resource.Loading -> viewModel.state.value = ChatState.SENDING
                        else -> {
                            viewModel.state.value = ChatState.READY_FOR_AUDIO // Return to ready state
                            if (resource is Resource.Failure) {
                                viewModel.eventFlow.emit(resource)
                            }
                        }
                    }
                }
        }
    }
}
