package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.data.utlis.LoginNotificationType
import eu.sylerix.app.data.utlis.MailLanguage

/**
 * Body of server responses on users.
 *
 * @property id of the user.
 * @property gender of the user.
 * @property email of the user.
 * @property isVerified whether the user is verified.
 * @property loginNotificationType the type of notification when the user logs in.
 * @property mailDeviceLanguage the language of mails sent to the user.
 */
@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "gender")
    val gender: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "isVerified")
    val isVerified: Boolean,
    @Json(name = "loginNotificationType")
    val loginNotificationType: LoginNotificationType,
    @Json(name = "mailLanguage")
    val mailDeviceLanguage: MailLanguage
)
