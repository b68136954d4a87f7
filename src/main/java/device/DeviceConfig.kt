/*
 * Describes what a device model supports: numeric limits such as phonebook, alarm and geofence
 * counts, and one flag per optional feature. Device embeds it, so every property here is a column
 * of the device table, named by its ColumnInfo string. Values normally come from
 * ConfigResponse.toDeviceConfig. The defaults let Device() be built with no arguments and give an
 * older or partial row a defined value. Room can store the two list columns only through a type
 * converter registered for DeviceLanguage and RingProfile lists.
 */
package device

import androidx.room.ColumnInfo
import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.RingProfile
import com.sylerix.watch.utils.DeviceType

/**
 * Defaults are 0 for counts, false for flags, empty for lists, WATCH for the type and 5 for
 * geofences. Renaming a ColumnInfo string changes the table schema. The new name must also stay
 * distinct from DeviceSettings' columns, since both are flattened into one table.
 */
data class DeviceConfig(
    @ColumnInfo("device_type") val deviceType: DeviceType = DeviceType.WATCH,
    @ColumnInfo("generation") val generation: String = "",
    @ColumnInfo("maxChatMessageLength") val maxChatMessageLength: Int = 0,
    @ColumnInfo("maxPhonebookEntries") val maxPhonebookEntries: Int = 0,
    @ColumnInfo("maxAlarmTimes") val maxAlarmTimes: Int = 0,
    @ColumnInfo("maxSilenceTimes") val maxSilenceTimes: Int = 0,
    @ColumnInfo("hasChatName") val hasChatName: Boolean = false,
    @ColumnInfo("hasTextChat") val hasTextChat: Boolean = false,
    @ColumnInfo("hasVoiceChat") val hasVoiceChat: Boolean = false,
    @ColumnInfo("hasEmojis") val hasEmojis: Boolean = false,
    @ColumnInfo("hasLaidDownAlert") val hasLaidDownAlert: Boolean = false,
    @ColumnInfo("hasLowBatteryAlert") val hasLowBatteryAlert: Boolean = false,
    @ColumnInfo("hasHearts") val hasHearts: Boolean = false,
    @ColumnInfo("hasBestFriend") val hasBestFriend: Boolean = false,
    @ColumnInfo("hasStepTarget") val hasStepTarget: Boolean = false,
    @ColumnInfo("hasStepCounter") val hasStepCounter: Boolean = false,
    @ColumnInfo("hasLocatingSwitch") val hasLocatingSwitch: Boolean = false,
    @ColumnInfo("hasSilenceTime") val hasSilenceTime: Boolean = false,
    @ColumnInfo("hasCallButton") val hasCallButton: Boolean = false,
    @ColumnInfo("hasSilenceTimeSwitch") val hasSilenceTimeSwitch: Boolean = false,
    @ColumnInfo("hasSilenceTimeWeekdays") val hasSilenceTimeWeekdays: Boolean = false,
    @ColumnInfo("hasPoliceCallSwitch") val hasPoliceCallSwitch: Boolean = false,
    @ColumnInfo("hasDialPadSwitch") val hasDialPadSwitch: Boolean = false,
    @ColumnInfo("hasPhonebookSwitch") val hasPhonebookSwitch: Boolean = false,
    @ColumnInfo("hasLanguages") val hasLanguages: List<DeviceLanguage> = emptyList(),
    @ColumnInfo("hasRingProfiles") val hasRingProfiles: List<RingProfile> = emptyList(),
    @ColumnInfo("hasPhonebookAvatars") val hasPhonebookAvatars: Boolean = false,
    @ColumnInfo("hasAutomaticTimeChange") val hasAutomaticTimeChange: Boolean = false,
    @ColumnInfo("hasEmergencyAlert") val hasEmergencyAlert: Boolean = false,
    @ColumnInfo("maxGeofences") val maxGeofences: Int = 5,
    @ColumnInfo("maxSchoolWayTimeLength") val maxSchoolWayTimeLength: Long = 0,
) {
    // Prints maxChatMessageLength under the shorter label maxChatMessage. Device.toString includes
    // this text inside its own output.
    override fun toString(): String {
        return "Config(deviceType=$deviceType, generation=$generation, maxChatMessage=$maxChatMessageLength, maxPhonebookEntries=$maxPhonebookEntries, maxAlarmTimes=$maxAlarmTimes, maxSilenceTimes=$maxSilenceTimes, hasChatName=$hasChatName, hasTextChat=$hasTextChat, hasVoiceChat=$hasVoiceChat, hasEmojis=$hasEmojis, hasLaidDownAlert=$hasLaidDownAlert, hasLowBatteryAlert=$hasLowBatteryAlert, hasHearts=$hasHearts, hasBestFriend=$hasBestFriend, hasStepTarget=$hasStepTarget, hasStepCounter=$hasStepCounter, hasLocatingSwitch=$hasLocatingSwitch, hasSilenceTime=$hasSilenceTime, hasCallButton=$hasCallButton, hasSilenceTimeSwitch=$hasSilenceTimeSwitch, hasSilenceTimeWeekdays=$hasSilenceTimeWeekdays, hasPoliceCallSwitch=$hasPoliceCallSwitch, hasDialPadSwitch=$hasDialPadSwitch, hasPhonebookSwitch=$hasPhonebookSwitch, hasLanguages=$hasLanguages, hasRingProfiles=$hasRingProfiles, hasPhonebookAvatars=$hasPhonebookAvatars, hasAutomaticTimeChange=$hasAutomaticTimeChange, hasEmergencyAlert=$hasEmergencyAlert, maxGeofences=$maxGeofences, maxSchoolWayTimeLength=$maxSchoolWayTimeLength)"
    }
}
