/*
 * Holds a device configuration decoded from JSON with Moshi: a generation string, a device type,
 * feature flags, numeric limits, and lists of supported languages and ring profiles. Nothing here
 * is computed or checked beyond what the generated adapter enforces while decoding.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.RingProfile
import com.sylerix.watch.utils.DeviceType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse (
    @Json(name = "generation") val generation: String,
    @Json(name = "type") val deviceType: DeviceType,
    @Json(name = "maxChatMessageLength") val maxChatMessage: Int,
    @Json(name = "hasChatName") val hasChatName: Boolean,
    @Json(name = "hasTextChat") val hasTextChat: Boolean,
    @Json(name = "maxPhonebookEntries") val maxPhonebookEntries: Int,
    @Json(name = "maxAlarmTimes") val maxAlarmTimes: Int,
    @Json(name = "maxSilenceTimes") val maxSilenceTimes: Int,
    @Json(name = "hasVoiceChat") val hasVoiceChat: Boolean,
    @Json(name = "hasEmojis") val hasEmojis: Boolean,
    @Json(name = "hasLaidDownAlert") val hasLaidDownAlert: Boolean,
    @Json(name = "hasLowBatteryAlert") val hasLowBatteryAlert: Boolean,
    @Json(name = "hasHearts") val hasHearts: Boolean,
    @Json(name = "hasBestFriend") val hasBestFriend: Boolean,
    @Json(name = "hasStepTarget") val hasStepTarget: Boolean,
    @Json(name = "hasStepCounter") val hasStepCounter: Boolean,
    @Json(name = "hasLocatingSwitch") val hasPositioningSwitch: Boolean,
    @Json(name = "hasSilenceTime") val hasSilenceTime: Boolean,
    @Json(name = "hasSilenceTimeSwitch") val hasSilenceTimeSwitch: Boolean,
    @Json(name = "hasCallButton") val hasCallButton: Boolean,
    @Json(name = "hasDialPadSwitch") val hasDialPadSwitch: Boolean,
    @Json(name = "hasSilenceTimeWeekdays") val hasSilenceTimeWeekdays: Boolean,
    @Json(name = "hasPoliceCallSwitch") val hasPoliceCallSwitch: Boolean,
    @Json(name = "hasPhonebookSwitch") val hasPhonebookSwitch: Boolean,
    @Json(name = "hasLanguages") val hasLanguages: List<DeviceLanguage>,
    @Json(name = "hasRingProfiles") val hasRingProfiles: List<RingProfile>,
    @Json(name = "hasPhonebookAvatars") val hasPhonebookAvatars: Boolean,
    @Json(name = "hasAutomaticTimeChange") val hasAutomaticTimeChange: Boolean,
    @Json(name = "hasEmergencyAlert") val hasEmergencyAlert: Boolean?,
    @Json(name = "maxGeofences") val maxGeofences: Int?,
    @Json(name = "maxSchoolWayTimeLength") val maxSchoolWayTimeLength: Int?
)
