/*
 * Reads and writes RegisterRequest as a JSON object with user and device keys, handing each nested
 * object to the Moshi adapter for its type. fromJson uses the same mask scheme as the other
 * request adapters: bit 0 stands for user and bit 1 for device, and each bit is cleared when its
 * key is read. toJson always writes both keys, user first.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterRequest>() {
    /**
     * Index 0 is user and index 1 is device; the when branches and the mask bits follow this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "device")

    private val registerUserRequestAdapter: JsonAdapter<RegisterUserRequest> =
        moshi.adapter(RegisterUserRequest::class.java, emptySet(), "user")

    private val registerDeviceRequestAdapter: JsonAdapter<RegisterDeviceRequest> =
        moshi.adapter(RegisterDeviceRequest::class.java, emptySet(), "device")


    @Volatile
    private var constructorRef: Constructor<RegisterRequest>? = null

    override fun fromJson(reader: JsonReader): RegisterRequest {
        var user: RegisterUserRequest? = null
        var device: RegisterDeviceRequest? = null
        // Example: a body holding only device ends with 0xfffffffd. Bit 0 stays set, so user is
        // built by default as RegisterUserRequest().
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
                    // A JSON null for the nested object is rejected here, while missing keys
                    // inside it are settled by the nested adapter's own defaults.
                    user = registerUserRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user",
                        "user", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    device = registerDeviceRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                        "device", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both locals are non-null and the direct
        // constructor applies.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RegisterRequest(
                user!!,
                device!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RegisterRequest> = this.constructorRef ?:
            RegisterRequest::class.java.getDeclaredConstructor(RegisterUserRequest::class.java, RegisterDeviceRequest::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A null argument whose mask bit is still set is replaced by the declared default
            // instead of being passed through.
            localConstructor.newInstance(
                user,
                device,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        registerUserRequestAdapter.toJson(writer, value_.user)
        writer.name("device")
        registerDeviceRequestAdapter.toJson(writer, value_.device)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterRequest)"
    }
}
