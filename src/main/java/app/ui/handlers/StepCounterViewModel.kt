/*
 * Holds the selected device as an eager state, a pending update that can be cancelled, and a
 * shared flow for the request states.
 */
package app.ui.handlers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import device.Device
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * Step goal of the selected watch: the watch (edited in place until applied), the pending update
 * and the states of the update request.
 */
class StepCounterViewModel : ViewModel() {
    /**
     * Only wraps the device state flow.
     */
    class DeviceState(val device: StateFlow<Device?>)

    /**
     * Started eagerly, so the device loads before the screen collects it; the value is null until
     * then.
     */
    val deviceState = DeviceState(
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    )

    /** The update waiting to be sent; a newer apply cancels it. */
    var updateJob: Job? = null

    /** How long an apply waits, so that quick repeated applies send only the last state. */
    val delayToSkip = 500L

    /**
     * No replay: states emitted while nobody collects are dropped.
     */
    val updateState = MutableSharedFlow<Resource<*>>()
}
