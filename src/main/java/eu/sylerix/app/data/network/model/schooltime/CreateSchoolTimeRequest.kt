/*
 * Request body for creating a school time on a device, with start and end times, a days string and
 * an enabled flag, all non-null.
 */
package eu.sylerix.app.data.network.model.schooltime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class CreateSchoolTimeRequest(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "startTime") val start: LocalTime,
    @Json(name = "endTime") val end: LocalTime,
    @Json(name = "days") val days: String,
    @Json(name = "isEnabled") val enabled: Boolean
)
