/*
 * Moshi model for one alarm; the JSON keys time and isEnabled map to start and enabled, and days
 * stays an unparsed string.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class AlarmResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "time")
    val start: LocalTime,

    @Json(name = "days")
    val days: String,

    @Json(name = "isEnabled")
    val enabled: Boolean
)
