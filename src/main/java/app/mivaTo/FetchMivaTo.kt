package app.mivaTo

import errors.toFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import repository.RestTimesRepository

internal class FetchMivaTo(private val viewModel: MivaToViewModel) {

    suspend fun run() {
        // Fetch runs on IO; any exception is turned into a failure state and emitted.
        RestTimesRepository.fetchMivaTo()
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(throwable.toFailure(throwable))
            }
            .collectLatest { notificationState ->
                viewModel.collector.emit(notificationState)
            }
    }
}
