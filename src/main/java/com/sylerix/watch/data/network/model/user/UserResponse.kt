/*
 * Describes a user record read from JSON in which every field is non-null, and the JSON key
 * mailLanguage maps to the mailDeviceLanguage property.
 */
package com.sylerix.watch.data.network.model.user

import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "id") val id: String,
    @Json(name = "gender") val gender: String,
    @Json(name = "email") val email: String,
    @Json(name = "isVerified") val isVerified: Boolean,
    @Json(name = "loginNotificationType") val loginNotificationType: LoginNotificationType,
    @Json(name = "mailLanguage") val mailDeviceLanguage: MailLanguage
)
