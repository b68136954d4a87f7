package geofence.details

import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.GeofenceRepository
import app.repository.coroutines.UserRepository
import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import geofence.Geofence
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs on IO, so the repository and database calls stay off the main thread.
 */
suspend fun GeofenceDetailsViewModel.CreateLocalGeofenceCoroutine(
    latLng: LatLng?
) = withContext(Dispatchers.IO) {
    val viewModel = this@CreateLocalGeofenceCoroutine
    // The geofence belongs to the selected watch (its device_id refers to a device row).
    val id = UserRepository.getSelectedDeviceId() ?: -1L
    // An explicit latLng takes priority over the device's first reported location, and both may be
    // absent.
    val position = latLng ?: DeviceRepository
        .flowForDevice(id)
        .firstOrNull()?.location?.toLatLng()
    // Starts at the default coordinates, overridden by the known position if any
    val geofence = Geofence(0L, "", id, null, 1600, 53.1008214, 8.8530044, true, "", Emoji.HOUSE, true, false)
    if (position != null) {
        geofence.positionLat = position.latitude
        geofence.positionLon = position.longitude
    }
    // Each emission starts following the stored geofence in viewModelScope without waiting for it,
    // so this call can finish before the first geofence is handed out.
    GeofenceRepository.updateGeofenceInDb(GeofenceWithTime(geofence, null))
        .collect {
            viewModel.viewModelScope.launch {
                viewModel.loadGeofence(it)
            }
        }
}
