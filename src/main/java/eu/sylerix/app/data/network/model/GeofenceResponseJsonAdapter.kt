/*
 * Converts GeofenceResponse to and from a JSON object with nine keys, all required and non-null.
 * Adapters for the field types, including Emoji, LatLng and LocalTime, are fetched from the Moshi
 * instance once in the constructor, so a type it cannot handle fails when this adapter is built
 * rather than during parsing. fromJson stores each value in a local nullable as its key arrives,
 * skips unknown keys and checks for missing ones only after the closing brace. toJson writes the
 * keys in the order of the options list.
 */
package eu.sylerix.app.data.network.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.utils.Emoji
import java.time.LocalTime

class GeofenceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeofenceResponse>() {
  /**
   * List positions drive the when branches in fromJson. radiusInKm and isEnabled are the JSON
   * spellings of radiusKM and enabled.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "icon",
      "location",
      "radiusInKm",
      "startTime",
      "endTime",
      "isEnabled",
      "deviceId")

  /**
   * This adapter is shared by id, name and deviceId; the trailing name only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val emojiAdapter: JsonAdapter<Emoji> =
      moshi.adapter(Emoji::class.java, emptySet(), "icon")

  private val latLngAdapter: JsonAdapter<LatLng> =
      moshi.adapter(LatLng::class.java, emptySet(), "location")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.java, emptySet(), "radiusKM")

  /**
   * This adapter is shared by startTime and endTime.
   */
  private val localTimeAdapter: JsonAdapter<LocalTime> =
      moshi.adapter(LocalTime::class.java, emptySet(), "startTime")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  override fun toString(): String = "GeneratedJsonAdapter(GeofenceResponse)"

  override fun fromJson(reader: JsonReader): GeofenceResponse {
    var geofenceId: String? = null
    var geofenceName: String? = null
    var icon: Emoji? = null
    var location: LatLng? = null
    var radiusKm: Float? = null
    var startTime: LocalTime? = null
    var endTime: LocalTime? = null
    var enabled: Boolean? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps the last value. For example, two "name" entries, "A" and then "B",
      // give the name "B".
      when (reader.selectName(options)) {
        0 -> geofenceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> geofenceName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        2 -> icon = emojiAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("icon", "icon", reader)
        3 -> location = latLngAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("location", "location", reader)
        // Errors report both the property name radiusKM and the JSON key radiusInKm, so a message
        // points to either spelling.
        4 -> radiusKm = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("radiusKM", "radiusInKm", reader)
        5 -> startTime = localTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startTime", "startTime", reader)
        6 -> endTime = localTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("endTime", "endTime", reader)
        7 -> enabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("enabled", "isEnabled", reader)
        8 -> deviceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceId", "deviceId", reader)
        -1 -> { //Next name is unknown to us, so we skip it
          // An unmatched key such as "color" makes selectName return -1. Its name is skipped, then
          // its whole value, including any nested object or array.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the object is built, so the reader is left after this
    // object even when a later check throws.
    reader.endObject()
    // Named arguments are evaluated in written order, so the first missing key throws. An object
    // holding only id and name fails on icon.
    return GeofenceResponse(
        id = geofenceId ?: throw Util.missingProperty("id", "id", reader),
        name = geofenceName ?: throw Util.missingProperty("name", "name", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        radiusKM = radiusKm ?: throw Util.missingProperty("radiusKM", "radiusInKm", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  /**
   * Each value is written by the same adapter fromJson used for it, so a written object reads back
   * through this adapter.
   */
  override fun toJson(writer: JsonWriter, value: GeofenceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("icon")
    emojiAdapter.toJson(writer, value.icon)
    writer.name("location")
    latLngAdapter.toJson(writer, value.location)
    writer.name("radiusInKm")
    floatAdapter.toJson(writer, value.radiusKM)
    writer.name("startTime")
    localTimeAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    localTimeAdapter.toJson(writer, value.endTime)
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.endObject()
  }
}
