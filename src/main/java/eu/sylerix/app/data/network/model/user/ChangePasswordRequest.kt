/*
 * Request body pairing an old and a new password, serialized as the JSON keys oldPassword and
 * newPassword.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequest(
    @Json(name = "oldPassword")
    val oldPassword: String,
    @Json(name = "newPassword")
    val newPassword: String
)
