/*
 * Request body for creating a rest time on a device; the JSON keys startTime, endTime and
 * isEnabled map to start, end and enabled.
 */
package com.sylerix.watch.data.network.model

import java.time.LocalTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateRestTimeRequest(
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "startTime")
    val start: LocalTime,
    @Json(name = "endTime")
    val end: LocalTime,
    @Json(name = "days")
    val days: String,
    @Json(name = "isEnabled")
    val enabled: Boolean,
)
