/*
 * Converts UpdateDeviceRequest to and from a JSON object with 26 keys, using one Moshi adapter per
 * value type. Reading goes through the object once. It matches each key against a fixed name
 * table, decodes the value with the adapter for its type into a local variable, and builds the
 * request after the object closes. Writing emits the same 26 keys in the table's order. Several
 * JSON keys differ from the property names: "timezone", "language", "phoneNr", "weight" and
 * "stepLength" feed timeZone, deviceLanguage, phoneNumber, weightKG and stepLengthCM, and
 * "sosPhoneNr1" to "sosPhoneNr3" feed sos1 to sos3.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.LocatingInterval
import com.sylerix.watch.data.utlis.RingProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Holds no state besides the name table and the delegate adapters, which are built once from the
 * given Moshi, so one instance can serve any number of reads and writes.
 */
@Suppress("Unused", "FunctionName", "NullableBooleanElvis")
class UpdateDeviceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateDeviceRequest>() {

    /**
     * Key names in index order. selectName returns the position of a matched key, and the when
     * branches in fromJson are numbered by that position, so reordering, inserting or removing a
     * name here means renumbering those branches. Options encodes the names up front so that a
     * match does not need a String built for each key.
     */
    private val options: Options = Options.of(
        "locatingInterval",
        "timezone",
        "language",
        "sosPhoneNr1",
        "sosPhoneNr2",
        "sosPhoneNr3",
        "centerPhoneNr",
        "assistPhoneNr",
        "name",
        "gender",
        "ringProfile",
        "hexColor",
        "phoneNr",
        "weight",
        "stepLength",
        "hearts",
        "stepTarget",
        "isLaidDownAlertActive",
        "isLowBatteryAlertActive",
        "isLocatingActive",
        "isPoliceCallActive",
        "isPhonebookActive",
        "isStepCountEnabled",
        "isDialPadEnabled",
        "isAutomaticTimeChangeEnabled",
        "isEmergencyAlertActive",
    )

