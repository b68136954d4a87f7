package app.mivaTo

import app.repository.coroutines.FetchMivaToForDeviceSuspend
import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.flow
import resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

internal class FetchMivaTo(private val viewModel: MivaToViewModel) {

    suspend fun run() {
        // Fetch runs on IO; any exception is turned into a failure state and emitted.
        flow<Resource<*>> { FetchMivaToForDeviceSuspend()(this) }
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(ErrorStateFactory.toFailure(throwable, throwable))
            }
            .collectLatest { notificationState ->
                viewModel.collector.emit(notificationState)
            }
    }
}
