/*
 * Keeps the geofence screen's state as flows held alive in viewModelScope: the selected watch, the
 * list from geofencesForDeviceFlowJob with deleted entries removed, a geofence map merged with
 * request failures, the user's watches by local id, and per-row send state. Server fetches and
 * updates both publish into the shared geofencesState. A mutex lets only one of them run at a
 * time, so each result reaches the right consumer.
 */
package geofence2

import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.geofencesForDeviceFlowJob
import device.Device
import geofence.GeofenceWithTime
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource

class GeofenceViewModel : ViewModel() {
    /**
     * There is no replay, so a value emitted while nobody collects is dropped. An emit suspends
     * until the current collectors take it.
     */
    val geofencesState = MutableSharedFlow<Resource<*>>()
    val geofences: SharedFlow<Resource<*>> = geofencesState.asSharedFlow()
    val devicesFlow =
        DeviceRepository
            .flowForSelectedDevice()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )
    /**
     * Collection starts at once and keeps the latest filtered list, starting as an empty list
     * before the first upstream emission.
     */
    val geofenceList: StateFlow<List<GeofenceWithTime>> =
        geofencesForDeviceFlowJob()
            .flowOn(Dispatchers.IO)
            .filterDeleted()
            .stateIn(
                viewModelScope,                         // coroutine scope
                SharingStarted.Eagerly,
                emptyList()
            )
    /**
     * Wraps the upstream so that each collection runs it once and sends every list through
     * GeofenceFilteringCollector before it reaches the real collector.
     */
    fun Flow<List<GeofenceWithTime>>.filterDeleted(): Flow<List<GeofenceWithTime>> {
        return object : Flow<List<GeofenceWithTime>> {
            override suspend fun collect(collector: FlowCollector<List<GeofenceWithTime>>) {
                this@filterDeleted.collect(GeofenceFilteringCollector(collector))
            }
        }
    }

    class GeofenceFilteringCollector(
        private val downstream: FlowCollector<List<GeofenceWithTime>>
    ) : FlowCollector<List<GeofenceWithTime>> {

        override suspend fun emit(value: List<GeofenceWithTime>) {
            // Drops geofences flagged as deleted
            val filtered = value.filter { !it.geofence.deleteOnNextLoad }
            downstream.emit(filtered)
        }
    }

    /** The list screen's view of the geofences: loaded by id, or the last error. */
    sealed class GeofenceState {
        object Initialized : GeofenceState()
        class Loaded(val geofences: Map<Long, GeofenceWithTime>) : GeofenceState()
        class Error(val message: String) : GeofenceState()
    }

    /** The user's watches by local id (rows name the watch of each geofence). */
    sealed class DeviceState {
        object Initialized : DeviceState()
        class Loaded(val devices: Map<Long, Device>) : DeviceState()
        class Error(val message: String) : DeviceState()
    }

    /** The state of sending one geofence (switched on or off) to the server. */
    sealed class UiState {
        object Initialized : UiState()
        class GeofenceSent(val id: Long, val sendState: Resource<*>) : UiState()
    }

    /**
     * A new list replaces an earlier error, and a failure replaces the loaded map. Because ids are
     * the keys, when two geofences share an id the later one in the list wins.
     */
    val geofenceState: StateFlow<GeofenceState> = merge(
        geofenceList.map { list -> GeofenceState.Loaded(list.associateBy { it.geofence.id }) },
        geofences.filterIsInstance<Resource.Failure>().map { GeofenceState.Error(it.message) }
    ).stateIn(viewModelScope, SharingStarted.Eagerly, GeofenceState.Initialized)

    val deviceState: StateFlow<DeviceState> = DeviceRepository.flowForDevicesForUser()
        .map<List<Device>, DeviceState> { devices -> DeviceState.Loaded(devices.associateBy { it.localId }) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, DeviceState.Initialized)

    val uiState = MutableStateFlow<UiState>(UiState.Initialized)

    /** Lets one request at a time push its results to geofencesState. */
    private val sendLock = Mutex()

    /** Fetches the selected watch's geofences from the server. */
    fun refreshGeofences() {
        // Waits on sendLock, so a refresh queued behind an update starts only after that update
        // has finished emitting.
        viewModelScope.launch { sendLock.withLock { FetchGeofencesCoroutine(this@GeofenceViewModel)() } }
    }

    /** Sends a geofence (switched on or off in the list); each step of the request is reported for its row. */
    fun updateGeofence(geofence: GeofenceWithTime) {
        viewModelScope.launch {
            sendLock.withLock {
                val id = geofence.geofence.id
                // UNDISPATCHED subscribes before the request starts; with no replay, results
                // emitted earlier would never reach this collector. Each result becomes a row
                // state, for example GeofenceSent(7, result) for geofence 7.
                val rowState = launch(start = CoroutineStart.UNDISPATCHED) {
                    geofencesState.collect { uiState.value = UiState.GeofenceSent(id, it) }
                }
                UpdateGeofenceCoroutine(geofence, this@GeofenceViewModel)()
                // Collecting a SharedFlow never ends by itself, so without this cancel the
                // collector would keep tagging later fetch or update results with this id.
                rowState.cancel()
            }
        }
    }
}
