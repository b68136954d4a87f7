/*
 * Converts RegisterRequest to and from a JSON object with keys "user" and "device", passing each
 * nested value to an adapter taken from the Moshi instance. fromJson records which keys it has
 * seen in a bit mask. It then calls either the plain constructor or a reflective defaults
 * constructor, which is cached in constructorRef across calls. toJson always writes both keys in a
 * fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RegisterRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterRequest>() {
  /**
   * The index order here is what selectName returns, so the when branches 0 and 1 must stay in
   * step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "device")

  private val registerUserRequestAdapter: JsonAdapter<RegisterUserRequest> =
      moshi.adapter(RegisterUserRequest::class.java, emptySet(), "user")

  private val registerDeviceRequestAdapter: JsonAdapter<RegisterDeviceRequest> =
      moshi.adapter(RegisterDeviceRequest::class.java, emptySet(), "device")

  @Volatile
  private var constructorRef: Constructor<RegisterRequest>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RegisterRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): RegisterRequest {
    // All bits start set. Bit 0 is cleared once "user" is read and bit 1 once "device" is read, so
    // a bit that is still set marks a parameter to be filled by its default.
    var mask0 = -1
    var userRequest: RegisterUserRequest? = null
    var deviceRequest: RegisterDeviceRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here rather than falling back to a default; a repeated key
          // overwrites the earlier value.
          userRequest = registerUserRequestAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("user", "user", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deviceRequest = registerDeviceRequestAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("device", "device", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared gives 0xfffffffc, so the !! below cannot fail. With only "user"
    // present the mask stays 0xfffffffe, bit 1 is still set, and the defaults constructor supplies
    // device.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RegisterRequest(
          userRequest!!,
          deviceRequest!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RegisterRequest> = this.constructorRef ?:
          RegisterRequest::class.java.getDeclaredConstructor(RegisterUserRequest::class.java,
              RegisterDeviceRequest::class.java, Int::class.javaPrimitiveType,
              DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          userRequest,
          deviceRequest,
          mask0,
          null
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
}
