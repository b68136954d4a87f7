/*
 * Holds one activity entry decoded from JSON. The text and geofence may be null, while type,
 * deviceId and createdAt are required; ActivityResponseJsonAdapter reads and writes it.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.utils.ActivityType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ActivityResponse(
    @Json(name = "id") val id: String,
    @Json(name = "text") val text: String?,
    @Json(name = "type") val type: ActivityType,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "geofence") val geofence: GeofenceResponse?,
    @Json(name = "createdAt") val createdAt: Instant
)
