/*
 * Removes a geofence on the server by its backendId, reporting progress as a Loading-then-result
 * flow. It deletes the local copy only after the server confirms.
 */
package app.repository.coroutines

import R.ApiServices
import resource.Resource
import geofence.GeofenceWithTime
import kotlinx.coroutines.flow.flow

fun deleteGeofence(geofenceWithTime: GeofenceWithTime?) = flow<Resource<Unit>> {
    // A null argument emits one Failure and no Loading.
    if (geofenceWithTime == null) return@flow emit(Resource.Failure("geofence = null"))

    emit(Resource.Loading)

    val response = try {
        ApiServices.geofenceApi.deleteGeofence(geofenceWithTime.geofence.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }

    if (response.isSuccessful) {
        // The database entry is removed only after the server accepts the deletion.
        GeofenceRepository.deleteGeofenceFromDb(geofenceWithTime)
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(response))
    }
}
