package app.chat

import app.repository.coroutines.MessageRepository
import errors.ErrorResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import data.message.Message
import result.DataResult

internal class DeleteMessageCoroutine(val message: Message, val viewModel: ChatViewModel) {

    suspend operator fun invoke() {
        val deleteFlow = MessageRepository.deleteMessage(message)
            .flowOn(Dispatchers.IO)
            .catch { error -> emit(ErrorResults.from(error, error)) }
        // catch turns upstream exceptions into an Error result, so failures reach eventFlow
        // instead of being thrown.
        deleteFlow.collectLatest { result ->
            if (result is DataResult.Error) {
                // With no subscribers, emit drops the error.
                viewModel.eventFlow.emit(result)
            }
        }
    }
}
