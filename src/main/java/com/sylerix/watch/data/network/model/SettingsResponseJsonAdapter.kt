/*
 * Converts the settings JSON object to and from SettingsResponse by hand. The constructor asks the
 * Moshi instance once for one delegate adapter per value type, and both directions reuse them.
 * fromJson matches each key against the options table, decodes the value into a local, checks the
 * required values once the object closes and then builds the response. toJson writes every
 * property back under its JSON key in a fixed order. Several JSON keys differ from the property
 * names, such as timezone for timeZone, sosPhoneNr1 for sos1, avatarUploadedAt for
 * lastProfileUpdate and weight for weightKG.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.LocatingInterval
import com.sylerix.watch.data.utlis.RingProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.Instant

/**
 * Moshi is used only to look up delegates during construction; every field is a read-only adapter
 * and fromJson keeps its values in locals, so one instance holds no state between reads and
 * writes.
 */
class SettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsResponse>() {

    /**
     * Key table for selectName: the position of each key is the branch number in fromJson's when,
     * so inserting or reordering a key means renumbering those branches. Keys match exactly as
     * written, e.g. "timezone" here, not "timeZone".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "locatingInterval",
        "timezone",
        "language",
        "sosPhoneNr1",
        "sosPhoneNr2",
        "sosPhoneNr3",
        "centerPhoneNr",
        "assistPhoneNr",
        "name",
        "avatarUploadedAt",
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
        "isDialPadEnabled",
        "isStepCountEnabled",
        "isAutomaticTimeChangeEnabled",
        "isEmergencyAlertActive",
    )

    /**
     * Each delegate below is shared by every property of its type; the last argument is only a
     * label for Moshi's lookup error messages, so it names one property of that type, e.g.
     * timeZone stands for all non-null strings.
     */
    private val locatingIntervalAdapter: JsonAdapter<LocatingInterval> =
        moshi.adapter(LocatingInterval::class.java, emptySet(), "locatingInterval")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeZone")

    private val deviceLanguageAdapter: JsonAdapter<DeviceLanguage> =
        moshi.adapter(DeviceLanguage::class.java, emptySet(), "deviceLanguage")

