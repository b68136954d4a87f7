/*
 * Converts PhoneBookResponse objects to and from JSON with Moshi. fromJson collects each known key
 * into a local variable and skips unknown keys. After the closing brace, it fails if any non-null
 * field is missing. toJson writes the same six keys in options order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [PhoneBookResponse]
 */
public class PhoneBookResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PhoneBookResponse>() {
  /**
   * The index of each key here must match its branch in fromJson. For example, orderPos is 4 and
   * fills pos.
   */
  private val options: Options = Options.of("id", "name", "phoneNumber", "deviceId", "orderPos",
      "avatarPath")

  /**
   * This single String adapter serves id, name, phoneNumber and deviceId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * It is requested with the primitive Int type, so orderPos must hold a number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pos")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "avatarPath")

  /**
   * Every field except avatarPath is required. JSON null throws unexpectedNull and an absent key
   * throws missingProperty. avatarPath stays null in both cases. A key repeated in the input keeps
   * its last value.
   */
  override fun fromJson(reader: JsonReader): PhoneBookResponse {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var deviceId: String? = null
    var pos: Int? = null
    var avatarPath: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // The error names the property phone and the JSON key phoneNumber, so messages point at
        // both.
        2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
            "phoneNumber", reader)
        3 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        4 -> pos = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pos", "orderPos",
            reader)
        5 -> avatarPath = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PhoneBookResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phoneNumber", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        pos = pos ?: throw Util.missingProperty("pos", "orderPos", reader),
        avatarPath = avatarPath,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PhoneBookResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, `value`.phone)
    writer.name("deviceId")
    stringAdapter.toJson(writer, `value`.deviceId)
    writer.name("orderPos")
    intAdapter.toJson(writer, `value`.pos)
    writer.name("avatarPath")
    nullableStringAdapter.toJson(writer, `value`.avatarPath)
    writer.endObject()
  }

  /**
   * 39 is 21 characters for "GeneratedJsonAdapter(" plus 17 for "PhoneBookResponse" plus 1 for
   * ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PhoneBookResponse").append(')') }
}
