/*
 * Holds one phone-book entry decoded from JSON.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two Kotlin names differ from their keys: phone reads phoneNumber and pos reads orderPos.
 */
@JsonClass(generateAdapter = true)
data class PhoneBookResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "phoneNumber") val phone: String,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "orderPos") val pos: Int,
    @Json(name = "avatarPath") val avatarPath: String?
)
