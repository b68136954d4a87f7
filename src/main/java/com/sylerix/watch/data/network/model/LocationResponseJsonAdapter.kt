/*
 * Reads and writes LocationResponse as JSON through Moshi. fromJson scans the object's keys in
 * whatever order they arrive, maps each to a field by its index in the options table, and fills a
 * local through a type-specific adapter. When the object ends it builds the response, requiring
 * only id and deviceId. toJson emits all thirteen keys in table order. Adapters are looked up once
 * per instance and shared across fields of the same type.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.database.entities.location.LocatingType
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * ```
 * @JsonClass(generateAdapter = true)
 * data class LocationResponse
 * ```
 */
class LocationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LocationResponse>() {
    /**
     * The index in this list is what selectName returns and what the when branches in fromJson
     * switch on, so "date" is 7 and "trackingMode" is 12; the two must be kept in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "position",
            "speed",
            "direction",
            "batteryLevel",
            "positionDeterminedBy",
            "deviceId",
            "date",
            "updatedAt",
            "createdAt",
            "lastResponse",
            "signalStrength",
            "trackingMode"
        )
    /**
     * This non-nullable adapter is shared by id and deviceId, the only two fields fromJson insists
     * on.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableLatLngAdapter: JsonAdapter<LatLng?> = moshi.adapter(LatLng::class.java, emptySet(), "position")
    /**
     * Requested with the boxed Float type because speed and direction are nullable; the same
     * instance reads both fields.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "speed")
    /**
     * Shared by battery and signal.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "battery")
    private val nullableLocatingTypeAdapter: JsonAdapter<LocatingType?> =
        moshi.adapter(LocatingType::class.java, emptySet(), "locatingType")
    /**
     * A single Instant adapter reads time, updatedAt, createdAt and lastResponse.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "time")
    private val nullableTrackingModeAdapter: JsonAdapter<TrackingMode?> =
        moshi.adapter(TrackingMode::class.java, emptySet(), "trackingMode")

    override fun toString(): String = "GeneratedJsonAdapter(" + "LocationResponse" + ")"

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
        var trackingMode: TrackingMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for id throws unexpectedNull at once, unlike the optional fields
                    // below, which accept null.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // For optional fields, an explicit null and a missing key both leave the local
                    // null, so the two cases cannot be told apart afterward.
                    position = this.nullableLatLngAdapter.fromJson(reader)
                }
                2 -> {
                    speed = this.nullableFloatAdapter.fromJson(reader)
                }
                3 -> {
                    direction = this.nullableFloatAdapter.fromJson(reader)
                }
                4 -> {
                    battery = this.nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    locatingType = this.nullableLocatingTypeAdapter.fromJson(reader)
                }
                6 -> {
                    deviceId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                }
                7 -> {
                    time = this.nullableInstantAdapter.fromJson(reader)
                }
                8 -> {
                    updatedAt = this.nullableInstantAdapter.fromJson(reader)
                }
                9 -> {
                    createdAt = this.nullableInstantAdapter.fromJson(reader)
                }
                10 -> {
                    lastResponse = this.nullableInstantAdapter.fromJson(reader)
                }
                11 -> {
                    signal = this.nullableIntAdapter.fromJson(reader)
                }
                12 -> {
                    trackingMode = this.nullableTrackingModeAdapter.fromJson(reader)
                }
                -1 -> {
                    // Keys outside the table are skipped together with their whole values, keeping
                    // the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: {"id":"a","deviceId":"d","speed":null,"extra":1} yields id a, deviceId d,
        // speed null and every other field null, with extra ignored. Dropping "deviceId" instead
        // throws missingProperty here.
        return LocationResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            position = position,
            speed = speed,
            direction = direction,
            battery = battery,
            locatingType = locatingType,
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            time = time,
            updatedAt = updatedAt,
            createdAt = createdAt,
            lastResponse = lastResponse,
            signal = signal,
            trackingMode = trackingMode
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LocationResponse?,
    ) {
        // Passing null throws instead of writing JSON null; wrap the adapter with nullSafe for
        // that.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("position")
        // The name is emitted before each value, null or not; Moshi's writer decides from its
        // serializeNulls setting whether a null pair is kept in the output.
        this.nullableLatLngAdapter.toJson(writer, value_.position)
        writer.name("speed")
        this.nullableFloatAdapter.toJson(writer, value_.speed)
        writer.name("direction")
        this.nullableFloatAdapter.toJson(writer, value_.direction)
        writer.name("batteryLevel")
        this.nullableIntAdapter.toJson(writer, value_.battery)
        writer.name("positionDeterminedBy")
        this.nullableLocatingTypeAdapter.toJson(writer, value_.locatingType)
        writer.name("deviceId")
        this.stringAdapter.toJson(writer, value_.deviceId)
        // time is written under "date", the same key fromJson maps back to time, so the wire name
        // round-trips.
        writer.name("date")
        this.nullableInstantAdapter.toJson(writer, value_.time)
        writer.name("updatedAt")
        this.nullableInstantAdapter.toJson(writer, value_.updatedAt)
        writer.name("createdAt")
        this.nullableInstantAdapter.toJson(writer, value_.createdAt)
        writer.name("lastResponse")
        this.nullableInstantAdapter.toJson(writer, value_.lastResponse)
        writer.name("signalStrength")
        this.nullableIntAdapter.toJson(writer, value_.signal)
        writer.name("trackingMode")
        this.nullableTrackingModeAdapter.toJson(writer, value_.trackingMode)
        writer.endObject()
    }
}
