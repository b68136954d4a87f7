/*
 * Converts SendMessageRequest to and from JSON, reading the keys username, text and deviceId
 * through a nullable and a non-null String adapter from the Moshi instance. fromJson requires text
 * and deviceId, leaves username null when it is absent or null, and skips unknown keys. toJson
 * writes all three keys in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username", "text", "deviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SendMessageRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): SendMessageRequest {
    var username: String? = null
    var text: String? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both absence and an explicit null leave username null, so the two cases cannot be told
        // apart after decoding.
        0 -> username = nullableStringAdapter.fromJson(reader)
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
    // A missing text or deviceId throws here, after the whole object has been consumed; one that
    // is present but null already threw inside the loop.
    return SendMessageRequest(
        name = username,
        text = text ?: throw Util.missingProperty("text", "text", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SendMessageRequest?) {
    // Null input throws; wrap the adapter with nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }
}
