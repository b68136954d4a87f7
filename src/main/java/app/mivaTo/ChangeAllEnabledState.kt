/*
 * Runs the repository's change-enabled flow for the view model's current device on the IO
 * dispatcher, and hands each emitted state, or a failure built from a thrown error, to the view
 * model's collector.
 */
package app.mivaTo

import app.repository.coroutines.RestTimeRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class ChangeAllEnabledState(
    private val viewModel: MivaToViewModel,
    private val enabled: Boolean
) {

    suspend fun run() {
        // If no device is loaded, this returns without calling the repository.
        val device = viewModel.state.value ?: return
        RestTimeRepository.changeAllMivaToEnabledState(device, enabled)
            .flowOn(Dispatchers.IO)
            .catch { throwable ->
                emit(ErrorStateFactory.toFailure(throwable, throwable))
            }
            .collect { mivaToState ->
                viewModel.collector.emit(mivaToState)
            }
    }
}
