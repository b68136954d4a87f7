/*
 * Adapts the shared time-window screen to geofences. Its hooks link the time entry to geofenceId,
 * delete the entry, or re-run the geofence's update job and stream that job's states. geofenceId
 * must be set before any hook runs.
 */
package geofencetime

import androidx.lifecycle.SavedStateHandle
import app.alarm.ui.BaseTimeDetailsViewModel
import app.di.ServiceLocator
import app.repository.coroutines.GeofenceRepository
import app.repository.coroutines.markGeofenceUpdatesJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

/**
 * The time window of a geofence: the time entry is linked to the geofence, which is then marked
 * as changed so that it is sent with the window.
 */
class GeofenceTimeViewModel(savedStateHandle: SavedStateHandle) : BaseTimeDetailsViewModel(savedStateHandle) {
    /** The geofence whose window is edited (set by the screen from its arguments). */
    var geofenceId: Long = -1L

    /**
     * This hook and observeChanges both only mark the geofence as updated, whatever id is passed.
     */
    override fun observeEntry(id: Long): Flow<Resource<*>> = markGeofenceUpdatesJob(geofenceId).flowOn(Dispatchers.IO)

    override fun observeEntries(id: Long): Flow<Resource<*>> = flow<Resource<*>> {
        // The time entry row is deleted before the geofence is marked; all of it runs on the IO
        // dispatcher.
        ServiceLocator.getInstance().timeAndDaysDao().deleteById(id)
        emitAll(markGeofenceUpdatesJob(geofenceId))
    }.flowOn(Dispatchers.IO)

    override fun observeChanges(id: Long): Flow<Resource<*>> = markGeofenceUpdatesJob(geofenceId).flowOn(Dispatchers.IO)

    override suspend fun createRelatedEntity(id: Long) {
        GeofenceRepository.upsertTimeForGeofence(geofenceId, id)
    }
}
