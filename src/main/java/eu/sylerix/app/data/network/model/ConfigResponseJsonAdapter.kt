/*
 * Converts between a JSON configuration object and ConfigResponse with Moshi, in both directions.
 * fromJson walks the object's keys once and matches each against a fixed table of 30 names by
 * position. It stores each value in a local variable and builds ConfigResponse only after the
 * object closes, so the key order in the input does not matter. toJson writes the same 30 keys
 * back in table order. Several JSON keys differ from the Kotlin property names (type,
 * maxChatMessageLength, hasLocatingSwitch), and both directions must keep those pairs in step.
 * Every key except the last three is required and must not be null.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.utlis.DeviceLanguage
import eu.sylerix.app.data.utlis.RingProfile
import eu.sylerix.app.utils.DeviceType

/**
 * Built from a Moshi instance, from which it looks up one delegate adapter per value type and
 * nullability at construction; each delegate is then reused for all fields of that kind in both
 * fromJson and toJson.
 */
class ConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigResponse>() {
    /**
     * Position in this table is the contract with fromJson: selectName returns the index of the
     * matched name and each when branch keys on that index, so inserting or reordering a name here
     * shifts every later branch. For example, hasLocatingSwitch sits at index 16 and branch 16
     * stores it into hasPositioningSwitch. The 30 names cover indices 0 to 29.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("generation", 
        "type", "maxChatMessageLength", "hasChatName", "hasTextChat", "maxPhonebookEntries",
        "maxAlarmTimes", "maxSilenceTimes", "hasVoiceChat", "hasEmojis", "hasLaidDownAlert",
        "hasLowBatteryAlert", "hasHearts", "hasBestFriend", "hasStepTarget", "hasStepCounter",
        "hasLocatingSwitch", "hasSilenceTime", "hasSilenceTimeSwitch", "hasCallButton",
        "hasDialPadSwitch", "hasSilenceTimeWeekdays", "hasPoliceCallSwitch",
        "hasPhonebookSwitch", "hasLanguages", "hasRingProfiles", "hasAutomaticTimeChange",
        "hasEmergencyAlert", "maxGeofences", "maxSchoolWayTimeLength",
        
    )

    /**
     * Only generation is read and written through this String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "generation")

    /**
     * Decodes the value under the JSON key type into deviceType; how a DeviceType looks in JSON
     * depends on the adapter the Moshi instance supplies for it.
     */
    private val deviceTypeAdapter: JsonAdapter<DeviceType> = moshi.adapter(DeviceType::class.java,
        emptySet(), "deviceType")

