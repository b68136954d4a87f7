/*
 * Runs the repository's accept-friendship flow on IO and forwards each state to actionState; a
 * thrown error becomes one failure state instead.
 */
package app.bestfriend

import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun BestFriendViewModel.acceptFriendship() {
    app.repository.coroutines.acceptFriendship()
        .flowOn(Dispatchers.IO)
        .catch { error -> emit(ErrorStateFactory.failure(error, error)) }
        .collect { actionState.emit(it) }
}
