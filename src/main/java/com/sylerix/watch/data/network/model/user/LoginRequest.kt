/*
 * Holds a login's email and password as non-null strings under matching JSON keys.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String
)
