package com.sylerix.watch.data.network.model

import z3.Json
import z3.JsonClass

/**
 * The short property names map to the longer registration-code keys on the wire.
 */
@JsonClass(generateAdapter = true)
data class FriendRequest(
    @Json(name = "requestFromRegistrationCode") val fromRegCode: String,
    @Json(name = "requestToRegistrationCode") val toRegCode: String
)
