/*
 * Sends the recorded audio file held by ChatViewModel and mirrors the send's progress into the
 * view model. Loading sets SENDING, and any other result sets READY_FOR_AUDIO. Failures are also
 * emitted on eventFlow. Exceptions are turned into a resource by ErrorStateFactory, so they pass
 * through the same handling.
 */
package app.chat

import app.repository.coroutines.SendAudioMessageFlow
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import resource.Resource

class SendMessageRunner(private val viewModel: ChatViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // With no output file the path is the empty string rather than null.
            val path = viewModel.outputFile?.absolutePath ?: ""
            flow { SendAudioMessageFlow(path).run(this) }
            .flowOn(Dispatchers.IO)
            .catch { cause ->
                emit(ErrorStateFactory.fromThrowable(cause, cause))
            }
            .collect { resource ->
                when (resource) {
                    Resource.Loading -> viewModel.state.value = ChatState.SENDING
                    else -> {
                        viewModel.state.value = ChatState.READY_FOR_AUDIO // Return to ready state
                        // Success only resets the state; just failures are forwarded as events.
                        if (resource is Resource.Failure) {
                            viewModel.eventFlow.emit(resource)
                        }
                    }
                }
            }
        }
    }
}
