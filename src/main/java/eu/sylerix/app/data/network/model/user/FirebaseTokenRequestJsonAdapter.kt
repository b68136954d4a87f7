/*
 * Reads and writes FirebaseTokenRequest as a one-key JSON object holding token. fromJson loops
 * over every name in the object, keeps the token value and discards all other keys with their
 * values. It builds the request only after the object closes, and toJson writes just that one key.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for FirebaseTokenRequest. Read and write JSON streams for it. */
class FirebaseTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FirebaseTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")
    override fun toString(): String = "GeneratedJsonAdapter(${"FirebaseTokenRequest"})"

    override fun fromJson(reader: JsonReader): FirebaseTokenRequest {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for token and -1 for any name not in options; in the -1 case
            // the name is still unread, hence skipName before skipValue.
            when (reader.selectName(options)) {
            0 -> {
                token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                        reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Token is still null here only if the key never appeared, and that case throws a
        // JsonDataException naming the property.
        return FirebaseTokenRequest(
            token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FirebaseTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
