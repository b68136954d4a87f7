/*
 * Describes the JSON body returned on entering explorer mode; timestamps stay raw strings, and the
 * key deviceLocatingInterval fills locatingInterval, which is read through its own
 * LocatingInterval adapter.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.LocatingInterval
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterExplorerModeResponse(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "userId") val userId: String,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "updatedAt") val updatedAt: String,
    @Json(name = "active") val active: Boolean,
    @Json(name = "startTime") val startTime: String,
    @Json(name = "endTime") val endTime: String,
    @Json(name = "deviceLocatingInterval") val locatingInterval: LocatingInterval
)
