/*
 * Reads and writes a single privacy policy object with the string keys id, text and language,
 * turning it into PolicyResponse and back. All three keys are required and non-null on read, and
 * one string adapter from Moshi serves every field.
 */
package eu.sylerix.app.data.network.model

import i8.JsonAdapter
import i8.JsonReader
import i8.JsonWriter
import i8.Moshi
import j8.Util

@OptIn(ExperimentalStdlibApi::class)
public class PolicyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "text",
      "language",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
  )

  public override fun fromJson(reader: JsonReader): PolicyResponse {
    var id: String? = null
    var text: String? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's position in options, so 0, 1 and 2 match id, text and language.
      // A result of -1 means a key outside the table, such as an extra "version" key, whose name
      // and value are both skipped.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
            "text", reader)
        2 -> language = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("language", "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with a null value has already failed inside the loop, so only fully absent
    // keys are reported here, once the object has been consumed.
    return PolicyResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        language = language ?: throw Util.missingProperty("language", "language",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PolicyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter").append('(').append("PolicyResponse").append(')')
  }
}
