package app.chat

import app.repository.coroutines.MessageRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun ChatViewModel.fetchNewMessagesFromServer() {
    // The upstream runs on IO. A thrown error is emitted as a state, so it reaches events instead
    // of escaping to the caller.
    MessageRepository.fetchNewMessages()
        .flowOn(Dispatchers.IO)
        .catch { cause ->
            emit(ErrorStateFactory.fromThrowable(cause, cause))
        }
        .collectLatest { state ->
            events.emit(state)
        }
}
