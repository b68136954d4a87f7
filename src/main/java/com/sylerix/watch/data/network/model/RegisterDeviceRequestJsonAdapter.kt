/*
 * Converts RegisterDeviceRequest to and from a JSON object through Moshi. fromJson matches each
 * key against a fixed options table and reads the value with a shared String adapter or a nullable
 * Double adapter. It also clears one bit in a mask for each key it sees, and that mask then
 * decides whether the plain constructor or the Kotlin defaults constructor builds the object.
 * toJson writes all eight keys in the same order as the options table. The only state kept between
 * calls is the cached reflective constructor.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterDeviceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterDeviceRequest>() {
    /**
     * Index order here is the contract for the when branches in fromJson: selectName returns 0 for
     * registrationCode up to 7 for registrationLng, and each index owns the bit 1 shl index in
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("registrationCode",
        "name", "gender", "phoneNr", "centerPhoneNr", "hexColor", "registrationLat",
        "registrationLng")

    /**
     * One String adapter is shared by all six text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "regCode")

    /**
     * Uses the boxed Double type because Moshi's adapter for it is null-safe, so a JSON null reads
     * as null; only the two coordinates accept that.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "registrationLat")

    @Volatile
    private var constructorRef: Constructor<RegisterDeviceRequest>? = null

    override fun fromJson(reader: JsonReader): RegisterDeviceRequest {
        var regCode: String? = null
        var name: String? = null
        var gender: String? = null
        var phoneNr: String? = null
        var centerPhoneNumber: String? = null
        var hexColor: String? = null
        var registrationLat: Double? = null
        var registrationLng: Double? = null
        // -1 has all bits set, meaning every parameter still takes its default, and each key read
        // clears its bit. Example: a body with only registrationCode and name leaves 0xfffffffc,
        // so gender, phoneNr, centerPhoneNr, hexColor and both coordinates fall back to their
        // defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Consumes both the name and its value, so keys outside the options table are
                    // ignored instead of failing the parse.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null String throws, naming both the property and the
                    // JSON key, rather than storing null.
                    regCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regCode",
                            "registrationCode", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender",
                        "gender", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    phoneNr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNr",
                        "phoneNr", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    centerPhoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerPhoneNumber",
                        "centerPhoneNr", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    hexColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hexColor",
                        "hexColor", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // Unlike the string fields, an explicit null is accepted here and still clears
                    // the bit, so the stored value is null, which matches the default.
                    registrationLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    registrationLng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 were all cleared, i.e. all eight keys appeared. Every local
        // is then assigned, so the !! on the six strings cannot fail.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RegisterDeviceRequest(
                regCode!!,
                name!!,
                gender!!,
                phoneNr!!,
                centerPhoneNumber!!,
                hexColor!!,
                registrationLat,
                registrationLng
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RegisterDeviceRequest> = this.constructorRef ?:
            RegisterDeviceRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,String::class.java, String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The Kotlin defaults constructor takes the eight values, the mask and a marker. For
            // each parameter whose mask bit is still set, it ignores the null passed in and uses
            // the declared default, such as "MALE" for gender.
            localConstructor.newInstance(
                regCode,
                name,
                gender,
                phoneNr,
                centerPhoneNumber,
                hexColor,
                registrationLat,
                registrationLng,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property on each call, including the coordinates through the nullable adapter,
     * in the same key order as options.
     */
    override fun toJson(writer: JsonWriter, value_: RegisterDeviceRequest?) {
        // A null value is rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registrationCode")
        stringAdapter.toJson(writer, value_.regCode)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("phoneNr")
        stringAdapter.toJson(writer, value_.phoneNr)
        writer.name("centerPhoneNr")
        stringAdapter.toJson(writer, value_.centerPhoneNumber)
        writer.name("hexColor")
        stringAdapter.toJson(writer, value_.hexColor)
        writer.name("registrationLat")
        nullableDoubleAdapter.toJson(writer, value_.registrationLat)
        writer.name("registrationLng")
        nullableDoubleAdapter.toJson(writer, value_.registrationLng)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterDeviceRequest)"
    }
}
