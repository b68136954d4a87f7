package app.map.explorer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.LastLocationWithDevice
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.UserRepository
import app.repository.coroutines.setSelectedDeviceIdJob
import device.Device
import resource.Resource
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

    /** The result of the latest device refresh; the last one is kept for new collectors. */
    val mutableState = MutableSharedFlow<Resource<*>>(replay = 1)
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
        .flatMapLatest { (deviceId, _) ->
            cachedPacketName.cRStateFor(flowOf(deviceId))
        }
        .buffer()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = SendState.Hidden
        )

    /**
     * The last location of each device, one entry per device; the last list is kept so the map
     * can read it when it becomes ready.
     */
    val mutableFlags = MutableSharedFlow<List<LastLocationWithDevice>>(replay = 1)
    val flags = mutableFlags.asSharedFlow()

    /** Loads the last locations of the current device list into [flags]. */
    var deviceListJob: Job? = null


    /**
     * The store is cleared in a new coroutine, so the clearing may finish after this returns.
     */
    fun cancelUpdateInterval() {
        updateJob?.cancel()
        cancelJob?.cancel()
        viewModelScope.launch { cachedPacketName.clear() }
    }

    /** Starts the periodic refresh; [cancelUpdateInterval] stops it. */
    fun startUpdates() {
        updateJob?.cancel()
        updateJob = viewModelScope.launch { CallUpdateIntervalCoroutine() }
    }

    fun stopUpdates() = cancelUpdateInterval()

    /**
     * While the call dialog is up the periodic refresh pauses; one refresh runs for the dialog's
     * list. Dismissing it starts the periodic refresh again (MapDismissListener).
     */
    fun onDialogShown() {
        updateJob?.cancel()
        updateJob = viewModelScope.launch { FetchUpdatesAction(this@MapViewModel)() }
    }

    fun locateSelectedDevice() {
        viewModelScope.launch { LocateSelectedDevice(this@MapViewModel)() }
    }

    /** A null id clears the selection. */
    fun selectDevice(localId: Long?) {
        viewModelScope.launch { setSelectedDeviceIdJob(localId) }
    }

    fun setSelectedDeviceId(localId: Long) = selectDevice(localId)

    // null when there are no tracked devices
    fun hasChatName(): Boolean? =
        if (trackedItems.value.isEmpty()) null
        else trackedItems.value.any { it.config.hasChatName }

    // null when there are no tracked devices
    fun hasActiveTracks(): Boolean? =
        if (trackedItems.value.isEmpty()) null
        else trackedItems.value.any { it.settings.isLocatingActive }

    // Finds the track of the selected device
    fun findSelectedTrack(): Device? {
        // A null selected id becomes -1, so only a device with localId -1 can match.
        return trackedItems.value.find { it.localId == selectedId.value ?: -1L }
    }

}
