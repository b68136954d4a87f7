/*
 * Serializes a CreateSchoolTimeRequest to and from JSON, using the same five keys and the same
 * flow as the rest-time adapter. Reading fills locals by key index, rejects nulls at once, and
 * rejects absent keys after the object ends. Writing emits every key in declaration order. String
 * and LocalTime delegates are each shared between two properties, and all delegates are fetched
 * from Moshi when the adapter is built.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

class CreateSchoolTimeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateSchoolTimeRequest>() {
    
    /**
     * Index order matters: 0 is deviceId and 4 is isEnabled, matching the numbered branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceId", "startTime", "endTime", "days", "isEnabled" 
    )
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")
    /**
     * A single LocalTime adapter handles both startTime and endTime, so any change to the time
     * format affects both.
     */
    private val localTimeAdapter: JsonAdapter<LocalTime> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start") 
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    
    override fun fromJson(reader: JsonReader): CreateSchoolTimeRequest {
        reader.beginObject()
        var deviceId: String? = null
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            // Because only the last occurrence of a repeated key is kept, the order of keys in the
            // input has no effect unless a key repeats.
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
                    // Both calls are needed. Skipping only the name would leave the value in the
                    // stream to be read as the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed. For example, an input with
        // just deviceId fails on start, the first absent property in order.
        if (deviceId == null) throw Util.missingProperty("deviceId", "deviceId", reader) 
        if (start == null) throw Util.missingProperty("start", "startTime", reader)
        if (end == null) throw Util.missingProperty("end", "endTime", reader)
        if (days == null) throw Util.missingProperty("days", "days", reader)
        if (enabled == null) throw Util.missingProperty("enabled", "isEnabled", reader)
        return CreateSchoolTimeRequest(
            deviceId = deviceId,
            start = start,
            end = end,
            days = days,
            enabled = enabled
        )  
    }
    
    /**
     * A null request throws before anything is written. Otherwise the writer receives one complete
     * object with all five keys, each value passed through its delegate.
     */
    override fun toJson(writer: JsonWriter, value_: CreateSchoolTimeRequest?) {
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
    
    override fun toString(): String = "GeneratedJsonAdapter(CreateSchoolTimeRequest)"
}
