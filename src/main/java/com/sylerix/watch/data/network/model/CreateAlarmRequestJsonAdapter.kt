/*
 * Converts a CreateAlarmRequest to and from a JSON object with Moshi, using the keys deviceId,
 * time, days and isEnabled. Delegate adapters are looked up once from the given Moshi, and the
 * String one serves both deviceId and days. fromJson accepts the keys in any order and builds the
 * request only after the object closes, so all four are required. toJson writes them in a fixed
 * order. The key time maps to the property start, and isEnabled maps to enabled.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import java.time.LocalTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateAlarmRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateAlarmRequest>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson are numbered to match: deviceId is 0 and isEnabled is 3.
     */
    private val options = JsonReader.Options.of("deviceId", "time", "days", "isEnabled")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceId")
    private val localTimeAdapter = moshi.adapter<LocalTime>(LocalTime::class.java, emptySet(), "start")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): CreateAlarmRequest {
        reader.beginObject()
        var deviceId: String?=null
        var start: LocalTime?=null
        var days: String?=null
        var enabled: Boolean?=null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the last value wins. An explicit JSON null throws a
                // JsonDataException that names both the Kotlin property and the JSON key.
                0-> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                "deviceId", reader)
                1-> start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
                        "time", reader)
                2-> days = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days",
                        "days", reader)
                3-> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                        "isEnabled", reader);
                // Unknown key: skip it
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null and throws a missing-property
        // JsonDataException here.
        return CreateAlarmRequest(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            start = start ?: throw Util.missingProperty("start", "time", reader),
            days = days ?: throw Util.missingProperty("days", "days", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateAlarmRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    /**
     * The capacity of 40 is exactly 21 characters of prefix, 18 of class name and one parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("CreateAlarmRequest")
        append(')')
    }
}
