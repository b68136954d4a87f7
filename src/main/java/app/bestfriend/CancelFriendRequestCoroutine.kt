package app.bestfriend

import app.repository.coroutines.CancelFriendRequestFlow
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * collectLatest cancels a still-running actionState emit when a newer value arrives; errors become
 * failure states.
 */
internal suspend fun BestFriendViewModel.cancelFriendRequest() =
    flow(CancelFriendRequestFlow())
        .flowOn(Dispatchers.IO)
        .catch { error -> emit(ErrorStateFactory.failure(error, error)) }
        .collectLatest { actionState.emit(it) }
