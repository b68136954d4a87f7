/*
 * A message with its text and sending device id; the name property is sent under the key username
 * and may be null.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMessageRequest(
    @Json(name = "username") val name: String?,
    @Json(name = "text") val text: String,
    @Json(name = "deviceId") val deviceId : String
)
