/*
 * Runs a device update and forwards each Resource state to the view model, with the mapper in
 * scope so the catch block emits a failure as an error state.
 */
package syleren.flows

import device.Device
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import app.repository.coroutines.DeviceRepository

class DeviceUpdateJob(private val device: Device, private val viewModel: SyleRenViewModel) {

    suspend fun run() {
        DeviceUpdateErrorMapper().run {
            DeviceRepository.updateDevice(device)
                .catch { map(it) }
                .collectLatest(DeviceUpdateStateForwarder(viewModel)::emit)
        }
    }
}
