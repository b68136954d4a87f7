/*
 * Converts UpdateRestTimeRequest to and from a JSON object with the keys startTime, endTime, days
 * and isEnabled, and hands each value to a nullable adapter taken from Moshi. Every property is
 * nullable, so fromJson needs no presence tracking: a key that is absent and a key that is
 * explicitly null both leave the property null, and the primary constructor is always used.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalTime

class UpdateRestTimeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateRestTimeRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("startTime", "endTime", "days", "isEnabled")

    /**
     * Needs the Moshi instance to supply a LocalTime adapter; the same adapter handles both
     * startTime and endTime.
     */
    private val nullableLocalTimeAdapter =
        moshi.adapter<LocalTime?>(LocalTime::class.java, emptySet(), "start")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "days")

    /**
     * Uses the boxed Boolean type so that a JSON null for isEnabled is accepted as null.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateRestTimeRequest)"

    override fun fromJson(reader: JsonReader): UpdateRestTimeRequest {
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values; a repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> start = nullableLocalTimeAdapter.fromJson(reader)
                1 -> end = nullableLocalTimeAdapter.fromJson(reader)
                2 -> days = nullableStringAdapter.fromJson(reader)
                3 -> enabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UpdateRestTimeRequest(start, end, days, enabled)
    }

    override fun toJson(writer: JsonWriter, value_: UpdateRestTimeRequest?) {
        if (value_ == null) {
            // All four keys are written on each call; nulls follow the writer's serializeNulls
            // setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime"); nullableLocalTimeAdapter.toJson(writer, value_.start)
        writer.name("endTime"); nullableLocalTimeAdapter.toJson(writer, value_.end)
        writer.name("days"); nullableStringAdapter.toJson(writer, value_.days)
        writer.name("isEnabled"); nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
