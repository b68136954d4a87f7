/*
 * Request body pairing an email with a code, where the Kotlin property regCode maps to the JSON
 * key registrationCode.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "registrationCode")
    val regCode: String
)
