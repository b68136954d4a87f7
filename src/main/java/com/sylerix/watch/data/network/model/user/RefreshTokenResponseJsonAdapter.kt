/*
 * Converts RefreshTokenResponse to and from a JSON object whose only key, accessToken, fills the
 * newToken property. The error helpers receive both names: the property newToken and the JSON key
 * accessToken. A missing key throws after the object closes, and a null value throws while it is
 * read. toJson writes the value back under accessToken, not newToken.
 */
package com.sylerix.watch.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RefreshTokenResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<RefreshTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newToken")

  public override fun fromJson(reader: JsonReader): RefreshTokenResponse {
    var newToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only accessToken maps to index 0; a key named newToken in the input falls to -1 and is
      // skipped.
      when (reader.selectName(options)) {
        0 -> newToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newToken",
            "accessToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefreshTokenResponse(
        newToken = newToken ?: throw Util.missingProperty("newToken", "accessToken", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RefreshTokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.newToken)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 + 20 + 1 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RefreshTokenResponse").append(')') }
}
