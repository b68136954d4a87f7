/*
 * Response body holding a refresh token and an access token, read from the JSON keys refreshToken
 * and accessToken.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "refreshToken")
    val refreshToken: String,
    @Json(name = "accessToken")
    val accessToken: String
)
