/*
 * Stores one device row per watch in Room, linked to its owning user, and builds that row from the
 * backend's device, settings and config responses. The secondary constructor passes the nested
 * responses through the two extension mappers below. Their results become embedded value objects
 * whose columns are flattened into this same table. The stored hex colour string is turned into an
 * Android colour int only when asked, falling back to a fixed default on bad input.
 */
package device

import app.data.entity.UserEntity
import android.graphics.Color
import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.sylerix.watch.data.network.model.ConfigResponse
import com.sylerix.watch.data.network.model.DeviceResponse
import com.sylerix.watch.data.network.model.SettingsResponse
import com.sylerix.watch.data.repositories.base.TrackingMode
import java.time.Instant

/**
 * Used both when the stored colour is too short to try and when parsing it throws.
 */
private const val hexDefaultColor = "#E7451B"

/**
 * Deleting a UserEntity row cascades to every device row whose user_id points at it; user_id is
 * indexed for that lookup.
 */
@Entity(
    foreignKeys = [ForeignKey(entity = UserEntity::class, parentColumns = ["id"], childColumns = ["user_id"], onDelete = ForeignKey.CASCADE)]
)
/**
 * localId of 0 lets Room assign a new id on insert. settings and config are embedded without a
 * prefix, so their column names must not clash with each other or with the columns here.
 */
data class Device(
    @PrimaryKey(autoGenerate = true) @ColumnInfo("id") var localId: Long = 0,
    @ColumnInfo("user_id", index = true) val userId: Long? = 0,
    @ColumnInfo("backend_id") val backendId: String = "",
    @ColumnInfo("profile_pic") var profilePic: Uri? = null,
    @ColumnInfo("notification_count") var notificationCount: Int = 0,
    @ColumnInfo("reg_code") val regCode: String = "",
    @ColumnInfo("last_cr_sent") var lastCrSent: Instant? = null,
    @ColumnInfo("tracking_mode") var trackingMode: TrackingMode = TrackingMode.UNKNOWN,
    @Embedded val settings: DeviceSettings = DeviceSettings(),
    @Embedded val config: DeviceConfig = DeviceConfig()
) {
    /**
     * The response carries no local id or notification count, so both keep their default of 0. A
     * null tracking mode from the backend is stored as UNKNOWN.
     */
    constructor(
        deviceResp: DeviceResponse,
        userLID: Long,
        profilePic: Uri?,
        lastCrSent: Instant?
    ) : this(
        userId = userLID,
        backendId = deviceResp.id,
        profilePic = profilePic,
        regCode = deviceResp.regCode,
        lastCrSent = lastCrSent,
        trackingMode = deviceResp.trackingMode ?: TrackingMode.UNKNOWN,
        settings = deviceResp.settings.toDeviceSettings(),
        config = deviceResp.config.toDeviceConfig()
    )

    /**
     * Example: "E7451B" becomes "#E7451B" and parses, "" falls back to the default, and "red"
     * becomes "#red", which Color.parseColor rejects, so the default is returned too.
     */
    fun parseThemeColor(): Int {
        var color = settings.hexColor
        return try {
            // Strings under three characters skip parsing entirely rather than being prefixed.
            if (color.length < 3) {
                color = hexDefaultColor
            } else if (!color.startsWith("#")) {
                color = "#$color"
            }
            Color.parseColor(color)
        } catch (e: NumberFormatException) {
            Color.parseColor(hexDefaultColor)
        } catch (e: IllegalArgumentException) {
            Color.parseColor(hexDefaultColor)
        }
    }

    /**
     * Prints localId under the label id and includes the embedded objects' own toString output.
     */
    override fun toString(): String {
        return "Device(id=$localId, userId=$userId, backendId=$backendId, profilePic=$profilePic, notificationCount=$notificationCount, regCode=$regCode, lastCrSent=$lastCrSent, trackingMode=$trackingMode, settings=$settings, config=$config)"
    }
}

/**
 * Arguments are positional, so their order must match the DeviceSettings constructor exactly. The
 * sos and contact numbers drop nulls but keep their order: sos1 "a", sos2 null, sos3 "c" gives [a,
 * c]. A missing lastProfileUpdate becomes the time of mapping, and a null emergency alert flag
 * becomes false.
 */
internal fun SettingsResponse.toDeviceSettings(): DeviceSettings =
    DeviceSettings(
        locatingInterval,
        timeZone,
        deviceLanguage,
        listOf(sos1, sos2, sos3).filterNotNull(),
        listOf(centerPhoneNr, assistPhoneNr).filterNotNull(),
        name,
        lastProfileUpdate ?: Instant.now(),
        gender,
        ringProfile,
        hexColor,
        phoneNumber,
        weightKG,
        stepLengthCM,
        hearts,
        stepTarget,
        isLaidDownAlertActive,
        isLowBatteryAlertActive,
        isLocatingActive,
        isPoliceCallActive,
        isPhonebookActive,
        isStepCountEnabled,
        isDialPadEnabled,
        isAutomaticTimeChangeEnabled,
        isEmergencyAlertActive ?: false
    )

/**
 * Renames maxChatMessage to maxChatMessageLength and hasPositioningSwitch to hasLocatingSwitch.
 * Null fallbacks: emergency alert false, geofences 5 (same as the DeviceConfig default),
 * school-way length converted to Long or 0.
 */
internal fun ConfigResponse.toDeviceConfig(): DeviceConfig =
    DeviceConfig(
        maxChatMessageLength = maxChatMessage,
        generation = generation,
        deviceType = deviceType,
        maxPhonebookEntries = maxPhonebookEntries,
        maxAlarmTimes = maxAlarmTimes,
        maxSilenceTimes = maxSilenceTimes,
        hasLocatingSwitch = hasPositioningSwitch,
        hasEmojis = hasEmojis,
        hasLaidDownAlert = hasLaidDownAlert,
        hasHearts = hasHearts,
        hasBestFriend = hasBestFriend,
        hasStepTarget = hasStepTarget,
        hasStepCounter = hasStepCounter,
        hasSilenceTime = hasSilenceTime,
        hasCallButton = hasCallButton,
        hasSilenceTimeSwitch = hasSilenceTimeSwitch,
        hasSilenceTimeWeekdays = hasSilenceTimeWeekdays,
        hasPoliceCallSwitch = hasPoliceCallSwitch,
        hasDialPadSwitch = hasDialPadSwitch,
        hasChatName = hasChatName,
        hasPhonebookSwitch = hasPhonebookSwitch,
        hasLanguages = hasLanguages,
        hasRingProfiles = hasRingProfiles,
        hasTextChat = hasTextChat,
        hasVoiceChat = hasVoiceChat,
        hasLowBatteryAlert = hasLowBatteryAlert,
        hasPhonebookAvatars = hasPhonebookAvatars,
        hasAutomaticTimeChange = hasAutomaticTimeChange,
        hasEmergencyAlert = hasEmergencyAlert ?: false,
        maxGeofences = maxGeofences ?: 5,
        maxSchoolWayTimeLength = maxSchoolWayTimeLength?.toLong() ?: 0L,
    )
