/*
 * Request body naming the sender's and receiver's registration codes for a friend request.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendRequest(
    @Json(name = "requestFromRegistrationCode") val fromRegCode: String,
    @Json(name = "requestToRegistrationCode") val toRegCode: String
)
