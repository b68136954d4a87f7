/*
 * Maps RefreshTokenResponse to and from a JSON object whose only known key is accessToken, stored
 * in the Kotlin property newToken. fromJson ignores every other key and fails if accessToken is
 * absent or null. toJson writes newToken back out under accessToken, so a round trip keeps the
 * JSON key name.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for RefreshTokenResponse. Read and write JSON streams for it. */
class RefreshTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "newToken")
    override fun toString(): String = "GeneratedJsonAdapter(${"RefreshTokenResponse"})"

    override fun fromJson(reader: JsonReader): RefreshTokenResponse {
        var newToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // The error passes both names, newToken as the property and accessToken as the
                // JSON key, so the message points to both sides of the mapping.
                newToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newToken",
                        "accessToken", reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return RefreshTokenResponse(
            newToken ?: throw Util.missingProperty("newToken", "accessToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing under accessToken rather than newToken keeps this output readable by fromJson.
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.newToken)
        writer.endObject()
    }
}
