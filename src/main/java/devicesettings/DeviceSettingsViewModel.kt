/*
 * Holds the settings menu's flows and switches the selected watch. Each flow replays its latest
 * value, so a screen that subscribes after an emission still receives it.
 */
package devicesettings

import androidx.lifecycle.ViewModel
import app.repository.coroutines.setSelectedDeviceIdJob
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

/**
 * State of a watch's settings menu: the watch as stored (replayed to late collectors), the result
 * of refreshing it from the server and the state of the last action.
 */
class DeviceSettingsViewModel : ViewModel() {
    val device = MutableSharedFlow<Device?>(replay = 1)
    val state = MutableSharedFlow<Resource<*>>(replay = 1)
    val fetchDeviceResult = MutableSharedFlow<Resource<*>>(replay = 1)

    /**
     * Makes the watch the selected one, which every settings screen reads, before one of them opens.
     */
    fun loadEntity(id: Long): Flow<Resource<*>> = flow<Resource<*>> {
        // The flow is cold, so nothing runs until it is collected. It emits Loading, then Success
        // once the selection is stored, or Failure with the exception if setSelectedDeviceIdJob
        // throws. The work runs on the IO dispatcher.
        emit(Resource.Loading)
        setSelectedDeviceIdJob(id)
        emit(Resource.Success)
    }.catch { emit(Resource.Failure(it)) }.flowOn(Dispatchers.IO)
}
