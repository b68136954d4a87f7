/*
 * Response body for one school time, identified by id, with start and end times, a days string and
 * an enabled flag, all non-null.
 */
package eu.sylerix.app.data.network.model.schooltime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class SchoolTimeResponse(
    @Json(name = "id") val id: String,
    @Json(name = "startTime") val start: LocalTime,
    @Json(name = "endTime") val end: LocalTime,
    @Json(name = "days") val days: String,
    @Json(name = "isEnabled") val enabled: Boolean
)
