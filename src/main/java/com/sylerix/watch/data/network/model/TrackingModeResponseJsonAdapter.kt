/*
 * Converts TrackingModeResponse to and from a JSON object with the keys "deviceId" and
 * "trackingMode". Each value is handed to a child adapter that is fetched from Moshi once, at
 * construction. Reading fills two local variables while walking the object and skips unknown keys.
 * The response is built only after the object closes, so both keys must be present and non-null.
 * Writing emits the two keys in a fixed order and rejects a null response.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.repositories.base.TrackingMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackingModeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackingModeResponse>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 for deviceId and 1 for
     * trackingMode, so the when branches below must be changed along with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId",
        "trackingMode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    private val trackingModeAdapter: JsonAdapter<TrackingMode> =
        moshi.adapter(TrackingMode::class.java, emptySet(), "mode")

    /**
     * 42 is the exact length of GeneratedJsonAdapter(TrackingModeResponse): 21 plus 20 plus 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TrackingModeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TrackingModeResponse {
        var deviceId: String? = null
        var mode: TrackingMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and a repeated key overwrites the earlier
                // value.
                0 -> deviceId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                        "deviceId",
                        reader)
                1 -> mode =
                    trackingModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode",
                        "trackingMode",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is detected only here, after the whole object has been
        // consumed.
        return TrackingModeResponse(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            mode = mode ?: throw Util.missingProperty("mode", "trackingMode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrackingModeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("trackingMode")
        trackingModeAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }
}
