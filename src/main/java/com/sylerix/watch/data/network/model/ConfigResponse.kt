package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.RingProfile
import com.sylerix.watch.utils.DeviceType
import z3.q_2
import z3.v_2

/**
 * Each name string is the wire key, so a property can be renamed freely but a key cannot; three
 * already differ ("type" is deviceType, "maxChatMessageLength" is maxChatMessage,
 * "hasLocatingSwitch" is hasPositioningSwitch). Only the last three fields are nullable, so
 * callers must handle null there. hasLanguages and hasRingProfiles hold lists, not flags, despite
 * the "has" prefix.
 */
@v_2(generateAdapter = true)
data class ConfigResponse (
    @q_2(name = "generation") val generation: String,
    @q_2(name = "type") val deviceType: DeviceType,
    @q_2(name = "maxChatMessageLength") val maxChatMessage: Int,
    @q_2(name = "hasChatName") val hasChatName: Boolean,
    @q_2(name = "hasTextChat") val hasTextChat: Boolean,
    @q_2(name = "maxPhonebookEntries") val maxPhonebookEntries: Int,
    @q_2(name = "maxAlarmTimes") val maxAlarmTimes: Int,
    @q_2(name = "maxSilenceTimes") val maxSilenceTimes: Int,
    @q_2(name = "hasVoiceChat") val hasVoiceChat: Boolean,
    @q_2(name = "hasEmojis") val hasEmojis: Boolean,
    @q_2(name = "hasLaidDownAlert") val hasLaidDownAlert: Boolean,
    @q_2(name = "hasLowBatteryAlert") val hasLowBatteryAlert: Boolean,
    @q_2(name = "hasHearts") val hasHearts: Boolean,
    @q_2(name = "hasBestFriend") val hasBestFriend: Boolean,
    @q_2(name = "hasStepTarget") val hasStepTarget: Boolean,
    @q_2(name = "hasStepCounter") val hasStepCounter: Boolean,
    @q_2(name = "hasLocatingSwitch") val hasPositioningSwitch: Boolean,
    @q_2(name = "hasSilenceTime") val hasSilenceTime: Boolean,
    @q_2(name = "hasSilenceTimeSwitch") val hasSilenceTimeSwitch: Boolean,
    @q_2(name = "hasCallButton") val hasCallButton: Boolean,
    @q_2(name = "hasDialPadSwitch") val hasDialPadSwitch: Boolean,
    @q_2(name = "hasSilenceTimeWeekdays") val hasSilenceTimeWeekdays: Boolean,
    @q_2(name = "hasPoliceCallSwitch") val hasPoliceCallSwitch: Boolean,
    @q_2(name = "hasPhonebookSwitch") val hasPhonebookSwitch: Boolean,
    @q_2(name = "hasLanguages") val hasLanguages: List<DeviceLanguage>,
    @q_2(name = "hasRingProfiles") val hasRingProfiles: List<RingProfile>,
    @q_2(name = "hasPhonebookAvatars") val hasPhonebookAvatars: Boolean,
    @q_2(name = "hasAutomaticTimeChange") val hasAutomaticTimeChange: Boolean,
    @q_2(name = "hasEmergencyAlert") val hasEmergencyAlert: Boolean?,
    @q_2(name = "maxGeofences") val maxGeofences: Int?,
    @q_2(name = "maxSchoolWayTimeLength") val maxSchoolWayTimeLength: Int?
)
