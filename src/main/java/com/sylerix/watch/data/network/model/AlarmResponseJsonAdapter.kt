/*
 * Converts AlarmResponse to and from a JSON object, mapping the JSON keys time and isEnabled onto
 * the properties start and enabled. fromJson collects each known key's value into locals in any
 * order and skips unknown keys. It builds the object only after all four keys have been seen with
 * non-null values. toJson writes the same four keys back under their JSON names, so reading and
 * then writing keeps the original key names.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class AlarmResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlarmResponse>() {
    /**
     * The indexes 0 to 3 here match the branches in fromJson. The key time is index 1 and fills
     * start.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "time", "days", "isEnabled")

    /**
     * This adapter is reused for both id and days.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val localTimeAdapter: JsonAdapter<LocalTime> =
        moshi.adapter<LocalTime>(LocalTime::class.java, emptySet(), "start")

    /**
     * This adapter is looked up as the primitive boolean type, which matches the non-null enabled
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): AlarmResponse {
        reader.beginObject()
        var id: String? = null
        var start: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            // An unrecognised key yields -1 and is skipped together with its value, so extra
            // fields in the JSON do not make parsing fail.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    start = localTimeAdapter.fromJson(reader)
                    if (start == null) {
                        // Errors name both sides of the mapping, so a null time reports the
                        // property start and the JSON key time.
                        throw Util.unexpectedNull("start", "time", reader)
                    }
                }

                2 -> {
                    days = stringAdapter.fromJson(reader)
                    if (days == null) {
                        throw Util.unexpectedNull("days", "days", reader)
                    }
                }

                3 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "isEnabled", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        // After the object ends, any required key that was never seen is reported. For example,
        // {"id":"a","days":"x","isEnabled":true} fails here on start/time.
        if (start == null) {
            throw Util.missingProperty("start", "time", reader)
        }
        if (days == null) {
            throw Util.missingProperty("days", "days", reader)
        }
        if (enabled == null) {
            throw Util.missingProperty("enabled", "isEnabled", reader)
        }
        return AlarmResponse(
            id = id,
            start = start,
            days = days,
            enabled = enabled,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AlarmResponse?,
    ) {
        // A null alarm is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("time")
        localTimeAdapter.toJson(writer, value_.start)
        writer.name("days")
        stringAdapter.toJson(writer, value_.days)
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AlarmResponse)"
}
