/*
 * Holds one rest period read from JSON: start and end times of day, an optional days string, and
 * an enabled flag.
 */
package com.sylerix.watch.data.network.model

import java.time.LocalTime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestTimeResponse(
    @Json(name = "id") val id: String,
    @Json(name = "startTime") val start: LocalTime,
    @Json(name = "endTime") val end: LocalTime,
    @Json(name = "days") val days: String?,
    @Json(name = "isEnabled") val enabled: Boolean
)
