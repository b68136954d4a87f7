/*
 * Holds a request to create a geofence for a device: a named circle with an icon, a centre
 * location and radius, an active time window and an enabled flag.
 */
package eu.sylerix.app.data.network.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.utils.Emoji
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class CreateGeofenceRequest(
    @Json(name = "deviceId") val deviceId:String,
    @Json(name = "name") val name:String,
    @Json(name = "icon") val icon: Emoji,
    @Json(name = "location") val location:LatLng,
    @Json(name = "radiusInKm") val radiusKM:Float,
    @Json(name = "startTime") val startTime:LocalTime,
    @Json(name = "endTime") val endTime:LocalTime,
    @Json(name = "isEnabled") val enabled:Boolean
)
