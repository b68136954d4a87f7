/*
 * Reads and writes FriendRequest as a JSON object whose keys requestFromRegistrationCode and
 * requestToRegistrationCode map to fromRegCode and toRegCode. fromJson collects both strings in
 * any order, skips unknown keys, and throws if either value is null or absent. toJson writes both
 * keys in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FriendRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FriendRequest>() {

    /**
     * Positions 0 and 1 here match the branches of the when in fromJson.
     */
    private val options = JsonReader.Options.of(
        "requestFromRegistrationCode",
        "requestToRegistrationCode"
    )
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "fromRegCode")

    override fun fromJson(reader: JsonReader): FriendRequest {
        reader.beginObject()
        var fromRegCode: String? = null
        var toRegCode: String? = null
        while(reader.hasNext()) {
            // For {"requestToRegistrationCode":"B","requestFromRegistrationCode":"A"}, the first
            // key matches index 1 and the second matches index 0, so input order is free.
            when(reader.selectName(options)) {
                0 -> fromRegCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromRegCode", "requestFromRegistrationCode", reader)
                1 -> toRegCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toRegCode", "requestToRegistrationCode", reader)
                -1 -> { //Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so an object lacking one key throws
        // missingProperty naming both the property and its JSON key.
        return FriendRequest(
            fromRegCode = fromRegCode ?: throw Util.missingProperty("fromRegCode", "requestFromRegistrationCode", reader),
            toRegCode = toRegCode ?: throw Util.missingProperty("toRegCode", "requestToRegistrationCode",reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FriendRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestFromRegistrationCode")
        stringAdapter.toJson(writer, value.fromRegCode)
        writer.name("requestToRegistrationCode")
        stringAdapter.toJson(writer, value.toRegCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FriendRequest)"
}
