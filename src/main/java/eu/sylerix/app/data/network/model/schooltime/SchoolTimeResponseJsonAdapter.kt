/*
 * Reads and writes SchoolTimeResponse as a JSON object keyed id, startTime, endTime, days and
 * isEnabled. fromJson walks the object once and stores each recognized value in a local. It
 * discards unrecognized keys along with their values. It builds the response only if all five keys
 * were present and non-null, and throws otherwise. toJson writes the same five keys back.
 */
package eu.sylerix.app.data.network.model.schooltime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalTime

import com.squareup.moshi.internal.Util

class SchoolTimeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SchoolTimeResponse>() {

    /**
     * selectName maps a key to its position in this list, 0 for id through 4 for isEnabled, or -1
     * when the key is not listed.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "startTime", "endTime", "days", "isEnabled")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val localTimeAdapter: JsonAdapter<LocalTime> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start")

    /**
     * Built for the primitive boolean type, matching the non-nullable enabled property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): SchoolTimeResponse {
        reader.beginObject()

        var id: String? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null

        // For an input with an extra key such as note, selectName gives -1, and both the name and
        // its value are skipped before hasNext is checked again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> start = localTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("start", "startTime", reader)
                2 -> end = localTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("end", "endTime", reader)
                3 -> days = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("days", "days", reader)
                4 -> enabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("enabled", "isEnabled", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        // Each fallback throws when its key was absent, so a response without isEnabled fails here
        // instead of defaulting to false.
        return SchoolTimeResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            start = start ?: throw Util.missingProperty("start", "startTime", reader),
            end = end ?: throw Util.missingProperty("end", "endTime", reader),
            days = days ?: throw Util.missingProperty("days", "days", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
        )
    }

    /**
     * The output always holds all five keys, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: SchoolTimeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("startTime"); localTimeAdapter.toJson(writer, value.start)
        writer.name("endTime"); localTimeAdapter.toJson(writer, value.end)
        writer.name("days"); stringAdapter.toJson(writer, value.days)
        writer.name("isEnabled"); booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SchoolTimeResponse)"
}
