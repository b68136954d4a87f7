/*
 * Converts GeofenceResponse to and from JSON with Moshi. fromJson walks the object's keys once and
 * matches each against the options table by index. It hands each value to a per-type adapter and
 * stores it in a local. Only after endObject does it check that all nine properties were present
 * and build the response. toJson writes the same nine keys in a fixed order, and the per-type
 * adapters are fetched from the Moshi instance once at construction and reused on every call.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalTime

/**
 * ```
 * @JsonClass(generateAdapter = true)
 * data class GeofenceResponse
 * ```
 */
class GeofenceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GeofenceResponse>() {
    /**
     * Key order here is the contract for fromJson: selectName returns a name's position in this
     * list, so index 4 means "radiusInKm" and index 7 means "isEnabled". Reordering these names
     * without renumbering the when branches would store values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "icon", "location", "radiusInKm", "startTime", "endTime", "isEnabled", "deviceId")
    /**
     * One instance is shared by id, name and deviceId, so all three read and write through the
     * same String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val emojiAdapter: JsonAdapter<Emoji> = moshi.adapter(Emoji::class.java, emptySet(), "icon")
    private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(), "location")
    /**
     * Requested for the primitive float type, matching a radius that is never null.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "radiusKM")
    private val localTimeAdapter: JsonAdapter<LocalTime> = moshi.adapter(LocalTime::class.java, emptySet(), "startTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")

    override fun toString(): String = "GeneratedJsonAdapter(" + "GeofenceResponse" + ")"

    /**
     * Fields are gathered into nullable locals first, because keys may arrive in any order;
     * presence is judged only once the object has been fully read.
     */
    override fun fromJson(reader: JsonReader): GeofenceResponse {
        var id: String? = null
        var name: String? = null
        var icon: Emoji? = null
        var location: LatLng? = null
        var radiusKM: Float? = null
        var startTime: LocalTime? = null
        var endTime: LocalTime? = null
        var enabled: Boolean? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 for a
            // key not in the table.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for any of these required fields fails immediately
                    // with unexpectedNull, naming both the Kotlin property and the JSON key. If a
                    // key appears twice, the later value overwrites the earlier one.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    icon = this.emojiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                }
                3 -> {
                    location = this.latLngAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
                }
                4 -> {
                    // Example: {"radiusInKm": null} throws here, reporting property radiusKM and
                    // JSON key radiusInKm, since the wire name differs from the property name.
                    radiusKM = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radiusKM", "radiusInKm", reader)
                }
                5 -> {
                    startTime = this.localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }
                6 -> {
                    endTime = this.localTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                }
                7 -> {
                    enabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "isEnabled", reader)
                }
                8 -> {
                    deviceId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                }
                -1 -> {
                    // Unknown keys are tolerated: the name and its whole value, including nested
                    // objects or arrays, are consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object is read. A body lacking
        // "isEnabled" throws missingProperty for enabled/isEnabled even though every other field
        // parsed.
        return GeofenceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader),
            radiusKM = radiusKM ?: throw Util.missingProperty("radiusKM", "radiusInKm", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "isEnabled", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GeofenceResponse?,
    ) {
        // Null input is rejected rather than written as JSON null; callers that need null output
        // must use a nullSafe wrapper, as the message says.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        this.emojiAdapter.toJson(writer, value_.icon)
        writer.name("location")
        this.latLngAdapter.toJson(writer, value_.location)
        // These wire keys match the ones fromJson looks up, so radiusKM goes out as "radiusInKm"
        // and enabled as "isEnabled".
        writer.name("radiusInKm")
        this.floatAdapter.toJson(writer, value_.radiusKM)
        writer.name("startTime")
        this.localTimeAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        this.localTimeAdapter.toJson(writer, value_.endTime)
        writer.name("isEnabled")
        this.booleanAdapter.toJson(writer, value_.enabled)
        writer.name("deviceId")
        this.stringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
