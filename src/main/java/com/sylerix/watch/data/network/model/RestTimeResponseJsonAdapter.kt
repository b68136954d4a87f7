/*
 * Converts RestTimeResponse to and from a JSON object with the keys id, startTime, endTime, days
 * and isEnabled. fromJson reads the keys in any order into local nullable variables and skips
 * unknown keys. It builds the object only after the closing brace, so a missing required key fails
 * there. toJson writes the five keys in a fixed order. Both directions hand each value to an
 * adapter taken from the given Moshi instance at construction, so LocalTime parsing depends on
 * what that instance has registered.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util

import java.time.LocalTime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RestTimeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RestTimeResponse>() {
  /**
   * selectName returns the position of a key in this list, so the numbered branches in fromJson
   * must follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "startTime",
      "endTime",
      "days",
      "isEnabled",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java,
      emptySet(), "start")

  /**
   * This uses the same String type as stringAdapter, but days may be null, so fromJson stores its
   * result without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "days")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("RestTimeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): RestTimeResponse {
    var id: String? = null
    var start: LocalTime? = null
    var end: LocalTime? = null
    var days: String? = null
    // Boolean? rather than Boolean, so an absent isEnabled key can be told apart from a false one.
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws unexpectedNull at once, while an absent key is
        // caught only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "startTime", reader)
        2 -> end = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "endTime",
            reader)
        // An explicit null and an absent days key both leave days null.
        3 -> days = nullableStringAdapter.fromJson(reader)
        4 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "isEnabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in this order, so {"id":"a","startTime":"08:00"} fails on end first,
    // naming both the property and the JSON key.
    return RestTimeResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        start = start ?: throw Util.missingProperty("start", "startTime", reader),
        end = end ?: throw Util.missingProperty("end", "endTime", reader),
        days = days,
        enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null; the message points to nullSafe() for
   * callers that need null.
   */
  override fun toJson(writer: JsonWriter, value: RestTimeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("startTime")
    localTimeAdapter.toJson(writer, value.start)
    writer.name("endTime")
    localTimeAdapter.toJson(writer, value.end)
    writer.name("days")
    nullableStringAdapter.toJson(writer, value.days)
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }
}
