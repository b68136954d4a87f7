/*
 * Holds the values sent when a geofence is updated, with a JSON key set for each field. A
 * secondary constructor builds the request from an edited geofence and an optional earlier one,
 * passing each new value together with the old one to merge. The time window is taken only from
 * the edited geofence.
 */
package com.sylerix.watch.data.network.model

import mergeutils.merge
import timeutils.defaultTime
import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import geofence.GeofenceWithTime
import java.time.LocalTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateGeofenceRequest(
    @Json(name = "name") val name: String?,
    @Json(name = "icon") val icon: Emoji?,
    @Json(name = "location") val location: LatLng?,
    @Json(name = "radiusInKm") val radiusKM: Float?,
    @Json(name = "startTime") val startTime: LocalTime?,
    @Json(name = "endTime") val endTime: LocalTime?,
    @Json(name = "isEnabled") val enabled: Boolean?,
) {
    /**
     * Location and radius are built the same way on both sides, so both values passed to merge
     * have the same form. For example, a radiusInM of 1500 becomes 1.5 km. When time is null, both
     * start and end fall back to defaultTime().
     */
    constructor(geofence: GeofenceWithTime, other: GeofenceWithTime?) : this(
        name = merge(geofence.geofence.name, other?.geofence?.name),
        icon = merge(geofence.geofence.emoji, other?.geofence?.emoji),
        location = merge(
            newValue = LatLng(geofence.geofence.positionLat, geofence.geofence.positionLon),
            oldValue = other?.geofence?.let { LatLng(it.positionLat, it.positionLon) }
        ),
        radiusKM = merge(
            newValue = (geofence.geofence.radiusInM) / 1_000f,
            oldValue = other?.geofence?.let { it.radiusInM / 1_000f }
        ),
        startTime = geofence.time?.start ?: defaultTime(),
        endTime = geofence.time?.end ?: defaultTime(),
        enabled = merge(geofence.geofence.active, other?.geofence?.active),
    )
}
