/*
 * Loads entries through the repository off the main thread and relays each emitted state, or a
 * failure built from an error, to the view model's collector.
 */
package app.mivaTo

import app.repository.coroutines.RestTimeRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class FetchMivaTo(private val viewModel: MivaToViewModel) {

    /**
     * collect suspends until the repository flow completes, so the calling coroutine is held for
     * the whole fetch.
     */
    suspend fun run() {
        RestTimeRepository.fetchMivaTo()
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(ErrorStateFactory.toFailure(throwable, throwable))
            }
            .collect { notificationState ->
                viewModel.collector.emit(notificationState)
            }
    }
}
