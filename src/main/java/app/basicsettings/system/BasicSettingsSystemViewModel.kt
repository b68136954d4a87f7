/*
 * Shares the selected watch and the save result among the settings pages. Pages edit the Device
 * object from selectedDevice directly and pass it to saveBasicSettings. That function suspends
 * until the update flow completes and forwards each of its states into state.
 */
package app.basicsettings.system

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * The basic settings of the selected watch, shared by the three pages: the watch being edited (its
 * name, number, colour, photo, SMS numbers, time zone, language and switches are changed in place)
 * and the result of saving it.
 */
class BasicSettingsSystemViewModel : ViewModel() {
    /**
     * Null until the repository reports the selected watch.
     */
    val selectedDevice: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** States of the save request. */
    val state = MutableSharedFlow<Resource<*>>()

    /** Sends the changed watch to the server. */
    suspend fun saveBasicSettings(device: Device) {
        // state has no replay, so the save result reaches only the pages that are collecting while
        // it runs.
        DeviceRepository.updateDevice(device).flowOn(Dispatchers.IO).collect { state.emit(it) }
    }
}
