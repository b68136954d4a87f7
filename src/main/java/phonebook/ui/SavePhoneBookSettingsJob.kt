/*
 * Sends the edited watch and forwards each request state to the view model's shared stream.
 */
package phonebook.ui

import app.repository.coroutines.DeviceRepository
import callbacks.ErrorStateFactory
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/** Sends the watch with its changed phone-book switch; the request states go to the view model. */
internal class SavePhoneBookSettingsJob(private val device: Device, private val viewModel: PhoneBookViewModel) {
    suspend fun run() {
        DeviceRepository.updateDevice(device)
            .flowOn(Dispatchers.IO)
            .catch { emit(ErrorStateFactory.failure(it, it)) }
            .collect { viewModel.resultCollector.emit(it) }
    }
}
