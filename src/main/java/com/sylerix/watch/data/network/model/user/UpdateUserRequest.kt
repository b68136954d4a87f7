/*
 * Collects four optional user fields for an update body, each under its JSON key; the property
 * mailDeviceLanguage travels under the key mailLanguage, the same name UserEntity uses. Values
 * come either straight through the primary constructor or from the secondary one, which pairs each
 * field of an edited UserEntity with the same field of a stored one.
 */
package com.sylerix.watch.data.network.model.user

import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.entity.UserEntity
import util.firstNotNull

/**
 * Every field is nullable, so the primary constructor accepts null for any of them.
 */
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
) {
    /**
     * Each field joins changedUser's value with storedUser's through firstNotNull. A null
     * storedUser gives null as the second operand for every field.
     */
    constructor(changedUser: UserEntity, storedUser: UserEntity?) : this(
        gender = changedUser.gender firstNotNull storedUser?.gender,
        email = changedUser.email firstNotNull storedUser?.email,
        loginNotificationType = changedUser.loginNotificationType firstNotNull storedUser?.loginNotificationType,
        mailDeviceLanguage = changedUser.mailLanguage firstNotNull storedUser?.mailLanguage
    )
}
