/*
 * Request body for creating a geofence, read and written by CreateGeofenceRequestJsonAdapter, with
 * a secondary constructor that builds it from a stored GeofenceWithTime.
 */
package com.sylerix.watch.data.network.model

import time.defaultTime
import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import geofence.GeofenceWithTime
import java.time.LocalTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateGeofenceRequest(
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "icon")
    val icon: Emoji,
    @Json(name = "location")
    val location: LatLng,
    @Json(name = "radiusInKm")
    val radiusKM: Float,
    @Json(name = "startTime")
    val startTime: LocalTime,
    @Json(name = "endTime")
    val endTime: LocalTime,
    @Json(name = "isEnabled")
    val enabled: Boolean
) {
    /**
     * The radius converts from metres to kilometres, so 1500 becomes 1.5f. When the geofence has
     * no time window, both start and end fall back to defaultTime().
     */
    constructor(deviceId: String, geofence: GeofenceWithTime):this(
        deviceId=deviceId,
        name= geofence.geofence.name,
        icon= geofence.geofence.emoji,
        location = LatLng(geofence.geofence.positionLat,geofence.geofence.positionLon),
        radiusKM= geofence.geofence.radiusInM/1000f,
        startTime = geofence.time?.start ?: defaultTime(),
        endTime= geofence.time?.end ?: defaultTime(),
        enabled=geofence.geofence.active)
}
