/*
 * Converts PolicyResponse objects to and from JSON with Moshi. All three keys are required strings
 * and are read through one shared String adapter. fromJson skips unknown keys and checks for
 * missing keys only after the object closes.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [PolicyResponse]
 */
public class PolicyResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PolicyResponse>() {
  private val options: Options = Options.of("id", "text", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A null value for id, text or language throws at once. A key that never appears throws after
   * endObject.
   */
  override fun fromJson(reader: JsonReader): PolicyResponse {
    var id: String? = null
    var text: String? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PolicyResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
    )
  }

  /**
   * The keys are written in the same order as options, so output from toJson can be read back by
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, `value`: PolicyResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("text")
    stringAdapter.toJson(writer, `value`.text)
    writer.name("language")
    stringAdapter.toJson(writer, `value`.language)
    writer.endObject()
  }

  /**
   * 36 is 21 for "GeneratedJsonAdapter(" plus 14 for "PolicyResponse" plus 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PolicyResponse").append(')') }
}
