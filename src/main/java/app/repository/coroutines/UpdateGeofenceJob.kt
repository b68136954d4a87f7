/*
 * Pushes an edited geofence to the backend in a request built from it and a cached copy. After a
 * successful response it stores the schedule and clears the change flag locally. It emits Loading,
 * then exactly one Success or Failure, and a null geofence fails at once.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.data.network.model.UpdateGeofenceRequest
import geofence.GeofenceWithTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateGeofenceJob(geofence: GeofenceWithTime?, cachedGeofence : GeofenceWithTime?) : Flow<Resource<Unit>> {
    return flow {
        emit(Resource.Loading)
        if(geofence == null) {
            emit(Resource.Failure("geofence == null"))
            return@flow
        } else {
            // When no cached copy is passed in, the stored geofence with the same backend id is
            // loaded and used for the request.
            var cached : GeofenceWithTime? = cachedGeofence
            if(cachedGeofence == null) {
                cached = ServiceLocator.geofenceDao().getGeofenceByBackendId(geofence.geofence.backendId)
                //TODO exception handling if null
            }

            val apiResponse = try {
                // The cached!! throws if neither the argument nor the DAO supplied a copy, and
                // that exception is caught below as a Failure.
                ApiServices.geofenceApi.updateGeofence(geofence.geofence.backendId, UpdateGeofenceRequest(geofence, cached!!))
            } catch (exception: Exception) {
                emit(Resource.Failure(exception))
                return@flow
            }

            if(apiResponse.isSuccessful) {

                // The schedule is inserted to get a new time id, and the geofence is saved with
                // that id and hasChanges set to false; without a schedule no local write happens.
                if(geofence.time != null) {
                    val timeId = ServiceLocator.timeAndDaysDao().insertSchedule(geofence.time)
                    val updatedGeofence = geofence.geofence.copy(hasChanges = false, timeId = timeId)
                    ServiceLocator.geofenceDao().upsertGeofence(updatedGeofence)
                }

                emit(Resource.Success)
            } else {
                // A non-success status yields a Failure with the response and leaves local data
                // unchanged.
                emit(Resource.Failure(apiResponse))
                return@flow
            }
        }
    }
}
