/*
 * Converts RegisterUserRequest to and from JSON with Moshi. fromJson reads gender, password and
 * email through one String adapter and mailLanguage through the adapter Moshi supplies for
 * MailLanguage. It clears bits 0 to 3 of a mask as each key arrives. A fully cleared low nibble
 * selects the plain constructor, and anything else selects the Kotlin defaults constructor. toJson
 * writes all four keys, password included, on every call.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.MailLanguage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterUserRequest>() {
    /**
     * This order gives the indices 0 to 3 used in the when branches, which map to the mask bits 1,
     * 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gender",
            "password", "email", "mailLanguage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "gender")


    /**
     * The Kotlin property is mailDeviceLanguage but the JSON key is mailLanguage; the local
     * variable in fromJson uses the key name.
     */
    private val mailLanguageAdapter: JsonAdapter<MailLanguage> = moshi.adapter(MailLanguage::class.java,
            emptySet(), "mailDeviceLanguage")

    @Volatile
    private var constructorRef: Constructor<RegisterUserRequest>? = null

    override fun fromJson(reader: JsonReader): RegisterUserRequest {
        var gender: String? = null
        var password: String? = null
        var email: String? = null
        var mailLanguage: MailLanguage? = null
        // Example: a body with only email clears just bit 2, leaving 0xfffffffb. Gender, password
        // and mailDeviceLanguage then take their defaults, e.g. MALE and DE.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                            "gender", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A null value throws here rather than falling back to DE.
                    mailLanguage = mailLanguageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mailDeviceLanguage",
                        "mailLanguage", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four keys were read, so this path needs no reflection.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RegisterUserRequest(
                gender!!,
                password!!,
                email!!,
                    mailLanguage!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RegisterUserRequest> = this.constructorRef ?:
            RegisterUserRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, MailLanguage::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in mask0 tell the constructor which of the four parameters to replace
            // with their defaults.
            localConstructor.newInstance(
                    gender,
                    password,
                    email,
                mailLanguage,
                    mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterUserRequest?) {
        // A null value is rejected; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("mailLanguage")
        mailLanguageAdapter.toJson(writer, value_.mailDeviceLanguage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterUserRequest)"
    }
}
