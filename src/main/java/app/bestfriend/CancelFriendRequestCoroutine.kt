package app.bestfriend

import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Every state reaches actionState in order; errors become failure states.
 */
internal suspend fun BestFriendViewModel.cancelFriendRequest() =
    app.repository.coroutines.cancelFriendRequest()
        .flowOn(Dispatchers.IO)
        .catch { error -> emit(ErrorStateFactory.failure(error, error)) }
        .collect { actionState.emit(it) }
