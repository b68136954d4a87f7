/*
 * Moves the cached geofence to the chosen position and sends it to createGeofence on the IO
 * dispatcher. Every state that comes back goes into the view model's result collector, with
 * exceptions first turned into failure states.
 */
package geofence.details

import app.repository.coroutines.createGeofence
import callbacks.ErrorStateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun CreateRemoteGeofenceCoroutine(
    latLng: LatLng,
    viewModel: GeofenceDetailsViewModel
) {
    // Changes the cached geofence in place; if the cache is empty this is null, and null is still
    // passed to createGeofence.
    val geofenceWithTime = viewModel.geofenceWithTime.replayCache.firstOrNull()?.apply {
        geofence.positionLat = latLng.latitude
        geofence.positionLon = latLng.longitude
    }

    flow {
        emitAll(createGeofence(geofenceWithTime))
    }.flowOn(Dispatchers.IO)
        .catch { emit(ErrorStateFactory.failure(it, it)) }
        .collect(viewModel.geofenceResult)
}
