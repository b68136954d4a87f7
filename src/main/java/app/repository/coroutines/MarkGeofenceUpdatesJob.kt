/*
 * Marks one stored geofence as having unsent changes by loading it, setting its change flag and
 * writing it back, then emits Success once.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun markGeofenceUpdatesJob(geofenceId : Long) : Flow<Resource<Unit>> {
    return flow {

        val geofenceDao = ServiceLocator.geofenceDao()
        // The !! throws inside the flow when no geofence has this id, so the collector gets an
        // exception instead of Success.
        val geofence = geofenceDao.getGeofenceById(geofenceId)!!
        geofence.hasChanges = true
        ServiceLocator.geofenceDao().upsertGeofence(geofence)

        emit(Resource.Success)
    }
}
