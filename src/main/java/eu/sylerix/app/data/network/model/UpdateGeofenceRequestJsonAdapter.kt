/*
 * Reads and writes UpdateGeofenceRequest as a JSON object with the keys name, icon, location,
 * radiusInKm, startTime, endTime and isEnabled. Each key is handled by a Moshi adapter for its
 * value type. These adapters are built once per instance from the Moshi passed in. fromJson
 * gathers values in locals and builds the request only after the loop, so a missing key leaves its
 * property null. toJson writes all seven keys in one fixed order.
 */
package eu.sylerix.app.data.network.model

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import eu.sylerix.app.utils.Emoji
import java.time.LocalTime
import java.util.Objects

class UpdateGeofenceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateGeofenceRequest>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson must follow this order. startTime and endTime share one adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "icon", "location", "radiusInKm",
        "startTime", "endTime", "isEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableEmojiAdapter: JsonAdapter<Emoji?> =
        moshi.adapter(Emoji::class.java, emptySet(), "icon")

    private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
        moshi.adapter(LatLng::class.java, emptySet(), "location")

    /**
     * javaObjectType asks for the boxed Float so a JSON null can be held. The label given here
     * differs from the JSON key and does not change which key is read or written; those keys come
     * from options and writer.name.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "radiusKM")

    private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
        moshi.adapter(LocalTime::class.java, emptySet(), "startTime")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    public override fun fromJson(reader: JsonReader): UpdateGeofenceRequest {
        var name: String? = null
        var icon: Emoji? = null
        var location: LatLng? = null
        var radiusKM: Float? = null
        var startTime: LocalTime? = null
        var endTime: LocalTime? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    icon = nullableEmojiAdapter.fromJson(reader)
                }
                2 -> {
                    location = nullableLatLngAdapter.fromJson(reader)
                }
                3 -> {
                    radiusKM = nullableFloatAdapter.fromJson(reader)
                }
                4 -> {
                    startTime = nullableLocalTimeAdapter.fromJson(reader)
                }
                5 -> {
                    endTime = nullableLocalTimeAdapter.fromJson(reader)
                }
                6 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
          reader.endObject()
        return UpdateGeofenceRequest(name, icon, location, radiusKM, startTime, endTime, enabled)
    }

    public override fun toJson(writer: JsonWriter, value_: UpdateGeofenceRequest?) {
        // A null request throws NullPointerException with this message. A nullSafe() wrapper
        // handles null before this method is reached.
        val value_ = Objects.requireNonNull<UpdateGeofenceRequest>(value_ , {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        } )
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        nullableEmojiAdapter.toJson(writer, value_.icon)
        writer.name("location")
        nullableLatLngAdapter.toJson(writer, value_.location)
        // The property radiusKM is written under the key radiusInKm, the same key fromJson reads
        // at index 3.
        writer.name("radiusInKm")
        nullableFloatAdapter.toJson(writer, value_.radiusKM)
        writer.name("startTime")
        nullableLocalTimeAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableLocalTimeAdapter.toJson(writer, value_.endTime)
        writer.name("isEnabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }

    /**
     * 35 is only an initial capacity; the builder grows to fit the full text.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(")
            append("UpdateGeofenceRequest")
            append(')')
        }
}
