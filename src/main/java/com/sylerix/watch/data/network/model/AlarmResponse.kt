/*
 * Holds one alarm decoded from JSON, where the key time fills start and the key isEnabled fills
 * enabled. The days value stays a raw string.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class AlarmResponse(
    @Json(name = "id") val id: String,
    @Json(name = "time") val start: LocalTime,
    @Json(name = "days") val days: String,
    @Json(name = "isEnabled") val enabled: Boolean
)
