/*
 * Runs the repository's delete flow for the given device, with the upstream work on the IO
 * dispatcher, and passes each emitted state to the view model's collector.
 */
package app.mivaTo

import device.Device
import app.repository.coroutines.RestTimeRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class DeleteAllMivaTo(
    private val device: Device,
    private val viewModel: MivaToViewModel
) {

    suspend fun run() {
        // catch turns an upstream error into a failure state, so the collector gets a result
        // instead of the coroutine throwing.
        RestTimeRepository.deleteAllMivaTo(device)
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(ErrorStateFactory.toFailure(throwable, throwable))
            }
            .collect { mivaToState ->
                viewModel.collector.emit(mivaToState)
            }
    }
}
