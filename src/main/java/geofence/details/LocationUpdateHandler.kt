/*
 * Handles a location fix on the geofence details screen. A fix moves the map to it, if a map
 * exists, and starts a local geofence there. No fix starts one without a position.
 */
package geofence.details

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

class LocationUpdateHandler(private val fragment: GeofenceDetailsFragment) : (Location?) -> Unit {
    override fun invoke(loc: Location?) {
        if (loc != null) {
            val latLng = LatLng(loc.latitude, loc.longitude)
            fragment.map?.let { googleMap ->
                val cam = if (googleMap.cameraPosition.zoom > fragment.defaultZoom) {
                    CameraUpdateFactory.newLatLng(latLng)
                } else {
                    CameraUpdateFactory.newLatLngZoom(latLng, fragment.defaultZoom)
                }
                googleMap.moveCamera(cam)
            }
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.CreateLocalGeofenceCoroutine(latLng)
            }
        } else {
            // A null position makes the creation use the watch's stored location, or fixed default
            // coordinates if none is stored.
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.CreateLocalGeofenceCoroutine(null)
            }
        }
    }
}
