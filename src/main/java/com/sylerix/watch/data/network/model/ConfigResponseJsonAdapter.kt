/*
 * Reads and writes the JSON form of ConfigResponse with Moshi's streaming JsonReader and
 * JsonWriter. The constructor asks the Moshi instance for one delegate adapter per value type, and
 * both directions reuse them. fromJson matches each key against the options table, decodes its
 * value into a local variable, then builds ConfigResponse once the object closes, throwing if a
 * required key was absent. toJson writes every property under the same JSON key names that
 * fromJson accepts, so its output can be read back by fromJson.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.RingProfile
import com.sylerix.watch.utils.DeviceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi passed in is used only in the field initialisers below to look up delegate adapters. A
 * single instance holds no per-call state: fromJson keeps everything in locals, so one adapter can
 * serve many reads and writes.
 */
@Suppress("unused", "LongParameterList", "MaxLineLength")
class ConfigResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfigResponse>() {
    /**
     * The position of each name in this list is the index that selectName returns, and the when
     * branches in fromJson depend on it. Inserting or reordering a name here without renumbering
     * those branches would put values into the wrong properties. Names are matched exactly, so a
     * key with different casing counts as unknown and is skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "generation",
            "type",
            "maxChatMessageLength",
            "hasChatName",
            "hasTextChat",
            "maxPhonebookEntries",
            "maxAlarmTimes",
            "maxSilenceTimes",
            "hasVoiceChat",
            "hasEmojis",
            "hasLaidDownAlert",
            "hasLowBatteryAlert",
            "hasHearts",
            "hasBestFriend",
            "hasStepTarget",
            "hasStepCounter",
            "hasLocatingSwitch",
            "hasSilenceTime",
            "hasSilenceTimeSwitch",
            "hasCallButton",
            "hasDialPadSwitch",
            "hasSilenceTimeWeekdays",
            "hasPoliceCallSwitch",
            "hasPhonebookSwitch",
            "hasLanguages",
            "hasRingProfiles",
            "hasPhonebookAvatars",
            "hasAutomaticTimeChange",
            "hasEmergencyAlert",
            "maxGeofences",
            "maxSchoolWayTimeLength",
        )

    /**
     * Reads and writes the generation value. The last argument to moshi.adapter is a field name,
     * not a JSON key, and does not take part in matching keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "generation")
    /**
     * Decodes the value stored under the JSON key "type" into the deviceType property. Its JSON
     * form depends on whatever adapter Moshi provides for DeviceType.
     */
    private val deviceTypeAdapter: JsonAdapter<DeviceType> =
        moshi.adapter(DeviceType::class.java, emptySet(), "deviceType")
    /**
     * Shared by every non-null Int property: maxChatMessage, maxPhonebookEntries, maxAlarmTimes
     * and maxSilenceTimes. Because it is built from Int::class.java, it is the primitive int
     * adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "maxChatMessage")
    /**
     * Built from Boolean::class.java, which is the primitive boolean type. All of the required
     * has... flags share this adapter, in both fromJson and toJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasChatName")
    /**
     * Uses Types.newParameterizedType to build the List<DeviceLanguage> type, so Moshi picks a
     * collection adapter and decodes each element with the DeviceLanguage adapter. Although the
     * key is hasLanguages, the value is a JSON array, not a boolean.
     */
    private val listOfDeviceLanguageAdapter: JsonAdapter<List<DeviceLanguage>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeviceLanguage::class.java,
            ),
            emptySet(),
            "hasLanguages",
        )
    /**
     * Built the same way as the language list, for the RingProfile elements found under
     * hasRingProfiles.
     */
    private val listOfRingProfileAdapter: JsonAdapter<List<RingProfile>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RingProfile::class.java,
            ),
            emptySet(),
            "hasRingProfiles",
        )
    /**
     * javaObjectType selects the boxed Boolean class, so this adapter lets a JSON null through as
     * Kotlin null instead of failing. Only hasEmergencyAlert uses it, which is what makes that key
     * optional.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasEmergencyAlert")
    /**
     * Boxed Int adapter used for both maxGeofences and maxSchoolWayTimeLength. A JSON null or a
     * missing key becomes a null property for either of them.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxGeofences")

    /**
     * Decodes in two phases. The loop fills the locals in whatever order the keys arrive, and the
     * constructor call after endObject checks that each required value was seen. An error
     * therefore names either a null value, raised while reading, or an absent key, raised after
     * reading.
     */
    override fun fromJson(reader: JsonReader): ConfigResponse {
        // Each local starts at null, meaning "not seen yet". For a required property, a null still
        // present after the loop means its key never appeared, and missingProperty reports that.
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
        var hasPhonebookAvatars: Boolean? = null
        var hasAutomaticTimeChange: Boolean? = null
        var hasEmergencyAlert: Boolean? = null
        var maxGeofences: Int? = null
        var maxSchoolWayTimeLength: Int? = null
        // Fails if the next token is not the start of an object, so this adapter accepts only a
        // JSON object at this position.
        reader.beginObject()
        // If a key appears twice, its branch runs twice and the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            // Returns the index of the matching name in options, or -1 if none matches. For
            // example, the key "maxAlarmTimes" is at position 6, so it runs branch 6.
            when (reader.selectName(options)) {
                -1 -> {
                    // With -1 the name is still unread, so skipName consumes it and skipValue
                    // discards the whole value, including any nested array or object. Unknown keys
                    // are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                // If the adapter yields null, unexpectedNull throws at once and names both the
                // Kotlin property and the JSON key. A required key that is present with a null
                // value fails here, not at construction.
                0 -> {
                    generation =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "generation", "generation",
                                reader,
                            )
                }

                // The JSON key "type" fills the Kotlin property deviceType. Both names appear in
                // the error so the failing field can be found on either side.
                1 -> {
                    deviceType =
                        deviceTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "deviceType", "type",
                                reader,
                            )
                }

                // The JSON key and the property name differ here. For example,
                // "maxChatMessageLength": 160 matches index 2, intAdapter reads 160, and that
                // value ends up in maxChatMessage.
                2 -> {
                    maxChatMessage =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "maxChatMessage",
                                "maxChatMessageLength",
                                reader,
                            )
                }

                3 -> {
                    hasChatName =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasChatName", "hasChatName",
                                reader,
                            )
                }

                4 -> {
                    hasTextChat =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasTextChat", "hasTextChat",
                                reader,
                            )
                }

                5 -> {
                    maxPhonebookEntries =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "maxPhonebookEntries", "maxPhonebookEntries",
                                reader,
                            )
                }

                6 -> {
                    maxAlarmTimes =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "maxAlarmTimes", "maxAlarmTimes",
                                reader,
                            )
                }

                7 -> {
                    maxSilenceTimes =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "maxSilenceTimes", "maxSilenceTimes",
                                reader,
                            )
                }

                8 -> {
                    hasVoiceChat =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasVoiceChat", "hasVoiceChat",
                                reader,
                            )
                }

                9 -> {
                    hasEmojis =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasEmojis", "hasEmojis",
                                reader,
                            )
                }

                10 -> {
                    hasLaidDownAlert =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasLaidDownAlert", "hasLaidDownAlert",
                                reader,
                            )
                }

                11 -> {
                    hasLowBatteryAlert =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasLowBatteryAlert", "hasLowBatteryAlert",
                                reader,
                            )
                }

                12 -> {
                    hasHearts =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasHearts", "hasHearts",
                                reader,
                            )
                }

                13 -> {
                    hasBestFriend =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasBestFriend", "hasBestFriend",
                                reader,
                            )
                }

                14 -> {
                    hasStepTarget =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasStepTarget", "hasStepTarget", reader,
                            )
                }

                15 -> {
                    hasStepCounter =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasStepCounter", "hasStepCounter",
                                reader,
                            )
                }

                // The JSON key hasLocatingSwitch fills the property hasPositioningSwitch. toJson
                // writes the value back under the same JSON key.
                16 -> {
                    hasPositioningSwitch =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasPositioningSwitch",
                                "hasLocatingSwitch",
                                reader,
                            )
                }

                17 -> {
                    hasSilenceTime =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasSilenceTime", "hasSilenceTime",
                                reader,
                            )
                }

                18 -> {
                    hasSilenceTimeSwitch =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasSilenceTimeSwitch",
                                "hasSilenceTimeSwitch",
                                reader,
                            )
                }

                19 -> {
                    hasCallButton =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasCallButton", "hasCallButton",
                                reader,
                            )
                }

                20 -> {
                    hasDialPadSwitch =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasDialPadSwitch", "hasDialPadSwitch",
                                reader,
                            )
                }

                21 -> {
                    hasSilenceTimeWeekdays =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasSilenceTimeWeekdays",
                                "hasSilenceTimeWeekdays",
                                reader,
                            )
                }

                22 -> {
                    hasPoliceCallSwitch =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasPoliceCallSwitch", "hasPoliceCallSwitch",
                                reader,
                            )
                }

                23 -> {
                    hasPhonebookSwitch =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasPhonebookSwitch", "hasPhonebookSwitch",
                                reader,
                            )
                }

                // A JSON array here becomes the languages local, which is later passed as the
                // hasLanguages argument. An empty array is accepted and gives an empty list, which
                // is not null, so it passes the required-key check.
                24 -> {
                    languages =
                        listOfDeviceLanguageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasLanguages", "hasLanguages", reader,
                            )
                }

                25 -> {
                    ringProfiles =
                        listOfRingProfileAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasRingProfiles", "hasRingProfiles",
                                reader,
                            )
                }

                26 -> {
                    hasPhonebookAvatars =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasPhonebookAvatars",
                                "hasPhonebookAvatars",
                                reader,
                            )
                }

                27 -> {
                    hasAutomaticTimeChange =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "hasAutomaticTimeChange",
                                "hasAutomaticTimeChange",
                                reader,
                            )
                }

                // Branches 28 to 30 have no null check. A JSON null and an absent key both leave
                // the local null, and that null is passed straight into ConfigResponse.
                28 -> hasEmergencyAlert = nullableBooleanAdapter.fromJson(reader)
                29 -> maxGeofences = nullableIntAdapter.fromJson(reader)
                30 -> maxSchoolWayTimeLength = nullableIntAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace. The reader is then positioned after this object, ready for
        // whatever follows it in an enclosing document.
        reader.endObject()
        // Each required property is checked with the elvis operator in argument order, so if
        // several keys are missing, the exception names the first missing one in this list. For
        // example, a body without "type" fails with missingProperty("deviceType", "type"), even if
        // later keys are also absent.
        return ConfigResponse(
            generation = generation
                ?: throw Util.missingProperty("generation", "generation", reader),
            deviceType = deviceType
                ?: throw Util.missingProperty("deviceType", "type", reader),
            maxChatMessage = maxChatMessage
                ?: throw Util.missingProperty(
                    "maxChatMessage",
                    "maxChatMessageLength",
                    reader,
                ),
            hasChatName = hasChatName
                ?: throw Util.missingProperty("hasChatName", "hasChatName", reader),
            hasTextChat = hasTextChat
                ?: throw Util.missingProperty("hasTextChat", "hasTextChat", reader),
            maxPhonebookEntries = maxPhonebookEntries
                ?: throw Util.missingProperty(
                    "maxPhonebookEntries",
                    "maxPhonebookEntries",
                    reader,
                ),
            maxAlarmTimes = maxAlarmTimes
                ?: throw Util.missingProperty("maxAlarmTimes", "maxAlarmTimes", reader),
            maxSilenceTimes = maxSilenceTimes
                ?: throw Util.missingProperty(
                    "maxSilenceTimes",
                    "maxSilenceTimes",
                    reader,
                ),
            hasVoiceChat = hasVoiceChat
                ?: throw Util.missingProperty("hasVoiceChat", "hasVoiceChat", reader),
            hasEmojis = hasEmojis
                ?: throw Util.missingProperty("hasEmojis", "hasEmojis", reader),
            hasLaidDownAlert = hasLaidDownAlert
                ?: throw Util.missingProperty(
                    "hasLaidDownAlert",
                    "hasLaidDownAlert",
                    reader,
                ),
            hasLowBatteryAlert = hasLowBatteryAlert
                ?: throw Util.missingProperty(
                    "hasLowBatteryAlert",
                    "hasLowBatteryAlert",
                    reader,
                ),
            hasHearts = hasHearts
                ?: throw Util.missingProperty("hasHearts", "hasHearts", reader),
            hasBestFriend = hasBestFriend
                ?: throw Util.missingProperty(
                    "hasBestFriend",
                    "hasBestFriend",
                    reader,
                ),
            hasStepTarget = hasStepTarget
                ?: throw Util.missingProperty(
                    "hasStepTarget",
                    "hasStepTarget",
                    reader,
                ),
            hasStepCounter = hasStepCounter
                ?: throw Util.missingProperty(
                    "hasStepCounter",
                    "hasStepCounter",
                    reader,
                ),
            hasPositioningSwitch = hasPositioningSwitch
                ?: throw Util.missingProperty(
                    "hasPositioningSwitch",
                    "hasLocatingSwitch",
                    reader,
                ),
            hasSilenceTime = hasSilenceTime
                ?: throw Util.missingProperty(
                    "hasSilenceTime",
                    "hasSilenceTime",
                    reader,
                ),
            hasSilenceTimeSwitch = hasSilenceTimeSwitch
                ?: throw Util.missingProperty(
                    "hasSilenceTimeSwitch",
                    "hasSilenceTimeSwitch",
                    reader,
                ),
            hasCallButton = hasCallButton
                ?: throw Util.missingProperty(
                    "hasCallButton",
                    "hasCallButton",
                    reader,
                ),
            hasDialPadSwitch = hasDialPadSwitch
                ?: throw Util.missingProperty(
                    "hasDialPadSwitch",
                    "hasDialPadSwitch",
                    reader,
                ),
            hasSilenceTimeWeekdays = hasSilenceTimeWeekdays
                ?: throw Util.missingProperty(
                    "hasSilenceTimeWeekdays",
                    "hasSilenceTimeWeekdays",
                    reader,
                ),
            hasPoliceCallSwitch = hasPoliceCallSwitch
                ?: throw Util.missingProperty(
                    "hasPoliceCallSwitch",
                    "hasPoliceCallSwitch",
                    reader,
                ),
            hasPhonebookSwitch = hasPhonebookSwitch
                ?: throw Util.missingProperty(
                    "hasPhonebookSwitch",
                    "hasPhonebookSwitch",
                    reader,
                ),
            hasLanguages = languages
                ?: throw Util.missingProperty("hasLanguages", "hasLanguages", reader),
            hasRingProfiles = ringProfiles
                ?: throw Util.missingProperty(
                    "hasRingProfiles",
                    "hasRingProfiles",
                    reader,
                ),
            hasPhonebookAvatars = hasPhonebookAvatars
                ?: throw Util.missingProperty(
                    "hasPhonebookAvatars",
                    "hasPhonebookAvatars",
                    reader,
                ),
            hasAutomaticTimeChange = hasAutomaticTimeChange
                ?: throw Util.missingProperty(
                    "hasAutomaticTimeChange",
                    "hasAutomaticTimeChange",
                    reader,
                ),
            hasEmergencyAlert = hasEmergencyAlert,
            maxGeofences = maxGeofences,
            maxSchoolWayTimeLength = maxSchoolWayTimeLength,
        )
    }

    /**
     * Writes the keys in the fixed order of the options table, whatever order the input had. It
     * always emits every required key, and because it uses the same JSON names as fromJson, the
     * output reads back into an equal set of values.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ConfigResponse?,
    ) {
        // Throwing here keeps this adapter strictly non-null. To write a null ConfigResponse,
        // callers must wrap the adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // A name must be written before each value, because JsonWriter needs a name before any
        // value inside an object.
        writer.beginObject()
        writer.name("generation")
        stringAdapter.toJson(writer, value.generation)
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
        // The property hasPositioningSwitch is written under the JSON key hasLocatingSwitch,
        // matching index 16 in fromJson.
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
        // The list is written as a JSON array through the collection adapter. An empty list is
        // written as [].
        writer.name("hasLanguages")
        listOfDeviceLanguageAdapter.toJson(writer, value.hasLanguages)
        writer.name("hasRingProfiles")
        listOfRingProfileAdapter.toJson(writer, value.hasRingProfiles)
        writer.name("hasPhonebookAvatars")
        booleanAdapter.toJson(writer, value.hasPhonebookAvatars)
        writer.name("hasAutomaticTimeChange")
        booleanAdapter.toJson(writer, value.hasAutomaticTimeChange)
        // These three properties go through the boxed adapters, so a null property can be written
        // instead of being rejected. Whether the key then appears as null or is left out depends
        // on the writer's serializeNulls setting.
        writer.name("hasEmergencyAlert")
        nullableBooleanAdapter.toJson(writer, value.hasEmergencyAlert)
        writer.name("maxGeofences")
        nullableIntAdapter.toJson(writer, value.maxGeofences)
        writer.name("maxSchoolWayTimeLength")
        nullableIntAdapter.toJson(writer, value.maxSchoolWayTimeLength)
        // Closes the object opened by beginObject. Leaving out this call would leave the writer in
        // the middle of an unfinished object.
        writer.endObject()
    }

    /**
     * Returns a fixed label that names ConfigResponse, which makes this adapter easy to identify
     * when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ConfigResponse)"
}
