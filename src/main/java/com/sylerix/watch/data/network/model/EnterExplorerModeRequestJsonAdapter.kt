/*
 * Maps an EnterExplorerModeRequest to and from a two-key JSON object, {"deviceId": ...,
 * "activate": ...}. fromJson reads keys by index, skips unknown ones, and builds the request once
 * both values are present. toJson writes deviceId first, then activate. Both delegates are fetched
 * from Moshi once, when the adapter is created.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnterExplorerModeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<EnterExplorerModeRequest>() {

    /**
     * selectName returns 0 for deviceId, 1 for activate, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("deviceId", "activate")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "activate")

    override fun fromJson(reader: JsonReader): EnterExplorerModeRequest {
        reader.beginObject()
        var deviceId: String? = null
        var activate: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId", "deviceId", reader
                )
                // false is a valid value here. Only a JSON null throws in this branch, and only an
                // absent key reaches the check at the end.
                1 -> activate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "activate", "activate", reader
                )
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields from the server
                    // do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The deviceId check runs first, so input missing both keys reports deviceId.
        if (deviceId == null) throw Util.missingProperty("deviceId", "deviceId", reader)
        if (activate == null) throw Util.missingProperty("activate", "activate", reader)
        return EnterExplorerModeRequest(deviceId = deviceId, activate = activate)
    }

    /**
     * The output always contains exactly the two keys in this order, whatever order they had when
     * read.
     */
    override fun toJson(writer: JsonWriter, value_: EnterExplorerModeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("activate")
        booleanAdapter.toJson(writer, value_.activate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EnterExplorerModeRequest)"
}
