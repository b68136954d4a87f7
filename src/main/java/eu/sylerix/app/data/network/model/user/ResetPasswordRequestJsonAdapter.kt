/*
 * Converts ResetPasswordRequest to and from a JSON object with the keys email and
 * registrationCode, the latter backing the Kotlin property regCode. fromJson accepts the keys in
 * any order and skips any extra ones. It constructs the request only when both strings are present
 * and non-null. toJson writes email, then registrationCode.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for ResetPasswordRequest. Read and write JSON streams for it. */
class ResetPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordRequest>() {
    /**
     * Index 0 matches email and index 1 matches registrationCode; the key regCode itself is not
     * recognized and would be skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "registrationCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")
    override fun toString(): String = "GeneratedJsonAdapter(${"ResetPasswordRequest"})"

    override fun fromJson(reader: JsonReader): ResetPasswordRequest {
        var email: String? = null
        var regCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                        reader)
            }
            1 -> {
                // For example, an object with email "a" and registrationCode null stops here with
                // a JsonDataException naming both regCode and registrationCode.
                regCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("regCode", "registrationCode", reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return ResetPasswordRequest(
            email ?: throw Util.missingProperty("email", "email", reader),
            regCode ?: throw Util.missingProperty("regCode", "registrationCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResetPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        // The JSON name differs from the property name, so it is spelled out here to match the
        // options table used when reading.
        writer.name("registrationCode")
        stringAdapter.toJson(writer, value_.regCode)
        writer.endObject()
    }
}
