/*
 * Describes one chat message decoded from JSON. id, type, sender, both flags and the creation time
 * are required, while username, text and voiceMessageUrl may be null.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.MessageType
import com.sylerix.watch.data.utlis.Sender
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * The JSON key createdAt fills the time property.
 */
@JsonClass(generateAdapter = true)
data class MessageResponse(
    @Json(name = "id") val id: String,
    @Json(name = "username") val username: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "type") val type: MessageType,
    @Json(name = "sender") val sender: Sender,
    @Json(name = "isReceived") val isReceived: Boolean,
    @Json(name = "isRead") val isRead: Boolean,
    @Json(name = "voiceMessageUrl") val voiceMessageUrl: String?,
    @Json(name = "createdAt") val time: Instant,
)
