/*
 * Writes the selected device on IO, then calls back on Main.
 */
package app.devicelist

import app.repository.coroutines.setSelectedDeviceIdJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the tapped watch the selected one, then runs [onSuccess] (which opens its settings) on the main thread.
 */
class ForgetDeviceCoroutine(private val deviceId: Long, private val onSuccess: () -> Unit) {
    suspend fun run() {
        withContext(Dispatchers.IO) { setSelectedDeviceIdJob(deviceId) }
        // This runs only after the write returns; if the write throws, onSuccess is skipped.
        withContext(Dispatchers.Main) { onSuccess() }
    }
}
