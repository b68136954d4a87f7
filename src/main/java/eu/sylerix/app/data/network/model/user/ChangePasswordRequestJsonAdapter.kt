/*
 * Converts ChangePasswordRequest to and from a JSON object with the keys oldPassword and
 * newPassword, reading and writing both through one shared String adapter. fromJson walks the
 * object key by key, matching each name against options. It builds the request only after
 * endObject, so both fields must appear with non-null strings. toJson writes both keys in a fixed
 * order and rejects a null request outright.
 */
package eu.sylerix.app.data.network.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for ChangePasswordRequest. Read and write JSON streams for it. */
class ChangePasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePasswordRequest>() {
    /**
     * The order here sets the indexes selectName returns: 0 for oldPassword and 1 for newPassword,
     * so any reordering must be matched in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "newPassword")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "oldPassword")
    override fun toString(): String = "GeneratedJsonAdapter(${"ChangePasswordRequest"})"

    override fun fromJson(reader: JsonReader): ChangePasswordRequest {
        var oldPassword: String? = null
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // An explicit JSON null throws a JsonDataException instead of leaving the field
                // unset, and a repeated key simply overwrites the earlier value.
                oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPassword",
                        "oldPassword", reader)
            }
            1 -> {
                newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
                        "newPassword", reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return ChangePasswordRequest(
            oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword", reader),
            newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangePasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oldPassword")
        stringAdapter.toJson(writer, value_.oldPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.endObject()
    }
}
