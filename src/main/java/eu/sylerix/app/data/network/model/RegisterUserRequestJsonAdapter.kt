/*
 * Reads and writes RegisterUserRequest as a JSON object with keys "gender", "password", "email"
 * and "mailLanguage". One String adapter serves the first three and a MailLanguage adapter serves
 * the last. fromJson tracks which keys are present in a four-bit mask. When any key is missing, it
 * uses a cached reflective constructor that fills the absent ones with the class defaults. toJson
 * writes all four keys in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.utlis.MailLanguage
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RegisterUserRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterUserRequest>() {
  /**
   * Positions 0 to 3 here map to mask bits 0 to 3 in fromJson; reordering one without the other
   * would mark the wrong field as set.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("gender", "password", "email", "mailLanguage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gender")

  private val mailLanguageAdapter: JsonAdapter<MailLanguage> =
      moshi.adapter(MailLanguage::class.java, emptySet(), "mailDeviceLanguage")

  @Volatile
  private var constructorRef: Constructor<RegisterUserRequest>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RegisterUserRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): RegisterUserRequest {
    // Bits 0 to 3 start set, and each is cleared when its key is read with a non-null value; a bit
    // left set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    var gender: String? = null
    var password: String? = null
    var email: String? = null
    var mailLanguage: MailLanguage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
              "password", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mailLanguage = mailLanguageAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("mailDeviceLanguage", "mailLanguage", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were present. Example: JSON with only password and email
    // clears bits 1 and 2, leaving 0xfffffff9. Bits 0 and 3 stay set, so gender becomes "MALE" and
    // the language becomes MailLanguage.EN.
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
              Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          gender,
          password,
          email,
          mailLanguage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RegisterUserRequest?) {
    // Null input throws instead of writing JSON null; callers that want nulls wrap the adapter
    // with nullSafe().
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
}
