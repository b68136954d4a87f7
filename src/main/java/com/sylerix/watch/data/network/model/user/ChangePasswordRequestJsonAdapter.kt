/*
 * Converts ChangePasswordRequest to and from a JSON object with the keys oldPassword and
 * newPassword, and one String adapter serves both values. fromJson accepts the keys in any order
 * and collects them in nullable locals. It builds the request only after the object closes, so a
 * missing key fails at the end, while a JSON null fails as soon as it is read. toJson always
 * writes oldPassword before newPassword.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ChangePasswordRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<ChangePasswordRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "newPassword")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "oldPassword")

  public override fun fromJson(reader: JsonReader): ChangePasswordRequest {
    var oldPassword: String? = null
    var newPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options: 0 for oldPassword, 1 for newPassword and
      // -1 for any other key.
      when (reader.selectName(options)) {
        0 -> oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPassword",
            "oldPassword", reader)
        1 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
            "newPassword", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePasswordRequest(
        oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword",
            reader),
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChangePasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oldPassword")
    stringAdapter.toJson(writer, value_.oldPassword)
    writer.name("newPassword")
    stringAdapter.toJson(writer, value_.newPassword)
    writer.endObject()
  }

  /**
   * The capacity 43 is the exact length of the result: 21 prefix characters, 21 for the class name
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChangePasswordRequest").append(')') }
}
