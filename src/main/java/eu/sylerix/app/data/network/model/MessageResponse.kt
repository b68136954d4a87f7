/*
 * Holds one chat message read from JSON. id, type, sender, isReceived, isRead and the time are
 * non-null, while username, text and voiceMessageUrl may be null, and the JSON key createdAt fills
 * time.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.data.utlis.MessageType
import eu.sylerix.app.data.utlis.Sender
import java.time.Instant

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
