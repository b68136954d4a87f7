package app.map.explorer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.UserRepository
import device.Device
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class MapViewModel: ViewModel() {

    var updateJob: Job? = null
    var cancelJob: Job? = null
    /**
     * 30 * 1000 ms is 30 seconds between refresh checks.
     */
    val intervalMillis = 30 * 1000L

    val mutableState = MutableSharedFlow<Any?>()
    val state = mutableState.asSharedFlow()

    /**
     * Started eagerly so value can be read at once. It stays an empty list until the repository
     * emits.
     */
    val trackedItems: StateFlow<List<Device>> =
        DeviceRepository.flowForDevicesForUser()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList()
            )

    val selectedId: StateFlow<Long?> = UserRepository.observeUserState()
        .map { it?.selectedDeviceId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val cachedPacketName: CrStore = CrStore()

    /**
     * Re-collects whenever the selected id or the store counter changes, and flatMapLatest cancels
     * the previous collection.
     */
    val filteredItems = combine(selectedId, cachedPacketName.counter, ::Pair)
        .flatMapLatest { (deviceId, mode) ->
            CrStateFlatMap(
                crStore = cachedPacketName,
                localId = deviceId
            )
        }
        .buffer()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ExplorerUiState.Hidden
        )

    val mutableFlags = MutableSharedFlow<Any?>()
    val flags = mutableFlags.asSharedFlow()


    /**
     * The store is cleared in a new coroutine, so the clearing may finish after this returns.
     */
    fun cancelUpdateInterval() {
        updateJob?.cancel()
        cancelJob?.cancel()
        viewModelScope.launch { cachedPacketName.clear() }
    }

    // null when there are no tracked devices
    fun hasActiveTracks(): Boolean? =
        if (trackedItems.value.isEmpty()) null
        else trackedItems.value.any { it.config.isActive }

    // Finds the track of the selected device
    fun findSelectedTrack(): Device? {
        // A null selected id becomes -1, so only a device with localId -1 can match.
        return trackedItems.value.find { it.localId == selectedId.value ?: -1L }
    }

}
