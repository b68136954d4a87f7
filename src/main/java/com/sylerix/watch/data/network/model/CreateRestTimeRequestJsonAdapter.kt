/*
 * Converts a CreateRestTimeRequest to and from a JSON object keyed deviceId, startTime, endTime,
 * days and isEnabled. fromJson reads the object in one pass, matching each key by its position in
 * options and holding each value in a local. After the object closes, it checks that all five
 * values arrived and only then builds the request. toJson writes the same five keys in a fixed
 * order. Both directions share three delegate adapters, which the Moshi instance supplies once at
 * construction.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class CreateRestTimeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateRestTimeRequest>() {
    
    /**
     * selectName returns each key's position in this list, and the branch numbers in fromJson rely
     * on it, so reordering the keys without renumbering the branches would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceId", "startTime", "endTime", "days", "isEnabled" 
    )
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")
    /**
     * This adapter serves both startTime and endTime. The JSON shape of a LocalTime is whatever
     * adapter the given Moshi instance provides for that type.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start") 
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    
    override fun fromJson(reader: JsonReader): CreateRestTimeRequest {
        reader.beginObject()
        var deviceId: String? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so "days":"A" followed by "days":"B"
            // leaves days as "B".
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId", "deviceId", reader
                )
                1 -> start = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "start", "startTime", reader 
                )
                2 -> end = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "end", "endTime", reader
                )
                3 -> days = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "days", "days", reader 
                )
                4 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "enabled", "isEnabled", reader 
                )
                -1 -> {
                    // An unknown key such as "note" yields -1. Skipping both the name and its
                    // whole value, nested content included, leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null fails inside the loop, and an absent key fails here. The checks run in field
        // order, so if both endTime and days are missing, the error names end.
        if (deviceId == null) throw Util.missingProperty("deviceId", "deviceId", reader) 
        if (start == null) throw Util.missingProperty("start", "startTime", reader)
        if (end == null) throw Util.missingProperty("end", "endTime", reader)
        if (days == null) throw Util.missingProperty("days", "days", reader)
        if (enabled == null) throw Util.missingProperty("enabled", "isEnabled", reader)
        return CreateRestTimeRequest(
            deviceId = deviceId,
            start = start,
            end = end,
            days = days,
            enabled = enabled
        )  
    }
    
    override fun toJson(writer: JsonWriter, value_: CreateRestTimeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }      
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("startTime") 
        localTimeAdapter.toJson(writer, value_.start)
        writer.name("endTime")
        localTimeAdapter.toJson(writer, value_.end)
        writer.name("days")
        stringAdapter.toJson(writer, value_.days)
        writer.name("isEnabled") 
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject() 
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(CreateRestTimeRequest)"
}
