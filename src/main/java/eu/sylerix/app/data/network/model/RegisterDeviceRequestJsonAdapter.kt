/*
 * Converts a device registration object between JSON and RegisterDeviceRequest, mapping
 * registrationCode, phoneNr and centerPhoneNr onto the renamed properties. While reading, fromJson
 * clears one bit of a mask for each key it sees. When some keys were absent, it calls Kotlin's
 * default-arguments constructor through reflection, so the class defaults fill the gaps, and
 * caches that constructor in constructorRef. Writing always emits all six keys.
 */
package eu.sylerix.app.data.network.model

import i8.JsonAdapter
import i8.JsonReader
import i8.JsonWriter
import i8.Moshi
import j8.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class RegisterDeviceRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterDeviceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "registrationCode",
      "name",
      "gender",
      "phoneNr",
      "centerPhoneNr",
      "hexColor",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "regCode",
  )

  /**
   * Filled on the first read that lacks a key and reused by later reads; volatile makes the cached
   * value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<RegisterDeviceRequest>? = null

  public override fun fromJson(reader: JsonReader): RegisterDeviceRequest {
    // Each bit still set marks a parameter that keeps its default value
    var mask0 = -1
    var regCode: String? = null
    var name: String? = null
    var gender: String? = null
    var phoneNr: String? = null
    var centerPhoneNumber: String? = null
    var hexColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          regCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regCode",
              "registrationCode", reader)
          // Bit n, with value 1 shl n, belongs to the option at index n, so regCode clears 1, name
          // clears 2, and so on up to hexColor, which clears 0x20.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          phoneNr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNr",
              "phoneNr", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          centerPhoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "centerPhoneNumber", "centerPhoneNr", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          hexColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hexColor",
              "hexColor", reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with its low six bits cleared, meaning every one of the six keys was seen. For
    // example, a body with only registrationCode and name leaves mask0 = -1 and not 3 = -4, so the
    // reflective branch runs.
    if (mask0 == -64) {
      // All parameters were read, so the constructor can be called directly
      return RegisterDeviceRequest(
          regCode = regCode as String,
          name = name as String,
          gender = gender as String,
          phoneNr = phoneNr as String,
          centerPhoneNumber = centerPhoneNumber as String,
          hexColor = hexColor as String,
      )
    } else {
      // The parameter list is the six strings followed by the int mask and the marker type,
      // matching the constructor Kotlin adds for default arguments.
      val localConstructor: Constructor<RegisterDeviceRequest> = this.constructorRef ?:
          RegisterDeviceRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Properties whose bit is still set are passed as null and replaced by their defaults inside
      // that constructor, so in the example above gender becomes MALE and hexColor becomes
      // #E7451B. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          regCode,
          name,
          gender,
          phoneNr,
          centerPhoneNumber,
          hexColor,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterDeviceRequest?) {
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
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter").append('(').append("RegisterDeviceRequest").append(')')
  }
}