    /**
     * Shared by the four required Int fields: maxChatMessage, maxPhonebookEntries, maxAlarmTimes
     * and maxSilenceTimes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "maxChatMessage")

    /**
     * Built from the primitive Boolean class and shared by the required flags; the optional
     * hasEmergencyAlert uses the boxed adapter below instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasChatName")

    /**
     * The parameterized List type lets Moshi supply an adapter for the JSON array under
     * hasLanguages, with an element adapter for DeviceLanguage.
     */
    private val listOfDeviceLanguageAdapter: JsonAdapter<List<DeviceLanguage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            DeviceLanguage::class.java), emptySet(), "hasLanguages")

    /**
     * Same pattern for the hasRingProfiles array, with RingProfile elements.
     */
    private val listOfRingProfileAdapter: JsonAdapter<List<RingProfile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RingProfile::class.java), emptySet(), "hasRingProfiles")

    /**
     * The boxed Java types from javaObjectType give adapters that accept and produce JSON null,
     * which keeps hasEmergencyAlert, maxGeofences and maxSchoolWayTimeLength optional.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasEmergencyAlert")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxGeofences")

    /**
     * Reads exactly one JSON object and returns a complete ConfigResponse or throws; a missing
     * required key or an explicit null for a required key never yields a partial result.
     */
    override fun fromJson(reader: JsonReader): ConfigResponse {
        reader.beginObject()
        // Null in these locals means the key has not been seen yet; required values are never
        // stored as null, so the final checks can tell an absent key from a present one.
        var generation: String? = null
        var deviceType: DeviceType? = null
        var maxChatMessage: Int? = null
        var hasChatName: Boolean? = null
        var hasTextChat: Boolean? = null
        var maxPhonebookEntries: Int? = null
        var maxAlarmTimes: Int? = null
        var maxSilenceTimes: Int? = null
        var hasVoiceChat: Boolean? = null
        var hasEmojis: Boolean? = null
        var hasLaidDownAlert: Boolean? = null
        var hasLowBatteryAlert: Boolean? = null
        var hasHearts: Boolean? = null
        var hasBestFriend: Boolean? = null
        var hasStepTarget: Boolean? = null
        var hasStepCounter: Boolean? = null
        var hasPositioningSwitch: Boolean? = null
        var hasSilenceTime: Boolean? = null
        var hasSilenceTimeSwitch: Boolean? = null
        var hasCallButton: Boolean? = null
        var hasDialPadSwitch: Boolean? = null
        var hasSilenceTimeWeekdays: Boolean? = null
        var hasPoliceCallSwitch: Boolean? = null
        var hasPhonebookSwitch: Boolean? = null
        var languages: List<DeviceLanguage>? = null
        var ringProfiles: List<RingProfile>? = null
        var hasAutomaticTimeChange: Boolean? = null
        var hasEmergencyAlert: Boolean? = null
        var maxGeofences: Int? = null
        var maxSchoolWayTimeLength: Int? = null
        // Keys may arrive in any order; if a key repeats, the later value overwrites the earlier
        // one, and for the three optional keys a later explicit null clears an earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their value so the reader stays at the next
                    // key; an entry such as "extra": {"a": 1} is skipped as a whole and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here, at the moment it is read,
                // and the error names both the Kotlin property and the JSON key.
                0 -> {
                    generation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "generation", "generation", reader)
                }
                // The JSON key type fills the property deviceType, so the error carries both names
                // to trace the mismatch.
                1 -> {
                    deviceType = deviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceType", "type", reader)
                }
                // The JSON key maxChatMessageLength fills maxChatMessage; for example
                // "maxChatMessageLength": 160 stores 160.
                2 -> {
                    maxChatMessage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxChatMessage", "maxChatMessageLength", reader)
                }
                3 -> {
                    hasChatName = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasChatName", "hasChatName", reader)
                }
                4 -> {
                    hasTextChat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasTextChat", "hasTextChat", reader)
                }
                5 -> {
                    maxPhonebookEntries = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxPhonebookEntries", "maxPhonebookEntries", reader)
                }
                6 -> {
                    maxAlarmTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxAlarmTimes", "maxAlarmTimes", reader)
                }
                7 -> {
                    maxSilenceTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxSilenceTimes", "maxSilenceTimes", reader)
                }
                8 -> {
                    hasVoiceChat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasVoiceChat", "hasVoiceChat", reader)
                }
                9 -> {
                    hasEmojis = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasEmojis", "hasEmojis", reader)
                }
                10 -> {
                    hasLaidDownAlert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasLaidDownAlert", "hasLaidDownAlert", reader)
                }
                11 -> {
                    hasLowBatteryAlert =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasLowBatteryAlert", "hasLowBatteryAlert", reader)
                }
                12 -> {
                    hasHearts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasHearts", "hasHearts", reader)
                }
                13 -> {
                    hasBestFriend = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasBestFriend", "hasBestFriend", reader)
                }
                14 -> {
                    hasStepTarget = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasStepTarget", "hasStepTarget", reader)
                }
                15 -> {
                    hasStepCounter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasStepCounter", "hasStepCounter", reader)
                }
                // The JSON key hasLocatingSwitch, index 16, fills the Kotlin property
                // hasPositioningSwitch.
                16 -> {
                    hasPositioningSwitch =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasPositioningSwitch", "hasLocatingSwitch", reader)
                }
                17 -> {
                    hasSilenceTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasSilenceTime", "hasSilenceTime", reader)
                }
                18 -> {
                    hasSilenceTimeSwitch =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasSilenceTimeSwitch", "hasSilenceTimeSwitch", reader)
                }
                19 -> {
                    hasCallButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasCallButton", "hasCallButton", reader)
                }
                20 -> {
                    hasDialPadSwitch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasDialPadSwitch", "hasDialPadSwitch", reader)
                }
                21 -> {
                    hasSilenceTimeWeekdays =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasSilenceTimeWeekdays", "hasSilenceTimeWeekdays", reader)
                }
                22 -> {
                    hasPoliceCallSwitch =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasPoliceCallSwitch", "hasPoliceCallSwitch", reader)
                }
                23 -> {
                    hasPhonebookSwitch =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasPhonebookSwitch", "hasPhonebookSwitch", reader)
                }
                // The list is held in the local languages but is passed to the ConfigResponse
                // property hasLanguages; an empty array is accepted and gives an empty list, and
                // only null is rejected.
                24 -> {
                    languages =
                        listOfDeviceLanguageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasLanguages", "hasLanguages", reader)
                }
                // As with languages, the local ringProfiles feeds the hasRingProfiles property.
                25 -> {
                    ringProfiles =
                        listOfRingProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasRingProfiles", "hasRingProfiles", reader)
                }
                26 -> {
                    hasAutomaticTimeChange =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasAutomaticTimeChange", "hasAutomaticTimeChange", reader)
                }
                // Unlike the branches above, an explicit null here is kept as null instead of
                // rejected, and these three keys may also be absent.
                27 -> {
                    hasEmergencyAlert = nullableBooleanAdapter.fromJson(reader)
                }
                28 -> {
                    maxGeofences = nullableIntAdapter.fromJson(reader)
                }
                29 -> {
                    maxSchoolWayTimeLength = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        // The object is closed before any check for missing keys, so absence is judged only after
        // every key of the object has been seen.
        reader.endObject()
        // A required local that is still null here means its key never appeared, and
        // missingProperty throws with the property and JSON key names; for example, input without
        // type fails on deviceType. The three optional locals pass through as null when absent.
        return ConfigResponse(
            generation = generation ?: throw Util.missingProperty(
                "generation", "generation", reader),
            deviceType = deviceType ?: throw Util.missingProperty("deviceType", 
                "type", reader),
            maxChatMessage = maxChatMessage ?: throw Util.missingProperty(
                "maxChatMessage", "maxChatMessageLength", reader),
            hasChatName = hasChatName ?: throw Util.missingProperty(
                "hasChatName", "hasChatName", reader),
            hasTextChat = hasTextChat ?: throw Util.missingProperty("hasTextChat", "hasTextChat",
                reader),
            maxPhonebookEntries = maxPhonebookEntries ?: throw Util.missingProperty(
                "maxPhonebookEntries", "maxPhonebookEntries", reader),
            maxAlarmTimes = maxAlarmTimes ?: throw Util.missingProperty(
                "maxAlarmTimes", "maxAlarmTimes", reader),
            maxSilenceTimes = maxSilenceTimes ?: throw Util.missingProperty(
                "maxSilenceTimes", "maxSilenceTimes", reader),
            hasVoiceChat = hasVoiceChat ?: throw Util.missingProperty("hasVoiceChat", 
                "hasVoiceChat", reader),
            hasEmojis = hasEmojis ?: throw Util.missingProperty("hasEmojis",
                "hasEmojis", reader),
            hasLaidDownAlert = hasLaidDownAlert ?: throw Util.missingProperty("hasLaidDownAlert",
                "hasLaidDownAlert", reader),
            hasLowBatteryAlert = hasLowBatteryAlert ?: throw Util.missingProperty(
                "hasLowBatteryAlert", "hasLowBatteryAlert", reader),
            hasHearts = hasHearts ?: throw Util.missingProperty("hasHearts",
                "hasHearts", reader),
            hasBestFriend = hasBestFriend ?: throw Util.missingProperty(
                "hasBestFriend", "hasBestFriend", reader),
            hasStepTarget = hasStepTarget ?: throw Util.missingProperty(
                "hasStepTarget", "hasStepTarget", reader),
            hasStepCounter = hasStepCounter ?: throw Util.missingProperty(
                "hasStepCounter", "hasStepCounter", reader),
            hasPositioningSwitch = hasPositioningSwitch ?: throw Util.missingProperty(
                "hasPositioningSwitch", "hasLocatingSwitch", reader),
            hasSilenceTime = hasSilenceTime ?: throw Util.missingProperty(
                "hasSilenceTime", "hasSilenceTime", reader),
            hasSilenceTimeSwitch = hasSilenceTimeSwitch ?: throw Util.missingProperty(
                "hasSilenceTimeSwitch", "hasSilenceTimeSwitch", reader),
            hasCallButton = hasCallButton ?: throw Util.missingProperty(
                "hasCallButton", "hasCallButton", reader),
            hasDialPadSwitch = hasDialPadSwitch ?: throw Util.missingProperty(
                "hasDialPadSwitch", "hasDialPadSwitch", reader),
            hasSilenceTimeWeekdays = hasSilenceTimeWeekdays ?: throw Util.missingProperty(
                "hasSilenceTimeWeekdays", "hasSilenceTimeWeekdays", reader),
            hasPoliceCallSwitch = hasPoliceCallSwitch ?: throw Util.missingProperty(
                "hasPoliceCallSwitch", "hasPoliceCallSwitch", reader),
            hasPhonebookSwitch = hasPhonebookSwitch ?: throw Util.missingProperty(
                "hasPhonebookSwitch", "hasPhonebookSwitch", reader),
            hasLanguages = languages ?: throw Util.missingProperty(
                "hasLanguages", "hasLanguages", reader),
            hasRingProfiles = ringProfiles
                ?: throw Util.missingProperty("hasRingProfiles", "hasRingProfiles", reader),
            hasAutomaticTimeChange = hasAutomaticTimeChange ?: throw Util.missingProperty(
                "hasAutomaticTimeChange", "hasAutomaticTimeChange", reader),
            hasEmergencyAlert = hasEmergencyAlert,
            maxGeofences = maxGeofences,
            maxSchoolWayTimeLength = maxSchoolWayTimeLength,
        )
    }

    /**
     * Writes all 30 properties as one JSON object in the options table's order, using the same
     * JSON names that fromJson matches.
     */
    override fun toJson(writer: JsonWriter, value: ConfigResponse?) {
        // A null ConfigResponse is rejected instead of being written as JSON null; callers that
        // need null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                    "write nullable values.")
        }
        writer.beginObject()
        writer.name("generation")
        stringAdapter.toJson(writer, value.generation)
        // The property deviceType is written under the key type, mirroring index 1 of the options
        // table.
        writer.name("type")
        deviceTypeAdapter.toJson(writer, value.deviceType)
        writer.name("maxChatMessageLength")
        intAdapter.toJson(writer, value.maxChatMessage)
        writer.name("hasChatName")
        booleanAdapter.toJson(writer, value.hasChatName)
        writer.name("hasTextChat")
        booleanAdapter.toJson(writer, value.hasTextChat)
        writer.name("maxPhonebookEntries")
        intAdapter.toJson(writer, value.maxPhonebookEntries)
        writer.name("maxAlarmTimes")
        intAdapter.toJson(writer, value.maxAlarmTimes)
        writer.name("maxSilenceTimes")
        intAdapter.toJson(writer, value.maxSilenceTimes)
        writer.name("hasVoiceChat")
        booleanAdapter.toJson(writer, value.hasVoiceChat)
        writer.name("hasEmojis")
        booleanAdapter.toJson(writer, value.hasEmojis)
        writer.name("hasLaidDownAlert")
        booleanAdapter.toJson(writer, value.hasLaidDownAlert)
        writer.name("hasLowBatteryAlert")
        booleanAdapter.toJson(writer, value.hasLowBatteryAlert)
        writer.name("hasHearts")
        booleanAdapter.toJson(writer, value.hasHearts)
        writer.name("hasBestFriend")
        booleanAdapter.toJson(writer, value.hasBestFriend)
        writer.name("hasStepTarget")
        booleanAdapter.toJson(writer, value.hasStepTarget)
        writer.name("hasStepCounter")
        booleanAdapter.toJson(writer, value.hasStepCounter)
        // hasPositioningSwitch is written under hasLocatingSwitch, matching branch 16 of fromJson.
        writer.name("hasLocatingSwitch")
        booleanAdapter.toJson(writer, value.hasPositioningSwitch)
        writer.name("hasSilenceTime")
        booleanAdapter.toJson(writer, value.hasSilenceTime)
        writer.name("hasSilenceTimeSwitch")
        booleanAdapter.toJson(writer, value.hasSilenceTimeSwitch)
        writer.name("hasCallButton")
        booleanAdapter.toJson(writer, value.hasCallButton)
        writer.name("hasDialPadSwitch")
        booleanAdapter.toJson(writer, value.hasDialPadSwitch)
        writer.name("hasSilenceTimeWeekdays")
        booleanAdapter.toJson(writer, value.hasSilenceTimeWeekdays)
        writer.name("hasPoliceCallSwitch")
        booleanAdapter.toJson(writer, value.hasPoliceCallSwitch)
        writer.name("hasPhonebookSwitch")
        booleanAdapter.toJson(writer, value.hasPhonebookSwitch)
        writer.name("hasLanguages")
        // The lists are written whole through their list adapters, under the same has-prefixed
        // keys that fromJson reads.
        listOfDeviceLanguageAdapter.toJson(writer, value.hasLanguages)
        writer.name("hasRingProfiles")
        listOfRingProfileAdapter.toJson(writer, value.hasRingProfiles)
        writer.name("hasAutomaticTimeChange")
        booleanAdapter.toJson(writer, value.hasAutomaticTimeChange)
        // For the three optional values a null goes to the writer's nullValue, so whether the key
        // then appears with null or is dropped depends on the writer's serializeNulls setting.
        writer.name("hasEmergencyAlert")
        nullableBooleanAdapter.toJson(writer, value.hasEmergencyAlert)
        writer.name("maxGeofences")
        nullableIntAdapter.toJson(writer, value.maxGeofences)
        writer.name("maxSchoolWayTimeLength")
        nullableIntAdapter.toJson(writer, value.maxSchoolWayTimeLength)
        writer.endObject()
    }

    /**
     * Text returned when this adapter is printed, for example in Moshi debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ConfigResponse)"
}
