/*
 * Serializable data holding gender, password, email and mail language under those JSON keys; every
 * property has a default, so JSON that omits keys still builds an instance.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.data.utlis.MailLanguage

@JsonClass(generateAdapter = true)
data class RegisterUserRequest(

    @Json(name = "gender")
    var gender: String = "MALE",

    @Json(name = "password")
    var password: String = "",

    @Json(name = "email")
    var email: String = "",

    @Json(name = "mailLanguage")
    var mailDeviceLanguage: MailLanguage = MailLanguage.EN,
)
