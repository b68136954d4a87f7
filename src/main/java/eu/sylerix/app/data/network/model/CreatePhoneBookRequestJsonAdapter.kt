/*
 * Maps CreatePhoneBookRequest to and from JSON with Moshi, using one String delegate for all three
 * fields. fromJson collects values by key index and skips unknown keys. It builds the request only
 * if every key was present and non-null. toJson writes the three keys back in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePhoneBookRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePhoneBookRequest>() {

    /**
     * Index order decides the when branch in fromJson: 0 is name, 1 is phoneNumber and 2 is
     * deviceId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "phoneNumber",
            "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun fromJson(reader: JsonReader): CreatePhoneBookRequest {
        var name: String? = null
        var phone: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // The JSON key phoneNumber fills the Kotlin property phone, and the null error
                // names both, so a failure can be traced from either side.
                1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
                        "phoneNumber", reader)
                2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null and throws missingProperty here; for
        // example, a body with only name and deviceId fails on phone.
        return CreatePhoneBookRequest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                phone = phone ?: throw Util.missingProperty("phone", "phoneNumber", reader),
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreatePhoneBookRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phone)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreatePhoneBookRequest)"
}
