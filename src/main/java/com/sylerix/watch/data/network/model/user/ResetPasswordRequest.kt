/*
 * Holds an email and a code; the JSON key registrationCode maps to the property regCode.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "registrationCode")
    val regCode: String
)
