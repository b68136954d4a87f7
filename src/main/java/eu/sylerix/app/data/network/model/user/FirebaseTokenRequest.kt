/*
 * Request body carrying a single token string, serialized under the JSON key token.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseTokenRequest(
    @Json(name = "token")
    val token: String
)
