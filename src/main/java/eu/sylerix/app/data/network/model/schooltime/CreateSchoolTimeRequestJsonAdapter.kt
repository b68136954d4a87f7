/*
 * Converts CreateSchoolTimeRequest to and from a JSON object whose keys differ from some property
 * names: start is startTime, end is endTime and enabled is isEnabled. Reading puts each recognized
 * key into a nullable local and skips unknown keys. It builds the object only after the closing
 * brace, so all five keys must appear, each with a non-null value. Writing emits all five keys in
 * a fixed order.
 */
package eu.sylerix.app.data.network.model.schooltime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.LocalTime

import com.squareup.moshi.internal.Util

class CreateSchoolTimeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSchoolTimeRequest>() {

    /**
     * The order of keys here fixes the index that selectName returns, so the when branches in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("deviceId", "startTime", "endTime", "days", "isEnabled")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")

    /**
     * This lookup runs once, at construction, so the Moshi instance passed in must already be able
     * to supply a LocalTime adapter.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    /**
     * A key that appears twice is read again and the later value wins, while a JSON null for any
     * key throws at once instead of being stored.
     */
    override fun fromJson(reader: JsonReader): CreateSchoolTimeRequest {
        reader.beginObject()

        var deviceId: String? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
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

        // A key that never appeared leaves its local null, and that null throws a missing-property
        // error naming both the property and its JSON key.
        return CreateSchoolTimeRequest(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            start = start ?: throw Util.missingProperty("start", "startTime", reader),
            end = end ?: throw Util.missingProperty("end", "endTime", reader),
            days = days ?: throw Util.missingProperty("days", "days", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
        )
    }

    /**
     * Null is refused outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CreateSchoolTimeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId"); stringAdapter.toJson(writer, value.deviceId)
        writer.name("startTime"); localTimeAdapter.toJson(writer, value.start)
        writer.name("endTime"); localTimeAdapter.toJson(writer, value.end)
        writer.name("days"); stringAdapter.toJson(writer, value.days)
        writer.name("isEnabled"); booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateSchoolTimeRequest)"
}
