/*
 * Converts SendMessageRequest to and from JSON with the keys username, text and deviceId. fromJson
 * accepts the keys in any order and skips unknown ones. It requires text and deviceId, while
 * username may be absent or null. toJson writes the three keys in a fixed order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendMessageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessageRequest>() {
  /**
   * selectName maps username to 0, text to 1 and deviceId to 2, matching the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "username",
      "text",
      "deviceId",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SendMessageRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): SendMessageRequest {
    var name: String? = null
    var text: String? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null or missing username both leave name null, and no error is raised.
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only text and deviceId are checked here; for {"text":"hi"} the call fails on deviceId.
    return SendMessageRequest(
        name = name,
        text = text ?: throw Util.missingProperty("text", "text", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  /**
   * A null request throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: SendMessageRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.endObject()
  }
}
