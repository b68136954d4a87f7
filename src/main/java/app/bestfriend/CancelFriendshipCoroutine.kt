/*
 * Ends the friendship through the repository flow on IO, emitting each state, or one failure state
 * on error, into actionState.
 */
package app.bestfriend

import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun BestFriendViewModel.cancelFriendship() =
    app.repository.coroutines.cancelFriendship()
        .flowOn(Dispatchers.IO)
        .catch { error -> emit(ErrorStateFactory.failure(error, error)) }
        .collect { actionState.emit(it) }
