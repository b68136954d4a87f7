/*
 * Pairs user and device requests, each defaulting to a fresh instance, so RegisterRequest() needs
 * no arguments.
 */
package eu.sylerix.app.data.network.model

import i8.Json
import i8.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequest(
    @Json(name = "user") val user: RegisterUserRequest = RegisterUserRequest(),
    @Json(name = "device") val device: RegisterDeviceRequest = RegisterDeviceRequest()
)
