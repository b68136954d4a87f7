/*
 * Describes a geofence: a named circle around a LatLng with radius in kilometres, an emoji icon, a
 * LocalTime window, an enabled flag and its device id; radiusInKm maps to radiusKM and isEnabled
 * to enabled.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import java.time.LocalTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeofenceResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "icon") val icon: Emoji,
    @Json(name = "location") val location: LatLng,
    @Json(name = "radiusInKm") val radiusKM: Float,
    @Json(name = "startTime") val startTime: LocalTime,
    @Json(name = "endTime") val endTime: LocalTime,
    @Json(name = "isEnabled") val enabled: Boolean,
    @Json(name = "deviceId") val deviceId: String,
)
