/*
 * Holds a device's id, its registration code and nested config and settings objects; the JSON key
 * registrationCode fills regCode.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceResponse(
    @Json(name = "id") val id:String,
    @Json(name = "registrationCode") val regCode:String,
    @Json(name = "config") val config:ConfigResponse,
    @Json(name = "settings") val settings:SettingsResponse
)
