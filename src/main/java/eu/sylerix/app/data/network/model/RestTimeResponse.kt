/*
 * Decoded shape of a JSON object with an id, start and end times as LocalTime, an optional days
 * string and an enabled flag; only days may be absent or null.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class RestTimeResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "startTime")
    val start: LocalTime,

    @Json(name = "endTime")
    val end: LocalTime,

    @Json(name = "days")
    val days: String?,

    @Json(name = "isEnabled")
    val enabled: Boolean
)
