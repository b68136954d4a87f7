package com.sylerix.watch.data.network.model.user

import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.entity.UserEntity
import util.firstNotNull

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
     * Each field joins currentUser's value with updatedUser's through firstNotNull. A null
     * updatedUser gives null as the second operand for every field.
     */
    constructor(currentUser: UserEntity, updatedUser: UserEntity?) : this(
        gender = currentUser.gender firstNotNull updatedUser?.gender,
        email = currentUser.email firstNotNull updatedUser?.email,
        loginNotificationType = currentUser.loginNotificationType firstNotNull updatedUser?.loginNotificationType,
        mailDeviceLanguage = currentUser.mailLanguage firstNotNull updatedUser?.mailLanguage
    )
}
