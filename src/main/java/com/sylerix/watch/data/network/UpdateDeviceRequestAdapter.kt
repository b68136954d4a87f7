/*
 * Serialises an UpdateDeviceRequest as one JSON object in a fixed field order. Several keys differ
 * from the property names, for example timeZone becomes timezone and weightKG becomes weight.
 * Per-type Moshi adapters are built once in init and reused for every field of that type. Only the
 * five phone-number fields are written even when null; other null fields are omitted.
 */
package com.sylerix.watch.data.network

import com.sylerix.watch.data.network.model.UpdateDeviceRequest
import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.LocatingInterval
import com.sylerix.watch.data.utlis.RingProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import java.io.IOException

class UpdateDeviceRequestAdapter {

    /**
     * Each adapter serves every property of its type. The third argument in init is only a name
     * given to Moshi; the JSON keys come from writer.name in toJson.
     */
    val locatingIntervalAdapter: JsonAdapter<LocatingInterval>
    val timezoneAdapter: JsonAdapter<String>
    val deviceLanguageAdapter: JsonAdapter<DeviceLanguage>
    val ringProfileAdapter: JsonAdapter<RingProfile>
    val floatAdapter: JsonAdapter<Float>
    val integerAdapter: JsonAdapter<Int>
    val booleanAdapter: JsonAdapter<Boolean>

    init {
        // A plain Moshi instance is used, so the three enums are written by Moshi's built-in enum
        // adapter.
        val moshi = Moshi.Builder().build()
        locatingIntervalAdapter = moshi.adapter(LocatingInterval::class.java, emptySet(), "locatingInterval")
        timezoneAdapter = moshi.adapter(String::class.java, emptySet(), "timeZone")
        deviceLanguageAdapter = moshi.adapter(DeviceLanguage::class.java, emptySet(), "deviceLanguage")
        ringProfileAdapter = moshi.adapter(RingProfile::class.java, emptySet(), "ringProfile")
        // Boxed types are used so that nullable Float, Int and Boolean properties are accepted.
        floatAdapter = moshi.adapter(Float::class.javaObjectType, emptySet(), "weightKG")
        integerAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "hearts")
        booleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLaidDownAlertActive")
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, value: UpdateDeviceRequest?) {
        // A null request throws, so wrap this adapter with nullSafe for nullable values.
        if (value == null) {
            throw NullPointerException("settings was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locatingInterval")
        locatingIntervalAdapter.toJson(writer, value.locatingInterval)

        writer.name("timezone")
        timezoneAdapter.toJson(writer, value.timeZone)

        writer.name("language")
        deviceLanguageAdapter.toJson(writer, value.deviceLanguage)

        // While this is on, a null phone number is written as, for example, "sosPhoneNr1": null
        // instead of being dropped. It is set back to false afterwards rather than restored.
        writer.serializeNulls = true
        writer.name("sosPhoneNr1")
        // timezoneAdapter is a plain String adapter and is reused for all string fields.
        timezoneAdapter.toJson(writer, value.sos1)
        writer.name("sosPhoneNr2")
        timezoneAdapter.toJson(writer, value.sos2)
        writer.name("sosPhoneNr3")
        timezoneAdapter.toJson(writer, value.sos3)
        writer.name("centerPhoneNr")
        timezoneAdapter.toJson(writer, value.centerPhoneNr)
        writer.name("assistPhoneNr")
        timezoneAdapter.toJson(writer, value.assistPhoneNr)
        writer.serializeNulls = false

        writer.name("name")
        timezoneAdapter.toJson(writer, value.name)

        writer.name("gender")
        timezoneAdapter.toJson(writer, value.gender)

        writer.name("ringProfile")
        ringProfileAdapter.toJson(writer, value.ringProfile)

        writer.name("hexColor")
        timezoneAdapter.toJson(writer, value.hexColor)

        writer.name("phoneNr")
        timezoneAdapter.toJson(writer, value.phoneNumber)

        writer.name("weight")
        // The unit suffixes in weightKG and stepLengthCM are not part of the JSON keys.
        floatAdapter.toJson(writer, value.weightKG)

        writer.name("stepLength")
        floatAdapter.toJson(writer, value.stepLengthCM)

        writer.name("hearts")
        integerAdapter.toJson(writer, value.hearts)

        writer.name("stepTarget")
        integerAdapter.toJson(writer, value.stepTarget)

        // The boolean flags keep their property names as keys and are omitted when null.
        writer.name("isLaidDownAlertActive")
        booleanAdapter.toJson(writer, value.isLaidDownAlertActive)

        writer.name("isLowBatteryAlertActive")
        booleanAdapter.toJson(writer, value.isLowBatteryAlertActive)

        writer.name("isLocatingActive")
        booleanAdapter.toJson(writer, value.isLocatingActive)

        writer.name("isPoliceCallActive")
        booleanAdapter.toJson(writer, value.isPoliceCallActive)

        writer.name("isPhonebookActive")
        booleanAdapter.toJson(writer, value.isPhonebookActive)

        writer.name("isStepCountEnabled")
        booleanAdapter.toJson(writer, value.isStepCountEnabled)

        writer.name("isDialPadEnabled")
        booleanAdapter.toJson(writer, value.isDialPadEnabled)

        writer.name("isAutomaticTimeChangeEnabled")
        booleanAdapter.toJson(writer, value.isAutomaticTimeChangeEnabled)

        writer.name("isEmergencyAlertActive")
        booleanAdapter.toJson(writer, value.isEmergencyAlertActive)


        writer.endObject()
    }
}
