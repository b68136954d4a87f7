/*
 * Converts a CreatePhoneBookRequest to and from a JSON object with the keys name, phoneNumber and
 * deviceId, where phoneNumber holds the phone property. One String adapter from Moshi serves all
 * three fields. fromJson gathers the values into nullable locals, skips unknown keys and builds
 * the request only after the object ends. toJson writes the three keys back in a fixed order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreatePhoneBookRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreatePhoneBookRequest>() {
    /**
     * The selectName indices follow this order: name is 0, phoneNumber is 1 and deviceId is 2.
     */
    private val options = JsonReader.Options.of("name", "phoneNumber", "deviceId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): CreatePhoneBookRequest {
        reader.beginObject()
        var name : String?=null;
        var phone: String?=null;
        var deviceId: String?=null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0-> name= stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("name",
                "name", reader)
                // A JSON null throws a JsonDataException naming both phone and phoneNumber. A
                // repeated key keeps the last value.
                1-> phone=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("phone",
                "phoneNumber", reader);
                2-> deviceId= stringAdapter.fromJson(reader)?: throw Util.unexpectedNull(
                "deviceId", "deviceId", reader);
                // Unknown key: skip it
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here even if the other keys were read, so all three are required.
        return CreatePhoneBookRequest(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            phone=phone ?: throw Util.missingProperty("phone","phoneNumber",reader),
            deviceId=deviceId ?: throw Util.missingProperty("deviceId","deviceId",reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreatePhoneBookRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phone)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    /**
     * The capacity of 44 equals 21 prefix characters, 22 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("CreatePhoneBookRequest")
        append(')')
    }
}
