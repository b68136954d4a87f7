/*
 * Friendship entry read from JSON. friendRegistrationCode is the only nullable field; the adapter
 * requires the other three.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.data.utlis.FriendshipStatus

@JsonClass(generateAdapter = true)
data class FriendshipResponse(
  @Json(name = "isRequestSentByMe")
  val isRequestSentByMe: Boolean,
  @Json(name = "friendName")
  val friendName: String,
  @Json(name = "friendRegistrationCode")
  val friendRegistrationCode: String?,
  @Json(name = "status")
  val status: FriendshipStatus,
)
