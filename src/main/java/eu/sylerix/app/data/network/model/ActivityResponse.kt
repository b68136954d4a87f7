/*
 * Moshi-generated model for one activity entry: id, type, deviceId and createdAt must be present
 * and non-null or parsing fails, while text and geofence may be null.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.utils.ActivityType
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ActivityResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "text")
    val text: String?,

    @Json(name = "type")
    val type: ActivityType,

    @Json(name = "deviceId")
    val deviceId: String,

    @Json(name = "geofence")
    val geofence: GeofenceResponse?,

    @Json(name = "createdAt")
    val createdAt: Instant,

    )
