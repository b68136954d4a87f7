package geofence2

import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.GeofenceRepository
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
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
     * No replay or buffer: a state emitted with no subscriber is lost, and emit waits for every
     * subscriber. Holds both list and single-geofence results, hence Resource<*>.
     */
    val geofencesState = MutableSharedFlow<Resource<*>>()
    val geofences: SharedFlow<Resource<*>> = geofencesState.asSharedFlow()
    /**
     * Eagerly starts collecting when the view model is built; the value stays null until the
     * selected-device flow emits.
     */
    val devicesFlow =
        DeviceRepository
            .flowForSelectedDevice()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null
            )
    val geofenceList: StateFlow<List<GeofenceWithTime>> =
        GeofenceRepository
            .observeGeofences()
            .flowOn(Dispatchers.IO)
            .filterDeleted()
            .stateIn(
                viewModelScope,                         // coroutine scope
                SharingStarted.Eagerly,
                emptyList()
            )
    /**
     * Runs on every emission; a list whose entries are all deleted reaches downstream as an empty
     * list rather than being skipped.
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
            val filtered = value.filter { !it.geofence.isDeleted }
            downstream.emit(filtered)
        }
    }
}
