/*
 * Takes the selected device out of explorer mode by sending the stop command and, only on success,
 * setting tracking mode to NORMAL and saving the device. invoke starts a launcher whose worker
 * runs in a child coroutine on the IO dispatcher.
 */
package app.map.explorer

import device.Device
import app.repository.coroutines.DeviceRepository
import resource.Resource
import app.di.ServiceLocator
import com.sylerix.watch.data.repositories.base.TrackingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StopExplorerMode(private val viewModel: MapViewModel) {
    class StopExplorerModeLauncher(private val viewModel: MapViewModel) {
        operator fun invoke(scope: CoroutineScope) {
            scope.launch(Dispatchers.IO) { StopExplorerModeWorker(viewModel).run(this) }
        }

        class StopExplorerModeWorker(private val viewModel: MapViewModel) {
            suspend fun run(scope: CoroutineScope): Boolean {
                // With no selected track nothing is sent and the worker returns false.
                val device = viewModel.findSelectedTrack() ?: return false
                val backup = device.trackingMode
                val failed = scope.async { ExitFailedQuery(device).run() }.await() // Awaiting the result of run()
                return if (failed) {
                    // On failure the mode read before the command is put back and nothing is
                    // saved.
                    device.trackingMode = backup
                    false
                } else {
                    device.trackingMode = TrackingMode.NORMAL
                    ServiceLocator.deviceDao().upsertDevice(device)
                    true
                }
            }
        }

        class ExitFailedQuery(private val device: Device) {
            /**
             * Loading results are skipped; the first other result decides, and a flow that ends
             * with none counts as a failure.
             */
            suspend fun run(): Boolean =
                DeviceRepository.sendExplorerModeCommand(device.backendId, false)
                    .filter { it != Resource.Loading }
                    .map { it is Resource.Failure }
                    .firstOrNull() ?: true

        }
    }

    /**
     * withContext waits for its children, so invoke returns only after the launched worker
     * completes.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        StopExplorerModeLauncher(viewModel)(this)
    }
}
