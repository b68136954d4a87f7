/*
 * Serializes UpdateSchoolTimeRequest as a JSON object keyed startTime, endTime, days and
 * isEnabled, and reads it back. Each property has its own nullable delegate, so fromJson collects
 * whatever keys appear and leaves missing or null ones as null. It then calls the primary
 * constructor without any default handling.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalTime

class UpdateSchoolTimeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateSchoolTimeRequest>() {

    /**
     * Option indices 0 to 3 follow this key order and must stay in step with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("startTime", "endTime", "days", "isEnabled")

    private val nullableLocalTimeAdapter =
        moshi.adapter<LocalTime?>(LocalTime::class.java, emptySet(), "start")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "days")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null for isEnabled comes through as null
     * and does not fail.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateSchoolTimeRequest)"

    override fun fromJson(reader: JsonReader): UpdateSchoolTimeRequest {
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> start = nullableLocalTimeAdapter.fromJson(reader)
                1 -> end = nullableLocalTimeAdapter.fromJson(reader)
                2 -> days = nullableStringAdapter.fromJson(reader)
                // If a key occurs twice, the later value replaces the earlier one.
                3 -> enabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return UpdateSchoolTimeRequest(start, end, days, enabled)
    }

    override fun toJson(writer: JsonWriter, value_: UpdateSchoolTimeRequest?) {
        if (value_ == null) {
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
