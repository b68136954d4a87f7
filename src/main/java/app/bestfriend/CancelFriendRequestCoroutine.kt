package app.bestfriend

import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * collectLatest cancels a still-running actionState emit when a newer value arrives; errors become
 * failure states.
 */
internal suspend fun BestFriendViewModel.cancelFriendRequest() =
    app.repository.coroutines.cancelFriendRequest()
        .flowOn(Dispatchers.IO)
        .catch { error -> emit(ErrorStateFactory.failure(error, error)) }
        .collectLatest { actionState.emit(it) }
