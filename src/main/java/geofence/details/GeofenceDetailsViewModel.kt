/*
 * Drives the geofence details screen. loadGeofence feeds geofenceWithTime from the database, and
 * edits switch state to unsaved changes. saveGeofence and deleteGeofence act on the last replayed
 * geofence and pipe every request state into geofenceResult. A backend id decides whether the
 * server is involved.
 */
package geofence.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.ServiceLocator
import app.repository.coroutines.GeofenceRepository
import app.repository.coroutines.createGeofence
import app.repository.coroutines.deleteGeofence
import com.google.android.gms.maps.model.LatLng
import common.EditState
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import resource.Resource
import callbacks.ErrorStateFactory

/**
 * The geofence edited on the details screen (replayed, re-emitted after each radius change so the
 * screen redraws it), its edit state, and the result of sending it to the server.
 */
class GeofenceDetailsViewModel : ViewModel() {
    val state = MutableStateFlow(EditState.NEW_CREATED)
    /**
     * save, delete and updateRadius read the current geofence from this replay cache, and do
     * nothing before the first emission.
     */
    val geofenceWithTime = MutableSharedFlow<GeofenceWithTime?>(replay = 1)
    /**
     * No replay: a result emitted while nobody collects is lost.
     */
    val geofenceResult = MutableSharedFlow<Resource<*>>()
    private var loadJob: Job? = null

    /** Follows the stored geofence with this local id. */
    fun loadGeofence(id: Long) {
        // Cancelling the previous observer keeps two rows from feeding the same flow.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ServiceLocator.getInstance().geofenceDao().observeGeofence(id)
                .flowOn(Dispatchers.IO)
                .collect { geofenceWithTime.emit(it) }
        }
    }

    /** Stores a new geofence at the watch's last position and follows it. */
    fun createGeofence() {
        viewModelScope.launch { CreateLocalGeofenceCoroutine(null) }
    }

    fun onGeofenceChanged() {
        state.value = EditState.EDIT_EXISTING_W_CHANGES
    }

    /** After the radius was changed: marks the change and hands the geofence out again. */
    fun updateRadius() {
        onGeofenceChanged()
        // Re-emits the same object, so collectors redraw it without a new database read.
        geofenceWithTime.replayCache.firstOrNull()?.let { geofenceWithTime.tryEmit(it) }
    }

    /** Creates the geofence on the server at this position. */
    suspend fun saveGeofence(latLng: LatLng) = CreateRemoteGeofenceCoroutine(latLng, this)

    /** Stores the geofence, then sends it: created when the server does not know it yet, else updated. */
    fun saveGeofence() {
        val current = geofenceWithTime.replayCache.firstOrNull() ?: return
        viewModelScope.launch {
            // Collecting to completion makes the local write finish before the request starts.
            GeofenceRepository.updateGeofenceInDb(current).collect { }
            // An empty backendId means the server has no copy yet. This createGeofence(current) is
            // the imported repository function, not this class's no-argument member.
            val send = if (current.geofence.backendId.isEmpty()) createGeofence(current)
            else GeofenceRepository.updateGeofence(current)
            send.flowOn(Dispatchers.IO)
                .catch { emit(ErrorStateFactory.failure(it, it)) }
                .collect(geofenceResult)
        }
    }

    /** Deletes the geofence: on the server when it is known there, else only the stored row. */
    fun deleteGeofence() {
        val current = geofenceWithTime.replayCache.firstOrNull() ?: return
        viewModelScope.launch {
            // Stops following the row first, so its deletion is not pushed to the screen.
            loadJob?.cancel()
            if (current.geofence.backendId.isEmpty()) {
                GeofenceRepository.deleteGeofenceFromDb(current)
                // No request is made here, so success is emitted directly.
                geofenceResult.emit(Resource.Success)
            } else {
                // This is the imported repository deleteGeofence, not this member.
                deleteGeofence(current).flowOn(Dispatchers.IO)
                    .catch { emit(ErrorStateFactory.failure(it, it)) }
                    .collect(geofenceResult)
            }
        }
    }
}
