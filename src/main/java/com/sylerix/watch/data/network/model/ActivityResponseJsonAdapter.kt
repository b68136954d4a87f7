/*
 * Converts ActivityResponse to and from a JSON object, passing each field's value to an adapter
 * that is looked up once from Moshi when the object is built. fromJson stores each known key's
 * value in a local, in any order, and builds the data class after the object closes. The required
 * id, type, deviceId and createdAt fail with a null error if their value decodes to null, and with
 * a missing-property error if their key never appears. text and geofence may be absent or null.
 * toJson writes all six keys in a fixed order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class ActivityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActivityResponse>() {
    /**
     * A key's position in this table picks its branch in fromJson, with id as 0 and createdAt as
     * 5, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "text", "type", "deviceId", "geofence", "createdAt")

    /**
     * Both id and deviceId use this adapter, although it is looked up under the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * This is the same String lookup as stringAdapter, but typed as nullable so that a decoded
     * null can be kept for text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java, emptySet(), "text")

    private val activityTypeAdapter: JsonAdapter<com.sylerix.watch.utils.ActivityType> =
        moshi.adapter<com.sylerix.watch.utils.ActivityType>(com.sylerix.watch.utils.ActivityType::class.java, emptySet(), "type")

    private val nullableGeofenceResponseAdapter: JsonAdapter<GeofenceResponse?> =
        moshi.adapter<GeofenceResponse>(GeofenceResponse::class.java, emptySet(), "geofence")

    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter<Instant>(Instant::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): ActivityResponse {
        reader.beginObject()
        var id: String? = null
        var text: String? = null
        var type: com.sylerix.watch.utils.ActivityType? = null
        var deviceId: String? = null
        var geofence: GeofenceResponse? = null
        var createdAt: Instant? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns the index of a known key or -1. For {"id":"a1","x":5} it yields 0
            // and then -1, and the unknown x is skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present with a null value is rejected here, before the
                    // missing-key checks that follow.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    type = activityTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                3 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }

                4 -> {
                    geofence = nullableGeofenceResponseAdapter.fromJson(reader)
                }

                5 -> {
                    createdAt = instantAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so they catch any required key that is absent
        // from the whole object. Each error names both the property and its JSON key.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (deviceId == null) {
            throw Util.missingProperty("deviceId", "deviceId", reader)
        }
        if (createdAt == null) {
            throw Util.missingProperty("createdAt", "createdAt", reader)
        }
        return ActivityResponse(
            id = id,
            text = text,
            type = type,
            deviceId = deviceId,
            geofence = geofence,
            createdAt = createdAt,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ActivityResponse?,
    ) {
        // The parameter is nullable to match JsonAdapter, but a null value is refused rather than
        // written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        // A null text or geofence is passed on to its adapter. Whether the key then appears with
        // null or is dropped depends on the writer's serializeNulls setting.
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("type")
        activityTypeAdapter.toJson(writer, value_.type)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("geofence")
        nullableGeofenceResponseAdapter.toJson(writer, value_.geofence)
        writer.name("createdAt")
        instantAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActivityResponse)"
}
