package app.ui.handlers

import app.repository.coroutines.DeviceRepository
import device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive

/**
 * Waits [StepCounterViewModel.delayToSkip], then sends [state] to the repository and
 * forwards every result, including errors, to [StepCounterViewModel.updateState].
 */
suspend fun StepCounterViewModel.updateDeviceCoroutine(
    scope: CoroutineScope,
    state: Device
) {
    // The wait gives a newer click time to cancel this job. A cancelled job never sends.
    delay(delayToSkip)
    if (scope.isActive) {
        DeviceRepository.updateDevice(state)
            .catch { e -> updateDeviceErrorHandler(e) }
            .collect { updateDeviceCollector(it) }
    }
}
