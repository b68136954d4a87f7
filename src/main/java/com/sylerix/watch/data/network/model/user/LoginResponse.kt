/*
 * Holds a refresh token and an access token, both required non-null strings under matching JSON
 * keys.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "refreshToken")
    val refreshToken: String,
    @Json(name = "accessToken")
    val accessToken: String
)
