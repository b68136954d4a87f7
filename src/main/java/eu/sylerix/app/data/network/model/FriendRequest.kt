/*
 * Request body that pairs the sender's and recipient's registration codes under the JSON keys set
 * by @Json.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendRequest(
    @Json(name = "requestFromRegistrationCode")
    val fromRegCode: String,
    @Json(name = "requestToRegistrationCode")
    val toRegCode: String,
)