    /**
     * Each delegate adapter is fetched once and reused. The last argument is only a label passed
     * to Moshi, so the string adapter labelled "timeZone" also reads and writes all ten string
     * fields.
     */
    private val nullableLocatingIntervalAdapter: JsonAdapter<LocatingInterval?> =
        moshi.adapter<LocatingInterval?>(LocatingInterval::class.java, emptySet(), "locatingInterval")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "timeZone")

    private val nullableDeviceLanguageAdapter: JsonAdapter<DeviceLanguage?> =
        moshi.adapter<DeviceLanguage?>(DeviceLanguage::class.java, emptySet(), "deviceLanguage")

    private val nullableRingProfileAdapter: JsonAdapter<RingProfile?> =
        moshi.adapter<RingProfile?>(RingProfile::class.java, emptySet(), "ringProfile")

    /**
     * Shared by weight and stepLength. It uses the boxed Float type so that a JSON null can map to
     * a Kotlin null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "weightKG")

    /**
     * Shared by hearts and stepTarget.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "hearts")

    /**
     * Shared by all nine boolean flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isLaidDownAlertActive")

    /**
     * Every field starts as null, so a key absent from the input leaves its field null in the
     * result. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): UpdateDeviceRequest {
        var locatingInterval: LocatingInterval? = null
        var timeZone: String? = null
        var deviceLanguage: DeviceLanguage? = null
        var sosPhoneNr1: String? = null
        var sosPhoneNr2: String? = null
        var sosPhoneNr3: String? = null
        var centerPhoneNr: String? = null
        var assistPhoneNr: String? = null
        var name: String? = null
        var gender: String? = null
        var ringProfile: RingProfile? = null
        var hexColor: String? = null
        var phoneNumber: String? = null
        var weightKG: Float? = null
        var stepLengthCM: Float? = null
        var hearts: Int? = null
        var stepTarget: Int? = null
        var isLaidDownAlertActive: Boolean? = null
        var isLowBatteryAlertActive: Boolean? = null
        var isLocatingActive: Boolean? = null
        var isPoliceCallActive: Boolean? = null
        var isPhonebookActive: Boolean? = null
        var isStepCountEnabled: Boolean? = null
        var isDialPadEnabled: Boolean? = null
        var isAutomaticTimeChangeEnabled: Boolean? = null
        var isEmergencyAlertActive: Boolean? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // An index from 0 to 25 selects the matching field. A name not in the table yields -1
            // and falls to the last branch.
            when (reader.selectName(options)) {

                0 -> locatingInterval = nullableLocatingIntervalAdapter.fromJson(reader)

                1 -> timeZone = nullableStringAdapter.fromJson(reader)

                2 -> deviceLanguage = nullableDeviceLanguageAdapter.fromJson(reader)

                3 -> sosPhoneNr1 = nullableStringAdapter.fromJson(reader)

                4 -> sosPhoneNr2 = nullableStringAdapter.fromJson(reader)

                5 -> sosPhoneNr3 = nullableStringAdapter.fromJson(reader)

                6 -> centerPhoneNr = nullableStringAdapter.fromJson(reader)

                7 -> assistPhoneNr = nullableStringAdapter.fromJson(reader)

                8 -> name = nullableStringAdapter.fromJson(reader)

                9 -> gender = nullableStringAdapter.fromJson(reader)

                10 -> ringProfile = nullableRingProfileAdapter.fromJson(reader)

                11 -> hexColor = nullableStringAdapter.fromJson(reader)

                12 -> phoneNumber = nullableStringAdapter.fromJson(reader)

                13 -> weightKG = nullableFloatAdapter.fromJson(reader)

                14 -> stepLengthCM = nullableFloatAdapter.fromJson(reader)

                15 -> hearts = nullableIntAdapter.fromJson(reader)

                16 -> stepTarget = nullableIntAdapter.fromJson(reader)

                17 -> isLaidDownAlertActive = nullableBooleanAdapter.fromJson(reader)

                18 -> isLowBatteryAlertActive = nullableBooleanAdapter.fromJson(reader)

                19 -> isLocatingActive = nullableBooleanAdapter.fromJson(reader)

                20 -> isPoliceCallActive = nullableBooleanAdapter.fromJson(reader)

                21 -> isPhonebookActive = nullableBooleanAdapter.fromJson(reader)

                22 -> isStepCountEnabled = nullableBooleanAdapter.fromJson(reader)

                23 -> isDialPadEnabled = nullableBooleanAdapter.fromJson(reader)

                24 -> isAutomaticTimeChangeEnabled = nullableBooleanAdapter.fromJson(reader)

                25 -> isEmergencyAlertActive = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // When selectName returns -1 the name has not been consumed, so both the name
                    // and its value must be skipped before the next hasNext. The content of an
                    // unknown key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject requires the closing brace to be next, so it only succeeds after every key in
        // the object has been consumed.
        reader.endObject()
        // Named arguments bind each local to its constructor parameter, including the renamed
        // ones. For example, the value read from "sosPhoneNr1" at index 3 goes into sos1.
        return UpdateDeviceRequest(
            locatingInterval = locatingInterval,
            timeZone = timeZone,
            deviceLanguage = deviceLanguage,
            sos1 = sosPhoneNr1,
            sos2 = sosPhoneNr2,
            sos3 = sosPhoneNr3,
            centerPhoneNr = centerPhoneNr,
            assistPhoneNr = assistPhoneNr,
            name = name,
            gender = gender,
            ringProfile = ringProfile,
            hexColor = hexColor,
            phoneNumber = phoneNumber,
            weightKG = weightKG,
            stepLengthCM = stepLengthCM,
            hearts = hearts,
            stepTarget = stepTarget,
            isLaidDownAlertActive = isLaidDownAlertActive,
            isLowBatteryAlertActive = isLowBatteryAlertActive,
            isLocatingActive = isLocatingActive,
            isPoliceCallActive = isPoliceCallActive,
            isPhonebookActive = isPhonebookActive,
            isStepCountEnabled = isStepCountEnabled,
            isDialPadEnabled = isDialPadEnabled,
            isAutomaticTimeChangeEnabled = isAutomaticTimeChangeEnabled,
            isEmergencyAlertActive = isEmergencyAlertActive
        )
    }

    /**
     * A null request is refused with a NullPointerException. Callers that may pass null need this
     * adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UpdateDeviceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each of the 26 names is written in the same order as the options table. Its value is
        // then handed to the delegate adapter, even when that value is null.
        writer.beginObject()
        writer.name("locatingInterval")
        nullableLocatingIntervalAdapter.toJson(writer, value.locatingInterval)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timeZone)
        writer.name("language")
        nullableDeviceLanguageAdapter.toJson(writer, value.deviceLanguage)
        writer.name("sosPhoneNr1")
        nullableStringAdapter.toJson(writer, value.sos1)
        writer.name("sosPhoneNr2")
        nullableStringAdapter.toJson(writer, value.sos2)
        writer.name("sosPhoneNr3")
        nullableStringAdapter.toJson(writer, value.sos3)
        writer.name("centerPhoneNr")
        nullableStringAdapter.toJson(writer, value.centerPhoneNr)
        writer.name("assistPhoneNr")
        nullableStringAdapter.toJson(writer, value.assistPhoneNr)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("ringProfile")
        nullableRingProfileAdapter.toJson(writer, value.ringProfile)
        writer.name("hexColor")
        nullableStringAdapter.toJson(writer, value.hexColor)
        // phoneNumber is written under "phoneNr", the key that fromJson reads back at index 12.
        writer.name("phoneNr")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        // weightKG and stepLengthCM are written under the unit-free keys "weight" and
        // "stepLength".
        writer.name("weight")
        nullableFloatAdapter.toJson(writer, value.weightKG)
        writer.name("stepLength")
        nullableFloatAdapter.toJson(writer, value.stepLengthCM)
        writer.name("hearts")
        nullableIntAdapter.toJson(writer, value.hearts)
        writer.name("stepTarget")
        nullableIntAdapter.toJson(writer, value.stepTarget)
        writer.name("isLaidDownAlertActive")
        nullableBooleanAdapter.toJson(writer, value.isLaidDownAlertActive)
        writer.name("isLowBatteryAlertActive")
        nullableBooleanAdapter.toJson(writer, value.isLowBatteryAlertActive)
        writer.name("isLocatingActive")
        nullableBooleanAdapter.toJson(writer, value.isLocatingActive)
        writer.name("isPoliceCallActive")
        nullableBooleanAdapter.toJson(writer, value.isPoliceCallActive)
        writer.name("isPhonebookActive")
        nullableBooleanAdapter.toJson(writer, value.isPhonebookActive)
        writer.name("isStepCountEnabled")
        nullableBooleanAdapter.toJson(writer, value.isStepCountEnabled)
        writer.name("isDialPadEnabled")
        nullableBooleanAdapter.toJson(writer, value.isDialPadEnabled)
        writer.name("isAutomaticTimeChangeEnabled")
        nullableBooleanAdapter.toJson(writer, value.isAutomaticTimeChangeEnabled)
        writer.name("isEmergencyAlertActive")
        nullableBooleanAdapter.toJson(writer, value.isEmergencyAlertActive)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length of the label: 21 characters for the prefix with its
     * opening parenthesis, 19 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UpdateDeviceRequest").append(')')
    }
}
