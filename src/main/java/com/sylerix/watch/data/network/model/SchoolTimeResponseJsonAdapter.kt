/*
 * Converts SchoolTimeResponse to and from a JSON object with the keys id, startTime, endTime, days
 * and isEnabled. fromJson collects the values in any key order into local nullables and skips
 * unknown keys. It then requires all five, so a null or missing days fails here, unlike in the
 * rest-time adapter. toJson writes all five keys in a fixed order. Every value goes through an
 * adapter obtained once from the Moshi instance, and stringAdapter serves both id and days.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util

import java.time.LocalTime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SchoolTimeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SchoolTimeResponse>() {
  /**
   * The positions here are the numbers returned by selectName, so reordering this list without
   * reordering the branches would store values in the wrong fields.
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

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SchoolTimeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SchoolTimeResponse {
    var id: String? = null
    var start: LocalTime? = null
    var end: LocalTime? = null
    // Even though days is required, this starts as null so that its absence can be detected after
    // the loop.
    var days: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "startTime", reader)
        2 -> end = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "endTime",
            reader)
        // A JSON null for days throws at once, because the plain string adapter is used here.
        3 -> days = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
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
    // Properties are checked in declaration order, so an object with only id fails on start, even
    // if days is also missing.
    return SchoolTimeResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        start = start ?: throw Util.missingProperty("start", "startTime", reader),
        end = end ?: throw Util.missingProperty("end", "endTime", reader),
        days = days ?: throw Util.missingProperty("days", "days", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() allows
   * null.
   */
  override fun toJson(writer: JsonWriter, value: SchoolTimeResponse?) {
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
    stringAdapter.toJson(writer, value.days)
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }
}
