/*
 * Saves the chosen device's localId as the selected device id by launching a job in
 * UserRepository.scope.
 */
package app.chat

import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.coroutines.setSelectedDeviceIdJob
import app.repository.coroutines.UserRepository

class SetDeviceRunner(private val device: Device) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // The job runs in the repository's scope, so run returns once it is launched, not when
            // it finishes.
            UserRepository.scope.launch {
                setSelectedDeviceIdJob(device.localId)
            }
        }
    }
}
