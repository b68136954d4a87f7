/*
 * Describes one friendship entry; only friendRegistrationCode may be null, and status is decoded
 * into a FriendshipStatus.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.FriendshipStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendshipResponse(
    @Json(name = "isRequestSentByMe") val isRequestSentByMe: Boolean,
    @Json(name = "friendName") val friendName: String,
    @Json(name = "friendRegistrationCode") val friendRegistrationCode: String?,
    @Json(name = "status") val status: FriendshipStatus
)
