/*
 * Converts a phone book entry between a JSON object and PhoneBookResponse, mapping the JSON keys
 * phoneNumber and orderPos onto the properties phone and pos. The options table fixes the key
 * indexes that fromJson switches on. Both directions share one string adapter and one int adapter,
 * taken from the Moshi instance at construction.
 */
package eu.sylerix.app.data.network.model

import i8.JsonAdapter
import i8.JsonReader
import i8.JsonWriter
import i8.Moshi
import j8.Util

@OptIn(ExperimentalStdlibApi::class)
public class PhoneBookResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneBookResponse>() {
  /**
   * The index order here is the branch order in fromJson: 0 id, 1 name, 2 phoneNumber, 3 orderPos.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "phoneNumber",
      "orderPos",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id",
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java,
      emptySet(),
      "pos",
  )

  public override fun fromJson(reader: JsonReader): PhoneBookResponse {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var pos: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws at once, while a repeated key simply overwrites the
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
            "phoneNumber", reader)
        3 -> pos = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pos", "orderPos",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only checked after the whole object has been read, so an absent key throws
    // here rather than inside the loop.
    return PhoneBookResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phoneNumber", reader),
        pos = pos ?: throw Util.missingProperty("pos", "orderPos", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PhoneBookResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written every time, in the same order as the options table.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("phoneNumber")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("orderPos")
    intAdapter.toJson(writer, value_.pos)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter").append('(').append("PhoneBookResponse").append(')')
  }
}
