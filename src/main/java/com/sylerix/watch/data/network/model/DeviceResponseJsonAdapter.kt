/*
 * Reads and writes a DeviceResponse JSON object with keys id, registrationCode, config, settings
 * and trackingMode. fromJson gathers the values by key index into locals, skips unknown keys, and
 * builds the response only after confirming the four required values are present. The nested
 * config and settings objects are handed whole to their own adapters from Moshi. trackingMode has
 * no presence check, so it is the one value that may end up null.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.repositories.base.TrackingMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceResponse>() {
    
    /**
     * Branch numbers in fromJson are positions in this list. For example, "config" is 2 and
     * "trackingMode" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "registrationCode", "config", "settings", "trackingMode"
    )
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val configResponseAdapter: JsonAdapter<ConfigResponse> =
        moshi.adapter(ConfigResponse::class.java, emptySet(), "config")
    private val settingsResponseAdapter: JsonAdapter<SettingsResponse> =
        moshi.adapter(SettingsResponse::class.java, emptySet(), "settings")
    /**
     * Declared as nullable because its result is stored directly, without the unexpected-null
     * check the other four properties get.
     */
    private val nullableTrackingModeAdapter: JsonAdapter<TrackingMode?> =
        moshi.adapter(TrackingMode::class.java, emptySet(), "trackingMode")
    
    override fun fromJson(reader: JsonReader): DeviceResponse {
        reader.beginObject()
        var deviceId: String? = null
        var registrationCode: String? = null
        var config: ConfigResponse? = null
        var settings: SettingsResponse? = null
        var trackingMode: TrackingMode? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // stringAdapter reads both the id and the registration code, and a JSON null for
                // either one throws at once.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> registrationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "regCode", "registrationCode", reader 
                )
                // The whole nested config object is consumed here. An error inside it comes from
                // ConfigResponse's adapter, not from this one.
                2 -> config = configResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "config", "config", reader
                )
                3 -> settings = settingsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "settings", "settings", reader
                )
                // An explicit null and an absent key both leave trackingMode null, and no
                // missingProperty check follows for it.
                4 -> trackingMode = nullableTrackingModeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The errors name the Kotlin property first and the JSON key second. For example, a
        // missing registration code is reported as regCode, registrationCode.
        if (deviceId == null) throw Util.missingProperty("id", "id", reader)
        if (registrationCode == null) throw Util.missingProperty("regCode", "registrationCode", reader)
        if (config == null) throw Util.missingProperty("config", "config", reader)
        if (settings == null) throw Util.missingProperty("settings", "settings", reader)
        return DeviceResponse(
            id = deviceId,
            regCode = registrationCode,
            config = config,
            settings = settings,
            trackingMode = trackingMode
        )
    }
    
    /**
     * Output keys are the JSON names, so regCode is written under "registrationCode". trackingMode
     * is passed to its adapter even when it is null.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("registrationCode")
        stringAdapter.toJson(writer, value_.regCode)
        writer.name("config")
        configResponseAdapter.toJson(writer, value_.config)
        writer.name("settings")
        settingsResponseAdapter.toJson(writer, value_.settings)
        writer.name("trackingMode")
        nullableTrackingModeAdapter.toJson(writer, value_.trackingMode)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(DeviceResponse)"
}
