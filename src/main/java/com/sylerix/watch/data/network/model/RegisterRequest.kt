/*
 * Top-level registration body pairing a user object and a device object, each defaulting to its
 * no-argument instance.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequest(
    @Json(name = "user") val user: RegisterUserRequest = RegisterUserRequest(),
    @Json(name = "device") val device: RegisterDeviceRequest = RegisterDeviceRequest()
)
