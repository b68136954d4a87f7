/*
 * Reads and writes UpdateSchoolTimeRequest, whose four keys are all optional. fromJson leaves a
 * field null both when its key is absent and when its value is JSON null, so the two cases cannot
 * be told apart after reading. It never throws for a missing key or a null value.
 */
package eu.sylerix.app.data.network.model.schooltime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalTime

class UpdateSchoolTimeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateSchoolTimeRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("startTime", "endTime", "days", "isEnabled")

    private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "days")

    /**
     * The boxed Boolean type lets this adapter accept and return null, unlike a primitive boolean
     * adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): UpdateSchoolTimeRequest {
        reader.beginObject()

        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null

        // Unrecognized keys give -1 and are skipped together with their values, and a repeated key
        // overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> start = nullableLocalTimeAdapter.fromJson(reader)
                1 -> end = nullableLocalTimeAdapter.fromJson(reader)
                2 -> days = nullableStringAdapter.fromJson(reader)
                3 -> enabled = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UpdateSchoolTimeRequest(
            start = start,
            end = end,
            days = days,
            enabled = enabled
        )
    }

    /**
     * Every key is named even when its value is null. With Moshi's default writer settings, a null
     * value is dropped together with its name, so only fields that are set appear unless
     * serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: UpdateSchoolTimeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        nullableLocalTimeAdapter.toJson(writer, value.start)

        writer.name("endTime")
        nullableLocalTimeAdapter.toJson(writer, value.end)

        writer.name("days")
        nullableStringAdapter.toJson(writer, value.days)

        writer.name("isEnabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(UpdateSchoolTimeRequest)"
}
