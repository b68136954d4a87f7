/*
 * Request asking the server to switch a device's explorer mode on or off.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterExplorerModeRequest(
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "activate")
    val activate: Boolean,
)
