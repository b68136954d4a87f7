/*
 * Reads and writes UpdateAlarmRequest as a JSON object, mapping the keys time, days and isEnabled
 * onto the start, days and enabled properties. Each value passes through a nullable child adapter
 * taken from Moshi. Every property may be absent or null, so reading never fails for a missing key
 * and simply leaves that property null.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalTime

class UpdateAlarmRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateAlarmRequest>() {
    /**
     * The indices 0, 1 and 2 from selectName follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time",
        "days",
        "isEnabled")

    private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "days")

    /**
     * javaObjectType asks for the boxed Boolean type, so a JSON null can be read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    /**
     * 40 is the length of GeneratedJsonAdapter(UpdateAlarmRequest): 21 plus 18 plus 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UpdateAlarmRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateAlarmRequest {
        var start: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = nullableLocalTimeAdapter.fromJson(reader)
                1 -> days = nullableStringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, and an explicit null is kept as
                // null.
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
            start = start,
            days = days,
            enabled = enabled
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateAlarmRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A name is written for all three keys, and a null property goes through its nullable
        // adapter, so whether that key appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("time")
        nullableLocalTimeAdapter.toJson(writer, value_.start)
        writer.name("days")
        nullableStringAdapter.toJson(writer, value_.days)
        writer.name("isEnabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
