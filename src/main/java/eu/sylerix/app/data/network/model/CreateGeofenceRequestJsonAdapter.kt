/*
 * Converts CreateGeofenceRequest to and from a JSON object with Moshi. The constructor asks the
 * given Moshi for one delegate adapter per value type, once, and reuses them; the two String
 * fields share one delegate, as do the two LocalTime fields. fromJson walks the object key by key,
 * matches each name against options by index and stores the value in a nullable local. Only after
 * the object closes does it build the request, failing if any key was absent. toJson writes all
 * eight keys in a fixed order and rejects a null request.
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

class CreateGeofenceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateGeofenceRequest>() {

    /**
     * The position of each name is the index selectName returns, so this list must stay in step
     * with the when branches in fromJson; for example, "radiusInKm" sits at index 4 and feeds
     * radiusKM.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "name", "icon",
            "location", "radiusInKm", "startTime", "endTime", "isEnabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceId")

    /**
     * The Emoji, LatLng and LocalTime delegates must be available from the passed Moshi; these
     * lookups run while the fields are initialised, so a missing one fails when this adapter is
     * built, not on first use.
     */
    private val emojiAdapter: JsonAdapter<Emoji> = moshi.adapter(Emoji::class.java, emptySet(),
            "icon")

    private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(),
            "location")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "radiusKM")

    private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java,
            emptySet(), "startTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enabled")

    override fun fromJson(reader: JsonReader): CreateGeofenceRequest {
        // Each local stays null until its key is seen, so null after the loop means the key never
        // appeared; a key repeated in the input simply overwrites the earlier value.
        var deviceId: String? = null
        var name: String? = null
        var icon: Emoji? = null
        var location: LatLng? = null
        var radiusKM: Float? = null
        var startTime: LocalTime? = null
        var endTime: LocalTime? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws through unexpectedNull, naming both the Kotlin
                // property and the JSON key, because no property of the request is nullable.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader)
                2 -> icon = emojiAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon", reader)
                3 -> location = latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "location", "location", reader)
                4 -> radiusKM = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "radiusKM", "radiusInKm", reader)
                5 -> startTime = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime", "startTime", reader)
                6 -> endTime = localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endTime", "endTime", reader)
                7 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "isEnabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the presence checks, so input lacking "isEnabled" fails with
        // missingProperty("enabled", "isEnabled") even when every other key was read.
        reader.endObject()
        return CreateGeofenceRequest(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                location = location ?: throw Util.missingProperty("location", "location", reader),
                radiusKM = radiusKM ?: throw Util.missingProperty("radiusKM", "radiusInKm",
                        reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
                        reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateGeofenceRequest?) {
        if (value == null) {
            // A null request throws instead of being written as JSON null; callers that need null
            // output must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out under their JSON names, so radiusKM is written as "radiusInKm" and enabled
        // as "isEnabled", which is what fromJson expects to read back.
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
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
        writer.endObject()
    }

    /**
     * Gives a fixed label that identifies this adapter when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CreateGeofenceRequest)"
}
