/*
 * Reads and writes a CreateGeofenceRequest as a JSON object with eight keys using Moshi. Delegate
 * adapters for String, Emoji, LatLng, primitive Float, LocalTime and primitive Boolean are
 * resolved once at construction and reused on every call; the String and LocalTime adapters each
 * serve two fields. fromJson collects values into nullable locals in whatever order the keys
 * arrive and constructs the request only after endObject. toJson emits all eight keys in a fixed
 * order, mapping radiusKM to radiusInKm and enabled to isEnabled.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.internal.Util
import com.sylerix.watch.utils.Emoji
import com.google.android.gms.maps.model.LatLng
import java.time.LocalTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateGeofenceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateGeofenceRequest>() {
    /**
     * Each name's position is the index that selectName returns, and the when in fromJson depends
     * on it, so inserting a key here means renumbering the branches.
     */
    private val options = JsonReader.Options.of("deviceId", "name", "icon", "location", "radiusInKm",
            "startTime", "endTime", "isEnabled")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceId")
    private val emojiAdapter=moshi.adapter<Emoji>(Emoji::class.java,emptySet(),"icon")
    private val latLngAdapter= moshi.adapter<LatLng>(LatLng::class.java,emptySet(),"location")
    /**
     * javaPrimitiveType is non-null for Float and Boolean, so the !! here and on the Boolean
     * lookup cannot throw.
     */
    private val floatAdapter= moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(),"radiusKM")
    private val localTimeAdapter= moshi.adapter<LocalTime>(LocalTime::class.java, emptySet(),"startTime")
    private val booleanAdapter= moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): CreateGeofenceRequest {
        reader.beginObject()
        var deviceId: String?=null
        var name: String?=null
        var icon: Emoji?=null
        var location: LatLng?=null
        var radiusKM: Float?=null
        var startTime: LocalTime?=null
        var endTime: LocalTime?=null
        var enabled: Boolean?=null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip it
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the last value wins. A JSON null for any key throws a
                // JsonDataException naming the Kotlin property and the JSON key.
                0-> deviceId=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("deviceId",
                "deviceId", reader);
                1-> name=stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("name",
                        "name", reader);
                2-> icon=emojiAdapter.fromJson(reader)?: throw Util.unexpectedNull("icon", "icon",
                        reader);
                3-> location=latLngAdapter.fromJson(reader)?: throw Util.unexpectedNull("location",
                        "location", reader);
                4->radiusKM= floatAdapter.fromJson(reader)?: throw Util.unexpectedNull("radiusKM",
                "radiusInKm", reader);
                5->startTime= localTimeAdapter.fromJson(reader)?: throw Util.unexpectedNull("startTime",
                        "startTime", reader);
                6->endTime= localTimeAdapter.fromJson(reader)?: throw Util.unexpectedNull("endTime",
                        "endTime", reader);
                7->enabled=booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("enabled",
                        "isEnabled", reader);
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null and throws a missing-property
        // JsonDataException. The checks run in parameter order, so a missing deviceId is reported
        // before any other.
        return CreateGeofenceRequest(
            deviceId= deviceId ?: throw Util.missingProperty("deviceId","deviceId",reader),
            name=name ?: throw Util.missingProperty("name","name",reader),
            icon= icon ?: throw Util.missingProperty("icon","icon",reader),
            location= location ?: throw Util.missingProperty("location","location",reader),
            radiusKM=radiusKM ?: throw Util.missingProperty("radiusKM","radiusInKm",reader),
            startTime= startTime ?: throw Util.missingProperty("startTime","startTime",reader),
            endTime=endTime ?: throw Util.missingProperty("endTime","endTime",reader),
            enabled=enabled ?: throw Util.missingProperty("enabled","isEnabled",reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateGeofenceRequest?) {
        // Null is rejected rather than written as JSON null; callers that need null output must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        emojiAdapter.toJson(writer,value.icon)
        writer.name("location")
        latLngAdapter.toJson(writer,value.location)
        writer.name("radiusInKm")
        floatAdapter.toJson(writer,value.radiusKM)
        writer.name("startTime")
        localTimeAdapter.toJson(writer,value.startTime)
        writer.name("endTime")
        localTimeAdapter.toJson(writer,value.endTime)
        writer.name("isEnabled")
        booleanAdapter.toJson(writer,value.enabled)
        writer.endObject()
    }

    /**
     * The capacity of 43 is 21 prefix characters, plus 21 for the class name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("CreateGeofenceRequest")
        append(')')
    }
}
