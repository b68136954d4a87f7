/*
 * Reads and writes the JSON body of UpdatePhoneBookRequest, mapping the keys name, phoneNumber,
 * avatar and deleteAvatar onto its properties through delegate adapters taken from Moshi. fromJson
 * uses a bitmask to record whether deleteAvatar appeared. When it did, the object is built through
 * the ordinary constructor. When it did not, a default-arguments constructor is found by
 * reflection and cached in constructorRef.
 */
package com.sylerix.watch.data.network.model

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePhoneBookRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdatePhoneBookRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "phoneNumber", "avatar", "deleteAvatar")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableUriAdapter: JsonAdapter<Uri?> =
        moshi.adapter(Uri::class.java, emptySet(), "avatar")

    /**
     * The primitive boolean adapter cannot produce a null value, so a JSON null for deleteAvatar
     * is rejected in fromJson instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "deleteAvatar")

    @Volatile
    private var constructorRef: Constructor<UpdatePhoneBookRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UpdatePhoneBookRequest)"

    override fun fromJson(reader: JsonReader): UpdatePhoneBookRequest {
        var name: String? = null
        var phone: String? = null
        var avatar: Uri? = null
        var deleteAvatar: Boolean? = false

        // All bits start set; clearing bit 3 (value 8) marks the fourth constructor parameter,
        // deleteAvatar, as supplied, for example -1 and -9 gives -9.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> phone = nullableStringAdapter.fromJson(reader)
                2 -> avatar = nullableUriAdapter.fromJson(reader)
                3 -> {
                    // A JSON null here throws the exception built by Util.unexpectedNull instead
                    // of passing null on.
                    deleteAvatar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleteAvatar", "deleteAvatar", reader)
                    mask = mask and -9
                }
            }
        }

        reader.endObject()

        // A mask of -9 means deleteAvatar was read, so all four values come from the JSON.
        return if (mask == -9) {
            UpdatePhoneBookRequest(name, phone, avatar, deleteAvatar!!)
        } else {
            // "deleteAvatar" was absent: the synthetic constructor applies its default value
            val localConstructor = constructorRef ?: UpdatePhoneBookRequest::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Uri::class.java,
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            localConstructor.newInstance(name, phone, avatar, deleteAvatar, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePhoneBookRequest?) {
        if (value_ == null) {
            // Every key is written on each call; null values follow the writer's serializeNulls
            // setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.name("phoneNumber"); nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("avatar"); nullableUriAdapter.toJson(writer, value_.avatar)
        writer.name("deleteAvatar"); booleanAdapter.toJson(writer, value_.deleteAvatar)
        writer.endObject()
    }
}