    /**
     * Same String type as stringAdapter; the difference lies only in fromJson, where the values it
     * returns are left null instead of being checked.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sos1")

    /**
     * java.time.Instant has no built-in Moshi adapter, so the Moshi passed in must supply one, or
     * this lookup throws while the adapter is being constructed.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "lastProfileUpdate")

    private val ringProfileAdapter: JsonAdapter<RingProfile> =
        moshi.adapter(RingProfile::class.java, emptySet(), "ringProfile")

    /**
     * Float::class.java is the primitive float class, so this delegate expects a JSON number and
     * fails on JSON null; intAdapter and booleanAdapter are primitive in the same way.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "weightKG")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "hearts")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isLaidDownAlertActive")

    /**
     * javaObjectType selects the boxed java.lang.Boolean, whose Moshi adapter accepts JSON null;
     * the primitive class used by booleanAdapter would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEmergencyAlertActive")

    /**
     * Reads one JSON object in a single pass. Each property starts as a nullable local so that an
     * absent key can be told apart from one that was read; a key that appears twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): SettingsResponse {
        var locatingInterval: LocatingInterval? = null
        var timeZone: String? = null
        var deviceLanguage: DeviceLanguage? = null
        var sos1: String? = null
        var sos2: String? = null
        var sos3: String? = null
        var centerPhoneNr: String? = null
        var assistPhoneNr: String? = null
        var name: String? = null
        var lastProfileUpdate: Instant? = null
        var gender: String? = null
        var ringProfile: RingProfile? = null
        var hexColor: String? = null
        var phoneNr: String? = null
        var weightKG: Float? = null
        var stepLengthCM: Float? = null
        var hearts: Int? = null
        var stepTarget: Int? = null
        var isLaidDownAlertActive: Boolean? = null
        var isLowBatteryAlertActive: Boolean? = null
        var isLocatingActive: Boolean? = null
        var isPoliceCallActive: Boolean? = null
        var isPhonebookActive: Boolean? = null
        var isDialPadEnabled: Boolean? = null
        var isStepCountEnabled: Boolean? = null
        var isAutomaticTimeChangeEnabled: Boolean? = null
        var isEmergencyAlertActive: Boolean? = null

        // Fails on anything but a JSON object, including JSON null, since this adapter does not
        // handle a null document itself.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the key and returns its index in options when it matches
            // exactly, or returns -1 and leaves the key unread.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched key is still pending, so it must be skipped before its value;
                    // unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    locatingInterval = locatingIntervalAdapter.fromJson(reader)
                    // A key that is present with JSON null fails here at once, naming both the
                    // property and the JSON key; a key that is absent is caught only after
                    // endObject.
                    if (locatingInterval == null) throw Util.unexpectedNull("locatingInterval", "locatingInterval", reader)
                }
                1 -> {
                    timeZone = stringAdapter.fromJson(reader)
                    if (timeZone == null) throw Util.unexpectedNull("timeZone", "timezone", reader)
                }
                2 -> {
                    deviceLanguage = deviceLanguageAdapter.fromJson(reader)
                    if (deviceLanguage == null) throw Util.unexpectedNull("deviceLanguage", "language", reader)
                }
                // The three SOS numbers and the centre and assist numbers accept JSON null or
                // absence alike and simply stay null.
                3 -> sos1 = nullableStringAdapter.fromJson(reader)
                4 -> sos2 = nullableStringAdapter.fromJson(reader)
                5 -> sos3 = nullableStringAdapter.fromJson(reader)
                6 -> centerPhoneNr = nullableStringAdapter.fromJson(reader)
                7 -> assistPhoneNr = nullableStringAdapter.fromJson(reader)
                8 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                // avatarUploadedAt is stored as lastProfileUpdate and is optional.
                9 -> lastProfileUpdate = nullableInstantAdapter.fromJson(reader)
                10 -> {
                    gender = stringAdapter.fromJson(reader)
                    if (gender == null) throw Util.unexpectedNull("gender", "gender", reader)
                }
                11 -> {
                    ringProfile = ringProfileAdapter.fromJson(reader)
                    if (ringProfile == null) throw Util.unexpectedNull("ringProfile", "ringProfile", reader)
                }
                12 -> {
                    hexColor = stringAdapter.fromJson(reader)
                    if (hexColor == null) throw Util.unexpectedNull("hexColor", "hexColor", reader)
                }
                13 -> {
                    phoneNr = stringAdapter.fromJson(reader)
                    // The property is phoneNumber while the key is phoneNr, so the error reports
                    // both names.
                    if (phoneNr == null) throw Util.unexpectedNull("phoneNumber", "phoneNr", reader)
                }
                14 -> {
                    weightKG = floatAdapter.fromJson(reader)
                    if (weightKG == null) throw Util.unexpectedNull("weightKG", "weight", reader)
                }
                15 -> {
                    stepLengthCM = floatAdapter.fromJson(reader)
                    if (stepLengthCM == null) throw Util.unexpectedNull("stepLengthCM", "stepLength", reader)
                }
                16 -> {
                    hearts = intAdapter.fromJson(reader)
                    if (hearts == null) throw Util.unexpectedNull("hearts", "hearts", reader)
                }
                17 -> {
                    stepTarget = intAdapter.fromJson(reader)
                    if (stepTarget == null) throw Util.unexpectedNull("stepTarget", "stepTarget", reader)
                }
                18 -> {
                    isLaidDownAlertActive = booleanAdapter.fromJson(reader)
                    if (isLaidDownAlertActive == null) throw Util.unexpectedNull("isLaidDownAlertActive", "isLaidDownAlertActive", reader)
                }
                19 -> {
                    isLowBatteryAlertActive = booleanAdapter.fromJson(reader)
                    if (isLowBatteryAlertActive == null) throw Util.unexpectedNull("isLowBatteryAlertActive", "isLowBatteryAlertActive", reader)
                }
                20 -> {
                    isLocatingActive = booleanAdapter.fromJson(reader)
                    if (isLocatingActive == null) throw Util.unexpectedNull("isLocatingActive", "isLocatingActive", reader)
                }
                21 -> {
                    isPoliceCallActive = booleanAdapter.fromJson(reader)
                    if (isPoliceCallActive == null) throw Util.unexpectedNull("isPoliceCallActive", "isPoliceCallActive", reader)
                }
                22 -> {
                    isPhonebookActive = booleanAdapter.fromJson(reader)
                    if (isPhonebookActive == null) throw Util.unexpectedNull("isPhonebookActive", "isPhonebookActive", reader)
                }
                23 -> {
                    isDialPadEnabled = booleanAdapter.fromJson(reader)
                    if (isDialPadEnabled == null) throw Util.unexpectedNull("isDialPadEnabled", "isDialPadEnabled", reader)
                }
                24 -> {
                    isStepCountEnabled = booleanAdapter.fromJson(reader)
                    if (isStepCountEnabled == null) throw Util.unexpectedNull("isStepCountEnabled", "isStepCountEnabled", reader)
                }
                25 -> {
                    isAutomaticTimeChangeEnabled = booleanAdapter.fromJson(reader)
                    if (isAutomaticTimeChangeEnabled == null) throw Util.unexpectedNull("isAutomaticTimeChangeEnabled", "isAutomaticTimeChangeEnabled", reader)
                }
                // The only optional flag: null or a missing key leaves isEmergencyAlertActive
                // null, while the other eight flags are required.
                26 -> isEmergencyAlertActive = nullableBooleanAdapter.fromJson(reader)
            }
        }
        // endObject runs before the required checks, so the whole object is consumed even when a
        // property turns out to be missing.
        reader.endObject()

        // Twenty required properties are checked in this order, and the first one still null is
        // reported; for input lacking both name and gender, the name check fires first and the
        // error names "name".
        if (locatingInterval == null) throw Util.missingProperty("locatingInterval", "locatingInterval", reader)
        if (timeZone == null) throw Util.missingProperty("timeZone", "timezone", reader)
        if (deviceLanguage == null) throw Util.missingProperty("deviceLanguage", "language", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (gender == null) throw Util.missingProperty("gender", "gender", reader)
        if (ringProfile == null) throw Util.missingProperty("ringProfile", "ringProfile", reader)
        if (hexColor == null) throw Util.missingProperty("hexColor", "hexColor", reader)
        if (phoneNr == null) throw Util.missingProperty("phoneNumber", "phoneNr", reader)
        if (weightKG == null) throw Util.missingProperty("weightKG", "weight", reader)
        if (stepLengthCM == null) throw Util.missingProperty("stepLengthCM", "stepLength", reader)
        if (hearts == null) throw Util.missingProperty("hearts", "hearts", reader)
        if (stepTarget == null) throw Util.missingProperty("stepTarget", "stepTarget", reader)
        if (isLaidDownAlertActive == null) throw Util.missingProperty("isLaidDownAlertActive", "isLaidDownAlertActive", reader)
        if (isLowBatteryAlertActive == null) throw Util.missingProperty("isLowBatteryAlertActive", "isLowBatteryAlertActive", reader)
        if (isLocatingActive == null) throw Util.missingProperty("isLocatingActive", "isLocatingActive", reader)
        if (isPoliceCallActive == null) throw Util.missingProperty("isPoliceCallActive", "isPoliceCallActive", reader)
        if (isPhonebookActive == null) throw Util.missingProperty("isPhonebookActive", "isPhonebookActive", reader)
        if (isDialPadEnabled == null) throw Util.missingProperty("isDialPadEnabled", "isDialPadEnabled", reader)
        if (isStepCountEnabled == null) throw Util.missingProperty("isStepCountEnabled", "isStepCountEnabled", reader)
        if (isAutomaticTimeChangeEnabled == null) throw Util.missingProperty("isAutomaticTimeChangeEnabled", "isAutomaticTimeChangeEnabled", reader)

        // Arguments are passed by position, so their order must follow SettingsResponse's
        // constructor; the null checks above let the required locals pass as non-null values.
        return SettingsResponse(
            locatingInterval,
            timeZone,
            deviceLanguage,
            sos1,
            sos2,
            sos3,
            centerPhoneNr,
            assistPhoneNr,
            name,
            lastProfileUpdate,
            gender,
            ringProfile,
            hexColor,
            phoneNr,
            weightKG,
            stepLengthCM,
            hearts,
            stepTarget,
            isLaidDownAlertActive,
            isLowBatteryAlertActive,
            isLocatingActive,
            isPoliceCallActive,
            isPhonebookActive,
            isDialPadEnabled,
            isStepCountEnabled,
            isAutomaticTimeChangeEnabled,
            isEmergencyAlertActive
        )
    }

    /**
     * Writes all 27 keys in options order. Whether a nullable property holding null appears as
     * JSON null or is dropped follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SettingsResponse?) {
        // A null response is refused rather than written as JSON null; callers that need null wrap
        // this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("locatingInterval")
        locatingIntervalAdapter.toJson(writer, value_.locatingInterval)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("language")
        deviceLanguageAdapter.toJson(writer, value_.deviceLanguage)
        writer.name("sosPhoneNr1")
        nullableStringAdapter.toJson(writer, value_.sos1)
        writer.name("sosPhoneNr2")
        nullableStringAdapter.toJson(writer, value_.sos2)
        writer.name("sosPhoneNr3")
        nullableStringAdapter.toJson(writer, value_.sos3)
        writer.name("centerPhoneNr")
        nullableStringAdapter.toJson(writer, value_.centerPhoneNr)
        writer.name("assistPhoneNr")
        nullableStringAdapter.toJson(writer, value_.assistPhoneNr)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("avatarUploadedAt")
        nullableInstantAdapter.toJson(writer, value_.lastProfileUpdate)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("ringProfile")
        ringProfileAdapter.toJson(writer, value_.ringProfile)
        writer.name("hexColor")
        stringAdapter.toJson(writer, value_.hexColor)
        writer.name("phoneNr")
        // The phoneNumber property goes out under phoneNr, the key fromJson reads, so a written
        // object can be read back.
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("weight")
        floatAdapter.toJson(writer, value_.weightKG)
        writer.name("stepLength")
        floatAdapter.toJson(writer, value_.stepLengthCM)
        writer.name("hearts")
        intAdapter.toJson(writer, value_.hearts)
        writer.name("stepTarget")
        intAdapter.toJson(writer, value_.stepTarget)
        writer.name("isLaidDownAlertActive")
        booleanAdapter.toJson(writer, value_.isLaidDownAlertActive)
        writer.name("isLowBatteryAlertActive")
        booleanAdapter.toJson(writer, value_.isLowBatteryAlertActive)
        writer.name("isLocatingActive")
        booleanAdapter.toJson(writer, value_.isLocatingActive)
        writer.name("isPoliceCallActive")
        booleanAdapter.toJson(writer, value_.isPoliceCallActive)
        writer.name("isPhonebookActive")
        booleanAdapter.toJson(writer, value_.isPhonebookActive)
        writer.name("isDialPadEnabled")
        booleanAdapter.toJson(writer, value_.isDialPadEnabled)
        writer.name("isStepCountEnabled")
        booleanAdapter.toJson(writer, value_.isStepCountEnabled)
        writer.name("isAutomaticTimeChangeEnabled")
        booleanAdapter.toJson(writer, value_.isAutomaticTimeChangeEnabled)
        writer.name("isEmergencyAlertActive")
        nullableBooleanAdapter.toJson(writer, value_.isEmergencyAlertActive)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SettingsResponse)"
}
