/*
 * Writes a SendMessageRequest as a JSON object with username, text and deviceId, all through one
 * String adapter.
 */
package com.sylerix.watch.data.network

import com.sylerix.watch.data.network.model.SendMessageRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.io.IOException

class MessageAdapter{
    val stringAdapter: JsonAdapter<String> = Moshi.Builder().build().adapter(String::class.java, emptySet(), "timeZone")

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, value: SendMessageRequest?) {
        // A null request throws, so callers must wrap this adapter with nullSafe for nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // serializeNulls is turned on only around username, so a null name is written as an
        // explicit null. It is then set to false rather than restored, so a null text or deviceId
        // is omitted.
        writer.serializeNulls = true
        writer.name("username")
        stringAdapter.toJson(writer, value.name)
        writer.serializeNulls = false

        writer.name("text")
        stringAdapter.toJson(writer, value.text)

        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)

        writer.endObject()
    }
}
