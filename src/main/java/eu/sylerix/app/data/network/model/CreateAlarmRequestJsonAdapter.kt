/*
 * Moves CreateAlarmRequest to and from a JSON object with four required keys. fromJson collects
 * values into nullable locals by their index in the options table and builds the request only
 * after the object closes. toJson writes the keys back in table order. The JSON keys time and
 * isEnabled carry the properties start and enabled.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class CreateAlarmRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateAlarmRequest>() {
    /**
     * Index order here must match the when branches: time is 1 and fills start, and isEnabled is 3
     * and fills enabled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "time", 
        "days", "isEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    /**
     * This lookup needs an adapter for LocalTime registered on the Moshi instance, and the JSON
     * form of time is whatever that adapter produces.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java, 
        emptySet(), "start")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enabled")

    /**
     * Returns a complete request or throws: an explicit null is rejected as soon as it is read,
     * and a key that never appears is rejected after the object closes.
     */
    override fun fromJson(reader: JsonReader): CreateAlarmRequest {
        reader.beginObject()
        var deviceId: String? = null
        var start: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped together with their values, so extra fields in
                    // the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId", reader)
                }
                1 -> {
                    start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "start", "time", reader)
                }
                2 -> {
                    days = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "days", "days", reader)
                }
                3 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "isEnabled", reader)
                }
            }
        }
        reader.endObject()
        // All four values are required; for example, an object that lacks time fails with a
        // missing-property error naming start and time.
        return CreateAlarmRequest(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            start = start ?: throw Util.missingProperty("start", "time", reader),
            days = days ?: throw Util.missingProperty("days", "days", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
        )
    }

    /**
     * Writes deviceId, time, days and isEnabled in that order; a null request throws instead of
     * producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CreateAlarmRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                    "write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("time")
        localTimeAdapter.toJson(writer, value.start)
        writer.name("days")
        stringAdapter.toJson(writer, value.days)
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateAlarmRequest)"
}
