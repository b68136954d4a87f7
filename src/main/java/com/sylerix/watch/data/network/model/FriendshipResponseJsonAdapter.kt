/*
 * Converts FriendshipResponse to and from JSON with Boolean, String and FriendshipStatus adapters
 * taken from the given Moshi instance. fromJson reads keys in any order into nullable locals, then
 * builds the response, requiring isRequestSentByMe, friendName and status while letting
 * friendRegistrationCode stay null. toJson writes all four keys in declaration order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.sylerix.watch.data.utlis.FriendshipStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ktlint:standard:comment-wrapping", "ktlint:standard:filename", "ktlint:standard:max-line-length")
class FriendshipResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FriendshipResponse>() {
  /**
   * Positions 0 to 3 select the when branches in fromJson, so this order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isRequestSentByMe",
      "friendName", "friendRegistrationCode", "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isRequestSentByMe")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "friendName")

  /**
   * Obtained the same way as stringAdapter, but its result is used without a null check, so a JSON
   * null is stored rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "friendRegistrationCode")

  private val friendshipStatusAdapter: JsonAdapter<FriendshipStatus> = moshi.adapter(FriendshipStatus::class.java, emptySet(), "status")

  override fun fromJson(reader: JsonReader): FriendshipResponse {
    reader.beginObject()
    var isRequestSentByMe: Boolean? = null
    var friendName: String? = null
    var friendRegistrationCode: String? = null
    var status: FriendshipStatus? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> isRequestSentByMe = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isRequestSentByMe", "isRequestSentByMe", reader)

        1 -> friendName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friendName",
            "friendName", reader)

        // No throw here: a JSON null or an absent key both leave friendRegistrationCode null.
        2 -> friendRegistrationCode = nullableStringAdapter.fromJson(reader)
        // A JSON null for status is rejected, like the other required fields.
        3 -> status = friendshipStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)

        else -> continue
      }
    }
    reader.endObject()
    // For example, a body with isRequestSentByMe and friendName but no status reads to the end and
    // then throws for status, while an absent friendRegistrationCode just yields null.
    return FriendshipResponse(
      isRequestSentByMe = isRequestSentByMe ?: throw Util.missingProperty("isRequestSentByMe",
          "isRequestSentByMe", reader),
      friendName = friendName ?: throw Util.missingProperty("friendName", "friendName", reader),
      friendRegistrationCode = friendRegistrationCode,
      status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: FriendshipResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("isRequestSentByMe")
    booleanAdapter.toJson(writer, `value`.isRequestSentByMe)
    writer.name("friendName")
    stringAdapter.toJson(writer, `value`.friendName)
    writer.name("friendRegistrationCode")
    nullableStringAdapter.toJson(writer, `value`.friendRegistrationCode)
    writer.name("status")
    friendshipStatusAdapter.toJson(writer, `value`.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FriendshipResponse)"
}
