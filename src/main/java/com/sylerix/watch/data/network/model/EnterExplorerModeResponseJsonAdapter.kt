/*
 * Converts EnterExplorerModeResponse to and from JSON by hand, using adapters taken from the Moshi
 * instance passed in. fromJson walks the object key by key, matches names against a fixed option
 * list and keeps each value in a nullable local. It builds the data class only after the object
 * closes, so any key that is absent or explicitly null makes parsing fail. toJson writes all eight
 * fields in a fixed order under their JSON names.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.sylerix.watch.data.utlis.LocatingInterval
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ktlint:standard:comment-wrapping", "ktlint:standard:filename", "ktlint:standard:max-line-length")
class EnterExplorerModeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EnterExplorerModeResponse>() {
  /**
   * Positions here are the branch numbers in fromJson, deviceId at 0 through
   * deviceLocatingInterval at 7, so reordering or inserting a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "userId", "createdAt", "updatedAt", "active", "startTime", "endTime", "deviceLocatingInterval")

  /**
   * This one adapter reads and writes all six string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "active")

  private val locatingIntervalAdapter: JsonAdapter<LocatingInterval> = moshi.adapter(LocatingInterval::class.java, emptySet(), "locatingInterval")

  override fun fromJson(reader: JsonReader): EnterExplorerModeResponse {
    reader.beginObject()
    var deviceId: String? = null
    var userId: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var active: Boolean? = null
    var startTime: String? = null
    var endTime: String? = null
    var locatingInterval: LocatingInterval? = null
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped along with its whole value, nested objects included, so
          // extra fields in the body do not break parsing.
          reader.skipName()
          reader.skipValue()
        }

        // A key present with a JSON null throws at once; if a key repeats, the later value
        // overwrites the earlier one.
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
        2 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
        3 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
        4 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader)
        5 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
        6 -> endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
        // The error names both the Kotlin property and its JSON key, since the two differ for this
        // field.
        7 -> locatingInterval = locatingIntervalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locatingInterval", "deviceLocatingInterval", reader)
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after the whole object is read; for example, a body with
    // no endTime reads up to endObject and then throws for endTime.
    return EnterExplorerModeResponse(
      deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
      userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
      createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
      updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
      active = active ?: throw Util.missingProperty("active", "active", reader),
      startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
      endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
      locatingInterval = locatingInterval ?: throw Util.missingProperty("locatingInterval", "deviceLocatingInterval", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: EnterExplorerModeResponse?) {
    // A null response cannot be written by this adapter; the message points to nullSafe for that
    // case.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, `value`.deviceId)
    writer.name("userId")
    stringAdapter.toJson(writer, `value`.userId)
    writer.name("createdAt")
    stringAdapter.toJson(writer, `value`.createdAt)
    writer.name("updatedAt")
    stringAdapter.toJson(writer, `value`.updatedAt)
    writer.name("active")
    booleanAdapter.toJson(writer, `value`.active)
    writer.name("startTime")
    stringAdapter.toJson(writer, `value`.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, `value`.endTime)
    // Written under the JSON key rather than the property name, so the output reads back through
    // fromJson.
    writer.name("deviceLocatingInterval")
    locatingIntervalAdapter.toJson(writer, `value`.locatingInterval)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EnterExplorerModeResponse)"
}
