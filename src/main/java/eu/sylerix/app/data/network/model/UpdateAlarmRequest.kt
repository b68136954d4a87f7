/*
 * Alarm update body; the JSON keys "time" and "isEnabled" map to start and enabled, and every
 * field may be null.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class UpdateAlarmRequest(
    @Json(name = "time")
    val start: LocalTime?,

    @Json(name = "days")
    val days: String?,

    @Json(name = "isEnabled") val enabled : Boolean?
)
