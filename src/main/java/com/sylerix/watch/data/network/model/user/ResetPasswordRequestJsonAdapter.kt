/*
 * Converts ResetPasswordRequest to and from a JSON object with email and registrationCode, and
 * registrationCode is bound to the regCode property. One String adapter reads and writes both
 * values. fromJson accepts any key order and skips unknown keys. A null value throws at once, a
 * missing key throws once endObject has run, and both error helpers receive the property name and
 * the JSON key. toJson writes email first.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ResetPasswordRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<ResetPasswordRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "registrationCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun fromJson(reader: JsonReader): ResetPasswordRequest {
    var email: String? = null
    var regCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        // A key spelled regCode does not match options and is skipped as unknown; only
        // registrationCode reaches this branch.
        1 -> regCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regCode",
            "registrationCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResetPasswordRequest(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        regCode = regCode ?: throw Util.missingProperty("regCode", "registrationCode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResetPasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("registrationCode")
    stringAdapter.toJson(writer, value_.regCode)
    writer.endObject()
  }

  /**
   * 42 matches the result length: 21 + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResetPasswordRequest").append(')') }
}
