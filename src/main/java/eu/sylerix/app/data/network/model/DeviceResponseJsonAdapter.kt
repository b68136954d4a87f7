/*
 * Converts a DeviceResponse to and from a JSON object with the keys id, registrationCode, config
 * and settings. fromJson reads the keys in any order into local nullables, skips unknown ones and
 * builds the object only after the closing brace, so all four keys must be present and non-null.
 * toJson writes the same four keys in a fixed order. Nested config and settings values go to
 * adapters taken from the shared Moshi instance when this adapter is constructed.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceResponse>() {
  /**
   * selectName returns a key's position in this list, so the numbered branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "registrationCode", "config", "settings")

  /**
   * One string adapter serves both id and registrationCode; the trailing name only labels errors
   * raised while looking the adapter up.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val configResponseAdapter: JsonAdapter<ConfigResponse> =
      moshi.adapter(ConfigResponse::class.java, emptySet(), "config")

  private val settingsResponseAdapter: JsonAdapter<SettingsResponse> =
      moshi.adapter(SettingsResponse::class.java, emptySet(), "settings")

  override fun toString(): String = "GeneratedJsonAdapter(DeviceResponse)"

  override fun fromJson(reader: JsonReader): DeviceResponse {
    var id: String? = null
    var registrationCode: String? = null
    var config: ConfigResponse? = null
    var settings: SettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. For {"id":"d1","extra":5,...}, "extra"
      // matches nothing, so selectName gives -1 and both its name and value are skipped.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> registrationCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("regCode", "registrationCode", reader)
        2 -> config = configResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        3 -> settings = settingsResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("settings", "settings", reader)
        -1 -> { //Next name is unknown to us, so we skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The presence checks run only after the whole object is read, so key order in the input does
    // not matter. An object without "settings" leaves settings null and throws missingProperty
    // here, naming both the property and the JSON key.
    return DeviceResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        regCode = registrationCode ?: throw Util.missingProperty("regCode", "registrationCode", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  /**
   * Keys are written under their JSON spellings, so regCode goes out as "registrationCode" and a
   * written object reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value: DeviceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("registrationCode")
    stringAdapter.toJson(writer, value.regCode)
    writer.name("config")
    configResponseAdapter.toJson(writer, value.config)
    writer.name("settings")
    settingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
