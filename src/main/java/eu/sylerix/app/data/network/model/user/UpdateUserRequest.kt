/*
 * Request body of user settings in which every field is nullable: gender, email, a
 * LoginNotificationType and a MailLanguage, the last stored as mailDeviceLanguage but sent under
 * the JSON key mailLanguage.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.data.utlis.LoginNotificationType
import eu.sylerix.app.data.utlis.MailLanguage

@JsonClass(generateAdapter = true)
data class UpdateUserRequest(
    @Json(name = "gender")
    val gender: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "loginNotificationType")
    val loginNotificationType: LoginNotificationType?,
    @Json(name = "mailLanguage")
    val mailDeviceLanguage: MailLanguage?
)
