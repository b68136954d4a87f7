package app.map.explorer

import android.location.Location
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/** Single-argument callback whose behaviour is chosen by [kind]. */
class MapLambdaAdapter(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any {

    /**
     * Only kind picks the branch, and any kind other than 0 takes the Boolean branch. An arg of
     * the wrong type for its branch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // Centre the map on the new location, zooming in when still zoomed out
                val newLocation: Location? = arg as? Location
                if (newLocation != null) {
                    val latLng = LatLng(newLocation.latitude, newLocation.longitude)
                    // Leaves the camera unchanged when the fragment has no map yet.
                    val map: GoogleMap = (target as MapFragment).map ?: return Unit

                    val currentZoom = map.cameraPosition.zoom
                    // Above zoom 14 the update is built from latLng alone. At 14 or below it sets
                    // zoom 14, so zoom 10 becomes 14.
                    val update: CameraUpdate =
                        if (currentZoom > 14.0f) CameraUpdateFactory.newLatLng(latLng)
                        else CameraUpdateFactory.newLatLngZoom(latLng, 14.0f)

                    map.animateCamera(update)
                }
                return Unit
            }
            else -> {
                // Forwards the flag to a (Boolean) -> Unit callback
                val flag = arg as Boolean
                (target as (Boolean) -> Unit).invoke(flag)
                return Unit
            }
        }
    }
}
