/*
 * Converts a JSON number array ordered latitude then longitude into a LatLng and back, using null
 * for any absent or incomplete value.
 */
package eu.sylerix.app.data.network

import com.google.android.gms.maps.model.LatLng
import i8.j0_2
import i8.p_2

class LocationAdapter {
    @p_2
    fun fromJson(source: Array<Double>?): LatLng? {
        // getOrNull avoids index errors: [10.5] yields null, while [10.5, 20.25, 3.0] yields
        // LatLng(10.5, 20.25) and ignores the extra entry.
        val lat = source?.getOrNull(0)
        val lng = source?.getOrNull(1)

        return if (lat != null && lng != null) {
            LatLng(lat, lng)
        } else null
    }

    @j0_2
    fun toJson(source: LatLng?): Array<Double>? {
        return if (source != null) {
            arrayOf(source.latitude, source.longitude)
        } else null
    }
}
