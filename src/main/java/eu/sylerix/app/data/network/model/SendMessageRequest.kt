/*
 * JSON object with an optional username, mapped to name, plus required text and deviceId strings.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMessageRequest(
    @Json(name = "username")
    val name : String?,

    @Json(name = "text")
    val text : String,

    @Json(name = "deviceId")
    val deviceId: String
)
