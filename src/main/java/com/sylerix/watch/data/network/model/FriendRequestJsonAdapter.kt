/*
 * Reads and writes FriendRequest JSON, mapping requestFromRegistrationCode and
 * requestToRegistrationCode onto fromRegCode and toRegCode through one string adapter. fromJson
 * collects both values while scanning keys, then builds the object only if both were seen; toJson
 * emits them in that same order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ktlint:standard:comment-wrapping", "ktlint:standard:filename", "ktlint:standard:max-line-length")
class FriendRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FriendRequest>() {
  /**
   * Index 0 is the sender code and 1 the receiver code, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestFromRegistrationCode",
      "requestToRegistrationCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fromRegCode")

  override fun fromJson(reader: JsonReader): FriendRequest {
    reader.beginObject()
    var fromRegCode: String? = null
    var toRegCode: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so the loop always moves forward.
          reader.skipName()
          reader.skipValue()
        }

        // An explicit null fails here; a repeated key keeps its last value.
        0 -> fromRegCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fromRegCode", "requestFromRegistrationCode", reader)

        1 -> toRegCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("toRegCode", "requestToRegistrationCode", reader)

        else -> continue
      }
    }
    reader.endObject()
    // Both codes are required: a body carrying only requestFromRegistrationCode throws a
    // missing-property error for toRegCode.
    return FriendRequest(
      fromRegCode = fromRegCode ?: throw Util.missingProperty("fromRegCode", "requestFromRegistrationCode",
          reader),
      toRegCode = toRegCode ?: throw Util.missingProperty("toRegCode", "requestToRegistrationCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: FriendRequest?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("requestFromRegistrationCode")
    stringAdapter.toJson(writer, `value`.fromRegCode)
    writer.name("requestToRegistrationCode")
    stringAdapter.toJson(writer, `value`.toRegCode)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FriendRequest)"
}
