/*
 * Sends a geofence for the selected device to the server as a flow of Loading, then Success or
 * Failure. On success it writes the server-assigned id back to the local geofence record.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.data.network.model.CreateGeofenceRequest
import geofence.GeofenceWithTime
import kotlinx.coroutines.flow.flow

fun createGeofence(geofenceWithTime: GeofenceWithTime?) = flow<Resource<Unit>> {
    // A null geofence yields a single Failure, with no Loading before it.
    if (geofenceWithTime == null) return@flow emit(Resource.Failure("geofence = null"))
    emit(Resource.Loading)
    val device = UserRepository.getSelectedDevice()

    val response = try {
        ApiServices.geofenceApi.createGeofence(
            CreateGeofenceRequest(device.backendId, geofenceWithTime)
        )
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }

    if (response.isSuccessful) {
        val geofenceDao = ServiceLocator.geofenceDao()
        val updateGeofence =
            geofenceWithTime.geofence.copy(backendId = response.body()?.id ?: "", hasChanges = false)
        geofenceDao.updateGeofence(updateGeofence)
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(response))
    }
}
