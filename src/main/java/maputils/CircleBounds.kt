/*
 * Approximates a circle's bounding box by converting its radius to degrees on a flat earth.
 */
package maputils

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos

/** The smallest lat/lng box around a map circle (for fitting the camera to it). */
object CircleBounds {
    private const val METERS_PER_DEGREE_LAT = 111_320.0

    fun of(circle: Circle): LatLngBounds {
        val center = circle.center
        val dLat = circle.radius / METERS_PER_DEGREE_LAT
        // Longitude degrees shrink with cos(latitude): a 1,113.2 m radius spans 0.01° of latitude,
        // and 0.02° of longitude at 60° latitude.
        val dLon = circle.radius / (METERS_PER_DEGREE_LAT * cos(Math.toRadians(center.latitude)))
        return LatLngBounds(
            LatLng(center.latitude - dLat, center.longitude - dLon),
            LatLng(center.latitude + dLat, center.longitude + dLon)
        )
    }
}
