/*
 * Carries a device id and its tracking mode; the JSON key trackingMode maps to the property mode.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.repositories.base.TrackingMode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class TrackingModeResponse(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "trackingMode") val mode: TrackingMode,
    )
