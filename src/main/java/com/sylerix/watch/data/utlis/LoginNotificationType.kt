/*
 * Login notification channel (mail, push, or both), serialized by constant name.
 */
package com.sylerix.watch.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LoginNotificationType {
    MAIL_AND_PUSH,
    MAIL,
    PUSH
}
