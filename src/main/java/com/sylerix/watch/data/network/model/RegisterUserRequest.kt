/*
 * User credentials and settings nested under the user key of RegisterRequest. Every property has a
 * default, and mailDeviceLanguage is sent as mailLanguage.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterUserRequest(
    @Json(name = "gender") val gender:String = "MALE",
    @Json(name = "password") var password: String = "",
    @Json(name = "email") var email: String = "",
@Json(name = "mailLanguage")  var mailDeviceLanguage: MailLanguage = MailLanguage.DE
)
