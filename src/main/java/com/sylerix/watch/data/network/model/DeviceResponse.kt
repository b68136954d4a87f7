/*
 * Server reply describing one device: its id, registration code, configuration, settings and an
 * optional tracking mode.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.repositories.base.TrackingMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * trackingMode is the only nullable property, so it may be omitted from the JSON.
 */
@JsonClass(generateAdapter = true)
data class DeviceResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "registrationCode")
    val regCode: String,
    @Json(name = "config")
    val config: ConfigResponse,
    @Json(name = "settings")
    val settings: SettingsResponse,
    @Json(name = "trackingMode")
    val trackingMode: TrackingMode?,
)
