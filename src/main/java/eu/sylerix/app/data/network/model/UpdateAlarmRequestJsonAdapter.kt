/*
 * Converts between a JSON object and UpdateAlarmRequest using three nullable delegates, so
 * fromJson never rejects a null or absent key and leaves that property null. The key "time" feeds
 * start and "isEnabled" feeds enabled, in both directions.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalTime

class UpdateAlarmRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAlarmRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time", "days", "isEnabled")

  /**
   * Moshi has no built-in adapter for java.time.LocalTime, so the Moshi given to the constructor
   * must already have one or this lookup fails when the adapter is created.
   */
  private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> = moshi.adapter(LocalTime::class.java,
      emptySet(), "start")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "days")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "enabled")

  override fun fromJson(reader: JsonReader): UpdateAlarmRequest {
    var startTime: LocalTime? = null
    var days: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Keys may arrive in any order and a repeated key overwrites the earlier value;
        // {"isEnabled":true} yields start null, days null and enabled true.
        0 -> startTime = nullableLocalTimeAdapter.fromJson(reader)
        1 -> days = nullableStringAdapter.fromJson(reader)
        2 -> enabled = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateAlarmRequest(
        start = startTime,
        days = days,
        enabled = enabled
    )
  }

  /**
   * Writes time, days and isEnabled in that order even when values are null; the writer's
   * serializeNulls setting decides whether null entries appear.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateAlarmRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    nullableLocalTimeAdapter.toJson(writer, value_.start)
    writer.name("days")
    nullableStringAdapter.toJson(writer, value_.days)
    writer.name("isEnabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UpdateAlarmRequest").append(')') }
}
