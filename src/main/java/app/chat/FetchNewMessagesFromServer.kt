package app.chat

import app.repository.coroutines.fetchNewMessagesCoroutine
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import resource.Resource

suspend fun ChatViewModel.fetchNewMessagesFromServer() {
    // The upstream runs on IO. A thrown error is emitted as a state, so it reaches events instead
    // of escaping to the caller. New messages land in the database, which the screen observes.
    fetchNewMessagesCoroutine()
        .flowOn(Dispatchers.IO)
        .catch { cause ->
            emit(ErrorStateFactory.fromThrowable(cause, cause))
        }
        .collectLatest { state ->
            // only failures are events; the screen shows them
            if (state is Resource.Failure) eventFlow.emit(state)
        }
}
