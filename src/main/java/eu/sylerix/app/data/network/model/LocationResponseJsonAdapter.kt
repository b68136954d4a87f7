/*
 * Converts LocationResponse to and from a single JSON object through Moshi. Construction fetches
 * one delegate adapter per value type from the given Moshi instance, and both directions route
 * every field through the matching delegate. Reading collects values into nullable locals and
 * builds the object only after the closing brace, so required fields are checked once the whole
 * object has been seen. Writing emits the same twelve keys in a fixed order.
 */
package eu.sylerix.app.data.network.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.database.entities.location.LocatingType
import java.time.Instant

class LocationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationResponse>() {
    /**
     * Each key's position here is the index selectName returns, so the when branches in fromJson
     * must follow this order. For example, "deviceId" sits at index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "position", "speed", "direction", "batteryLevel", "positionDeterminedBy", "deviceId",
            "date", "updatedAt", "createdAt", "lastResponse", "signalStrength")

    /**
     * Shared by id and deviceId, although it was fetched under the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
            moshi.adapter(LatLng::class.java, emptySet(), "position")

    /**
     * One Float delegate serves both speed and direction.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "speed")

    /**
     * Serves both battery and signal.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "battery")

    private val nullableLocatingTypeAdapter: JsonAdapter<LocatingType?> =
            moshi.adapter(LocatingType::class.java, emptySet(), "locatingType")

    /**
     * Serves time, updatedAt, createdAt and lastResponse.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
            moshi.adapter(Instant::class.java, emptySet(), "time")

    /**
     * Every local starts null, so a null id or deviceId after the loop means the key never
     * appeared. An explicit JSON null for either is rejected at once inside the loop. A repeated
     * key overwrites the earlier value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): LocationResponse {
        var id: String? = null
        var position: LatLng? = null
        var speed: Float? = null
        var direction: Float? = null
        var battery: Int? = null
        var locatingType: LocatingType? = null
        var deviceId: String? = null
        var time: Instant? = null
        var updatedAt: Instant? = null
        var createdAt: Instant? = null
        var lastResponse: Instant? = null
        var signal: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                // Optional fields end up null both when the key holds null and when it is absent,
                // and the two cases cannot be told apart afterwards.
                1 -> position = nullableLatLngAdapter.fromJson(reader)
                2 -> speed = nullableFloatAdapter.fromJson(reader)
                3 -> direction = nullableFloatAdapter.fromJson(reader)
                4 -> battery = nullableIntAdapter.fromJson(reader)
                5 -> locatingType = nullableLocatingTypeAdapter.fromJson(reader)
                6 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                7 -> time = nullableInstantAdapter.fromJson(reader)
                8 -> updatedAt = nullableInstantAdapter.fromJson(reader)
                9 -> createdAt = nullableInstantAdapter.fromJson(reader)
                10 -> lastResponse = nullableInstantAdapter.fromJson(reader)
                11 -> signal = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be consumed as well as the name, or the reader would sit on
                    // the value when the next key is expected. Unknown keys therefore never cause
                    // an error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before deviceId, so an object that lacks both is reported as missing id.
        if (id != null) {
            return LocationResponse(id, position, speed, direction, battery, locatingType,
                    deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader), time,
                    updatedAt, createdAt, lastResponse, signal)
        } else {
            throw Util.missingProperty("id", "id", reader)
        }
    }

    /**
     * A null LocationResponse throws instead of being written as JSON null; wrapping this adapter
     * with nullSafe() covers that case. Whether keys whose value is null appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: LocationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("position")
        nullableLatLngAdapter.toJson(writer, value.position)
        writer.name("speed")
        nullableFloatAdapter.toJson(writer, value.speed)
        writer.name("direction")
        nullableFloatAdapter.toJson(writer, value.direction)
        writer.name("batteryLevel")
        nullableIntAdapter.toJson(writer, value.battery)
        writer.name("positionDeterminedBy")
        nullableLocatingTypeAdapter.toJson(writer, value.locatingType)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("date")
        nullableInstantAdapter.toJson(writer, value.time)
        writer.name("updatedAt")
        nullableInstantAdapter.toJson(writer, value.updatedAt)
        writer.name("createdAt")
        nullableInstantAdapter.toJson(writer, value.createdAt)
        writer.name("lastResponse")
        nullableInstantAdapter.toJson(writer, value.lastResponse)
        writer.name("signalStrength")
        nullableIntAdapter.toJson(writer, value.signal)
        writer.endObject()
    }

    /**
     * The 41 is only the builder's starting capacity and does not limit the text.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("LocationResponse").append(')') }
}
