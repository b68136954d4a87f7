package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalTime

/**
 * Request body for creating an alarm
 */
@JsonClass(generateAdapter = true)
data class CreateAlarmRequest(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "time") val start: LocalTime,
    @Json(name = "days") val days: String,
    @Json(name = "isEnabled") val enabled: Boolean
)
