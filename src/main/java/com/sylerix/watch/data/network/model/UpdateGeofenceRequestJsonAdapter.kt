/*
 * Converts UpdateGeofenceRequest to and from a seven-key JSON object, using one Moshi adapter per
 * value type. fromJson matches each key against the options table, decodes the value into a local,
 * and passes the seven locals by position to the primary constructor. toJson writes the keys in
 * the same order. The key "radiusInKm" maps to radiusKM and "isEnabled" maps to enabled.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import java.time.LocalTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("Unused", "FunctionName")
class UpdateGeofenceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateGeofenceRequest>() {

    /**
     * The positions here are the indices matched by the when in fromJson, so any change of order
     * must be mirrored there.
     */
    private val options: Options = Options.of(
        "name",
        "icon",
        "location",
        "radiusInKm",
        "startTime",
        "endTime",
        "isEnabled",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableEmojiAdapter: JsonAdapter<Emoji?> =
        moshi.adapter<Emoji?>(Emoji::class.java, emptySet(), "icon")

    private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
        moshi.adapter<LatLng?>(LatLng::class.java, emptySet(), "location")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "radiusKM")

    /**
     * One LocalTime adapter serves both startTime and endTime.
     */
    private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
        moshi.adapter<LocalTime?>(LocalTime::class.java, emptySet(), "startTime")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

    /**
     * Fields missing from the input stay null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): UpdateGeofenceRequest {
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

                0 -> name = nullableStringAdapter.fromJson(reader)

                1 -> icon = nullableEmojiAdapter.fromJson(reader)

                2 -> location = nullableLatLngAdapter.fromJson(reader)

                3 -> radiusKM = nullableFloatAdapter.fromJson(reader)

                4 -> startTime = nullableLocalTimeAdapter.fromJson(reader)

                5 -> endTime = nullableLocalTimeAdapter.fromJson(reader)

                6 -> enabled = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // On -1 the unmatched name is still pending, so both it and its value are
                    // skipped and the key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the constructor's parameter order:
        // name, icon, location, radiusKM, startTime, endTime, enabled.
        return UpdateGeofenceRequest(name, icon, location, radiusKM, startTime, endTime, enabled)
    }

    override fun toJson(writer: JsonWriter, value: UpdateGeofenceRequest?) {
        // A null request is refused with a NullPointerException. Wrapping this adapter with
        // nullSafe() lets it accept null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("icon")
        nullableEmojiAdapter.toJson(writer, value.icon)
        writer.name("location")
        nullableLatLngAdapter.toJson(writer, value.location)
        writer.name("radiusInKm")
        nullableFloatAdapter.toJson(writer, value.radiusKM)
        writer.name("startTime")
        nullableLocalTimeAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableLocalTimeAdapter.toJson(writer, value.endTime)
        writer.name("isEnabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the label: 21 characters for the prefix, 21 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UpdateGeofenceRequest").append(')')
    }
}
