/*
 * Maps the JSON key accessToken onto the Kotlin property newToken.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "accessToken")
    val newToken: String
)
