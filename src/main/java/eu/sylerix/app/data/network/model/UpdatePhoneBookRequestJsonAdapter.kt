/*
 * Converts UpdatePhoneBookRequest to a JSON object with the keys name and phoneNumber, and back.
 * One string adapter serves both fields. fromJson fills locals and constructs the request at the
 * end, so absent keys stay null. toJson writes both keys in the same order as options.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class UpdatePhoneBookRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePhoneBookRequest>() {
    /**
     * selectName returns 0 for name and 1 for phoneNumber. The when in fromJson depends on this
     * order.
     */
    private val options: Options = Options.of("name", "phoneNumber")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    public override fun fromJson(reader: JsonReader): UpdatePhoneBookRequest {
        var name: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
          reader.endObject()
        return UpdatePhoneBookRequest(name, phone)
    }

    public override fun toJson(writer: JsonWriter, value_: UpdatePhoneBookRequest?) {
        // Throws NullPointerException for a null request. Wrap the adapter with nullSafe() to
        // accept null.
        val value_ = Objects.requireNonNull<UpdatePhoneBookRequest>(value_ , {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        } )
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(")
            append("UpdatePhoneBookRequest")
            append(')')
        }
}
