/*
 * Reads and writes CreateRestTimeRequest as JSON through Moshi. One String delegate is shared by
 * deviceId and days, and one LocalTime delegate by start and end. fromJson fills nullable locals
 * by key index, skips unrecognised keys and constructs the request only after the object closes.
 * toJson emits the five keys in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class CreateRestTimeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateRestTimeRequest>() {

    /**
     * Indexes 0 to 4 must line up with the when branches in fromJson; inserting a name mid-list
     * would shift startTime and every later key into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "startTime",
            "endTime", "days", "isEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceId")

    /**
     * The LocalTime delegate must come from the passed Moshi; the lookup runs while this adapter
     * is being constructed, so a missing one fails there.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java,
            emptySet(), "start")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): CreateRestTimeRequest {
        // A local that is still null after the loop means its key never appeared; a repeated key
        // keeps the last value read.
        var deviceId: String? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId", reader)
                1 -> start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "start", "startTime", reader)
                2 -> end = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "end", "endTime", reader)
                // days is read as a plain string and passed through with no check on its content.
                3 -> days = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "days", "days", reader)
                4 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "isEnabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws missingProperty with both names, so a missing endTime gives
        // missingProperty("end", "endTime") and a partial object never yields a request.
        return CreateRestTimeRequest(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                start = start ?: throw Util.missingProperty("start", "startTime", reader),
                end = end ?: throw Util.missingProperty("end", "endTime", reader),
                days = days ?: throw Util.missingProperty("days", "days", reader),
                enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateRestTimeRequest?) {
        // A null request is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("startTime")
        localTimeAdapter.toJson(writer, value.start)
        writer.name("endTime")
        localTimeAdapter.toJson(writer, value.end)
        writer.name("days")
        stringAdapter.toJson(writer, value.days)
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateRestTimeRequest)"
}
