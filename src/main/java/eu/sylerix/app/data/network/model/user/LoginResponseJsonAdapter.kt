/*
 * Parses and writes LoginResponse as a JSON object carrying refreshToken and accessToken strings.
 * The options table fixes the index each key maps to in fromJson, and a single String adapter
 * decodes both values. The response is built only once the closing brace is consumed. Unknown keys
 * are dropped, while a missing key or a null value for either token makes fromJson throw instead
 * of returning a partial response.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for LoginResponse. Read and write JSON streams for it. */
class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    /**
     * Index 0 is refreshToken and index 1 is accessToken, and these must stay aligned with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken", "accessToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "refreshToken")
    override fun toString(): String = "GeneratedJsonAdapter(${"LoginResponse"})"

    override fun fromJson(reader: JsonReader): LoginResponse {
        var refreshToken: String? = null
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                refreshToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
            }
            1 -> {
                accessToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("accessToken", "accessToken", reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Both tokens are checked here in argument order, so when both are absent the error names
        // refreshToken.
        return LoginResponse(
            refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
            accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.endObject()
    }
}
