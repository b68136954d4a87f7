/*
 * Response body whose JSON key accessToken is exposed in Kotlin as newToken.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "accessToken")
    val newToken: String
)
