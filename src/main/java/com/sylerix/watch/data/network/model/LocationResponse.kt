/*
 * Holds one location report for a device as decoded from JSON; only id and deviceId are required,
 * and every other field may be absent or null.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.database.entities.location.LocatingType
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Several properties take different names from their JSON keys: battery is "batteryLevel", time is
 * "date" and locatingType is "positionDeterminedBy".
 */
@JsonClass(generateAdapter = true)
data class LocationResponse(
    @Json(name = "id") val id: String,
    @Json(name = "position") val position: LatLng?,
    @Json(name = "speed") val speed: Float?,
    @Json(name = "direction") val direction: Float?,
    @Json(name = "batteryLevel") val battery: Int?,
    @Json(name = "positionDeterminedBy") val locatingType: LocatingType?,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "date") val time: Instant?,
    @Json(name = "updatedAt") val updatedAt: Instant?,
    @Json(name = "createdAt") val createdAt: Instant?,
    @Json(name = "lastResponse") val lastResponse: Instant?,
    @Json(name = "signalStrength") val signal: Int?,
    @Json(name = "trackingMode") val trackingMode: TrackingMode?,
)
