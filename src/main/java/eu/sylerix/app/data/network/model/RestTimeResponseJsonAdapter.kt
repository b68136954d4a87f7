/*
 * Converts RestTimeResponse to and from JSON by passing each field to an adapter from the Moshi
 * instance: String for id, LocalTime for both times, nullable String for days and primitive
 * Boolean for isEnabled. fromJson gathers values into nullable locals while reading the object. It
 * checks for missing required keys only after endObject, then calls the constructor directly,
 * since the class has no defaults. toJson writes all five keys in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class RestTimeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RestTimeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "endTime",
      "days", "isEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Creating this adapter requires the Moshi instance to provide one for LocalTime; its format
   * decides how startTime and endTime are parsed and written.
   */
  private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java,
      emptySet(), "start")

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
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails at once via unexpectedNull, while an absent key
        // fails later via missingProperty; a repeated key keeps the last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "startTime", reader)
        2 -> end = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "endTime",
            reader)
        // days accepts JSON null and stays null when the key is absent.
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
    return RestTimeResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        start = start ?: throw Util.missingProperty("start", "startTime", reader),
        end = end ?: throw Util.missingProperty("end", "endTime", reader),
        days = days,
        enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestTimeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("startTime")
    localTimeAdapter.toJson(writer, value_.start)
    writer.name("endTime")
    localTimeAdapter.toJson(writer, value_.end)
    writer.name("days")
    nullableStringAdapter.toJson(writer, value_.days)
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
