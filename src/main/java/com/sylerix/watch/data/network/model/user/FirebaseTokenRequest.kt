/*
 * Wraps one non-null token string under the JSON key token.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseTokenRequest(
    @Json(name = "token")
    val token: String
)
