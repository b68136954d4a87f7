/*
 * Holds one school period from JSON; unlike RestTimeResponse, days is required, and @Keep stops
 * shrinking from removing or renaming the class.
 */
package com.sylerix.watch.data.network.model

import androidx.annotation.Keep

import java.time.LocalTime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SchoolTimeResponse(
    @Json(name = "id") val id: String,
    @Json(name = "startTime") val start: LocalTime,
    @Json(name = "endTime") val end: LocalTime,
    @Json(name = "days") val days: String,
    @Json(name = "isEnabled") val enabled: Boolean
)
