/*
 * Reads devices from the database and starts one server refresh when created; fetched devices
 * reach the list through the devices flow, not through state.
 */
package app.devicelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The user's watches (from the database) and the state of the last refresh from the server.
 */
class DeviceListViewModel : ViewModel() {
    val state = MutableStateFlow<Resource<*>?>(null)
    val devices: Flow<List<Device>> = DeviceRepository.flowForDevicesForUser()

    /**
     * viewModelScope cancels the refresh when the view model is cleared.
     */
    init {
        viewModelScope.launch { RefreshDevicesCoroutine(this@DeviceListViewModel).run() }
    }
}
