/*
 * Writes changes to a single `Device` or `PhoneBookEntry` row through Room, picking the table once
 * by the `kind` given to the constructor: 0 means `Device`, any other value means
 * `PhoneBookEntry`. `createQuery` supplies the fixed UPDATE text and `bind` fills its numbered
 * placeholders from an entity of the matching type. The two methods must agree exactly on column
 * order. `converters` is cast to a DAO implementation type in each branch, so the object passed in
 * has to match `kind`.
 */
package app.data.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import converter.Converters
import converter.DeviceFeatureNameMapper
import converter.DeviceNameMapper
import com.sylerix.watch.data.database.AbstractDB
import device.Device
import phonebook.PhoneBookEntry

/**
 * Update adapter for `Device` rows (kind 0) and `PhoneBookEntry` rows (any other kind).
 */
class DeviceAndPhoneBookUpdateAdapter(
    val converters: Any,
    db: AbstractDB,
    val kind: Int
) :
    EntityDeletionOrUpdateAdapter<Any>(db) {
    /**
     * The placeholder order in each SET list is what `bind` follows. Each statement ends with a
     * `WHERE id = ?` placeholder: number 64 for `Device` and number 8 for `PhoneBookEntry`.
     * Because of OR ABORT, a constraint violation stops the statement with an error instead of
     * replacing or skipping the row.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "UPDATE OR ABORT `Device` SET `id` = ?,`user_id` = ?,`backend_id` = ?,`profile_pic` = ?,`notification_count` = ?,`reg_code` = ?,`last_cr_sent` = ?,`tracking_mode` = ?,`locating_interval` = ?,`time_zone` = ?,`language` = ?,`sos_numbers` = ?,`additional_numbers` = ?,`name` = ?,`last_profile_update` = ?,`gender` = ?,`ring_profile` = ?,`hexColor` = ?,`phoneNr` = ?,`weight` = ?,`stepLength` = ?,`hearts` = ?,`stepTarget` = ?,`isLaidDownAlertActive` = ?,`isLowBatteryAlertActive` = ?,`isLocatingActive` = ?,`isPoliceCallActive` = ?,`isPhonebookActive` = ?,`isStepCountEnabled` = ?,`isDialPadEnabled` = ?,`isAutomaticTimeChangeEnabled` = ?,`isEmergencyAlertActive` = ?,`device_type` = ?,`generation` = ?,`maxChatMessageLength` = ?,`maxPhonebookEntries` = ?,`maxAlarmTimes` = ?,`maxSilenceTimes` = ?,`hasChatName` = ?,`hasTextChat` = ?,`hasVoiceChat` = ?,`hasEmojis` = ?,`hasLaidDownAlert` = ?,`hasLowBatteryAlert` = ?,`hasHearts` = ?,`hasBestFriend` = ?,`hasStepTarget` = ?,`hasStepCounter` = ?,`hasLocatingSwitch` = ?,`hasSilenceTime` = ?,`hasCallButton` = ?,`hasSilenceTimeSwitch` = ?,`hasSilenceTimeWeekdays` = ?,`hasPoliceCallSwitch` = ?,`hasDialPadSwitch` = ?,`hasPhonebookSwitch` = ?,`hasLanguages` = ?,`hasRingProfiles` = ?,`hasPhonebookAvatars` = ?,`hasAutomaticTimeChange` = ?,`hasEmergencyAlert` = ?,`maxGeofences` = ?,`maxSchoolWayTimeLength` = ? WHERE `id` = ?"
        else -> "UPDATE OR ABORT `PhoneBookEntry` SET `id` = ?,`backend_id` = ?,`device_id` = ?,`name` = ?,`phone` = ?,`position` = ?,`avatar` = ? WHERE `id` = ?"
    }

    /**
     * Placeholders are 1-based and are bound in the same order as the SET list, and the row key is
     * bound again at the end for the WHERE clause. If the entity's runtime type does not match
     * `kind`, the cast fails with a ClassCastException before anything is bound.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val e: Device = entity as Device
                // `localId` fills the `id` column and is bound again at 64 as the WHERE key, so
                // the row keeps its own id.
                statement.bindLong(1, e.localId)
                // Nullable properties need an explicit `bindNull`, because `bindLong` and
                // `bindString` only accept non-null values.
                if (e.userId == null) statement.bindNull(2) else statement.bindLong(2, e.userId)
                if (e.backendId == null) statement.bindNull(3) else statement.bindString(
                    3,
                    e.backendId
                )
                // For kind 0, `converters` must be a `DeviceDaoImpl` or this cast throws. The
                // lambda ignores it and converts the URI with the static `Converters.uriToString`,
                // and a null result is stored as NULL.
                val profilePic = (converters as DeviceDaoImpl).let { Converters.uriToString(e.profilePic) }
                if (profilePic == null) statement.bindNull(4) else statement.bindString(4, profilePic)
                statement.bindLong(5, e.notificationCount.toLong())
                if (e.regCode == null) statement.bindNull(6) else statement.bindString(6, e.regCode)
                // The Instant becomes a nullable Long through `Converters.instantToLong`, so a
                // missing timestamp stays NULL rather than 0.
                val tmpLastCrSent: Long? = Converters.instantToLong(e.lastCrSent)
                if (tmpLastCrSent == null) statement.bindNull(7) else statement.bindLong(
                    7,
                    tmpLastCrSent
                )
                // Enum-like settings go through the `DeviceDaoImpl` helpers, which receive
                // `converters`, and are bound as non-null strings.
                statement.bindString(8, DeviceDaoImpl.trackingModeToString(converters, e.trackingMode))
                statement.bindString(
                    9,
                    DeviceDaoImpl.locatingIntervalToString(converters, e.settings.locatingInterval)
                )
                if (e.settings.timeZone == null) statement.bindNull(10) else statement.bindString(
                    10,
                    e.settings.timeZone
                )
                statement.bindString(
                    11,
                    DeviceDaoImpl.deviceLanguageToString(converters, e.settings.deviceLanguage)
                )
                // Each number list is packed into a single text column by
                // `Converters.listToString`. Columns 12 and 13 are always bound with a string,
                // never NULL.
                statement.bindString(
                    12,
                    Converters.listToString(e.settings.sosNumbers)
                )
                statement.bindString(
                    13,
                    Converters.listToString(e.settings.additionalNumbers)
                )
                if (e.settings.name == null) statement.bindNull(14) else statement.bindString(
                    14,
                    e.settings.name
                )
                val tmpLastProfileUpdate: Long? =
                    Converters.instantToLong(e.settings.lastProfileUpdate)
                if (tmpLastProfileUpdate == null) statement.bindNull(15) else statement.bindLong(
                    15,
                    tmpLastProfileUpdate
                )
                if (e.settings.gender == null) statement.bindNull(16) else statement.bindString(
                    16,
                    e.settings.gender
                )
                statement.bindString(
                    17,
                    DeviceDaoImpl.ringProfileToString(converters, e.settings.ringProfile)
                )
                if (e.settings.hexColor == null) statement.bindNull(18) else statement.bindString(
                    18,
                    e.settings.hexColor
                )
                if (e.settings.phoneNumber == null) statement.bindNull(19) else statement.bindString(
                    19,
                    e.settings.phoneNumber
                )
                // Weight and step length are stored as REAL values.
                statement.bindDouble(20, e.settings.weightKG.toDouble().toDouble())
                statement.bindDouble(21, e.settings.stepLengthCM.toDouble().toDouble())
                statement.bindLong(22, e.settings.hearts.toLong())
                statement.bindLong(23, e.settings.stepTarget.toLong())
                // SQLite has no boolean type, so every flag from here to column 61 is stored as
                // the integer 1 for true or 0 for false.
                val tmp = if (e.settings.isLaidDownAlertActive) 1 else 0
                statement.bindLong(24, tmp.toLong())
                val tmp_1 = if (e.settings.isLowBatteryAlertActive) 1 else 0
                statement.bindLong(25, tmp_1.toLong())
                val tmp_2 = if (e.settings.isLocatingActive) 1 else 0
                statement.bindLong(26, tmp_2.toLong())
                val tmp_3 = if (e.settings.isPoliceCallActive) 1 else 0
                statement.bindLong(27, tmp_3.toLong())
                val tmp_4 = if (e.settings.isPhonebookActive) 1 else 0
                statement.bindLong(28, tmp_4.toLong())
                val tmp_5 = if (e.settings.isStepCountEnabled) 1 else 0
                statement.bindLong(29, tmp_5.toLong())
                val tmp_6 = if (e.settings.isDialPadEnabled) 1 else 0
                statement.bindLong(30, tmp_6.toLong())
                val tmp_7 = if (e.settings.isAutomaticTimeChangeEnabled) 1 else 0
                statement.bindLong(31, tmp_7.toLong())
                val tmp_8 = if (e.settings.isEmergencyAlertActive) 1 else 0
                statement.bindLong(32, tmp_8.toLong())
                // The `config` block starts here, at column 33, and runs through column 63.
                statement.bindString(33, DeviceDaoImpl.deviceTypeToString(converters, e.config.deviceType))
                if (e.config.generation == null) statement.bindNull(34) else statement.bindString(
                    34,
                    e.config.generation
                )
                // The limit columns (35–38, 62, 63) are Int properties widened to Long for
                // binding.
                statement.bindLong(35, e.config.maxChatMessageLength.toLong())
                statement.bindLong(36, e.config.maxPhonebookEntries.toLong())
                statement.bindLong(37, e.config.maxAlarmTimes.toLong())
                statement.bindLong(38, e.config.maxSilenceTimes.toLong())
                val tmp_9 = if (e.config.hasChatName) 1 else 0
                statement.bindLong(39, tmp_9.toLong())
                val tmp_10 = if (e.config.hasTextChat) 1 else 0
                statement.bindLong(40, tmp_10.toLong())
                val tmp_11 = if (e.config.hasVoiceChat) 1 else 0
                statement.bindLong(41, tmp_11.toLong())
                val tmp_12 = if (e.config.hasEmojis) 1 else 0
                statement.bindLong(42, tmp_12.toLong())
                val tmp_13 = if (e.config.hasLaidDownAlert) 1 else 0
                statement.bindLong(43, tmp_13.toLong())
                val tmp_14 = if (e.config.hasLowBatteryAlert) 1 else 0
                statement.bindLong(44, tmp_14.toLong())
                val tmp_15 = if (e.config.hasHearts) 1 else 0
                statement.bindLong(45, tmp_15.toLong())
                val tmp_16 = if (e.config.hasBestFriend) 1 else 0
                statement.bindLong(46, tmp_16.toLong())
                val tmp_17 = if (e.config.hasStepTarget) 1 else 0
                statement.bindLong(47, tmp_17.toLong())
                val tmp_18 = if (e.config.hasStepCounter) 1 else 0
                statement.bindLong(48, tmp_18.toLong())
                val tmp_19 = if (e.config.hasLocatingSwitch) 1 else 0
                statement.bindLong(49, tmp_19.toLong())
                val tmp_20 = if (e.config.hasSilenceTime) 1 else 0
                statement.bindLong(50, tmp_20.toLong())
                val tmp_21 = if (e.config.hasCallButton) 1 else 0
                statement.bindLong(51, tmp_21.toLong())
                val tmp_22 = if (e.config.hasSilenceTimeSwitch) 1 else 0
                statement.bindLong(52, tmp_22.toLong())
                val tmp_23 = if (e.config.hasSilenceTimeWeekdays) 1 else 0
                statement.bindLong(53, tmp_23.toLong())
                val tmp_24 = if (e.config.hasPoliceCallSwitch) 1 else 0
                statement.bindLong(54, tmp_24.toLong())
                val tmp_25 = if (e.config.hasDialPadSwitch) 1 else 0
                statement.bindLong(55, tmp_25.toLong())
                val tmp_26 = if (e.config.hasPhonebookSwitch) 1 else 0
                statement.bindLong(56, tmp_26.toLong())
                // Each language is passed through `DeviceNameMapper` and the results are joined
                // with `;;;;`. For example, two elements mapped to "x" and "y" give "x;;;;y". An
                // empty list binds an empty string, not NULL.
                statement.bindString(57,
                    e.config.hasLanguages.joinToString(
                        separator = ";;;;",
                        transform = DeviceNameMapper
                    ))
                // Ring profiles are stored the same way, through `DeviceFeatureNameMapper` with
                // the same `;;;;` separator.
                statement.bindString(58,
                    e.config.hasRingProfiles.joinToString(
                        separator = ";;;;",
                        transform = DeviceFeatureNameMapper
                    ))
                val tmp_27 = if (e.config.hasPhonebookAvatars) 1 else 0
                statement.bindLong(59, tmp_27.toLong())
                val tmp_28 = if (e.config.hasAutomaticTimeChange) 1 else 0
                statement.bindLong(60, tmp_28.toLong())
                val tmp_29 = if (e.config.hasEmergencyAlert) 1 else 0
                statement.bindLong(61, tmp_29.toLong())
                statement.bindLong(62, e.config.maxGeofences.toLong())
                statement.bindLong(63, e.config.maxSchoolWayTimeLength.toLong())
                // This is the WHERE key, and it must be the same value bound at 1.
                statement.bindLong(64, e.localId)
            }

            else -> {
                // For any non-zero kind the entity must be a `PhoneBookEntry`. It has 7 SET
                // placeholders plus the WHERE key at 8.
                val e: PhoneBookEntry = entity as PhoneBookEntry
                statement.bindLong(1, e.id)
                if (e.backendId == null) statement.bindNull(2) else statement.bindString(
                    2,
                    e.backendId
                )
                statement.bindLong(3, e.deviceId)
                if (e.name == null) statement.bindNull(4) else statement.bindString(4, e.name)
                if (e.phone == null) statement.bindNull(5) else statement.bindString(5, e.phone)
                statement.bindLong(6, e.position.toLong())
                // In this branch `converters` must be a `PhoneBookDaoImpl` or the cast throws. A
                // null avatar URI string is stored as NULL.
                val avatar = (converters as PhoneBookDaoImpl).let { Converters.uriToString(e.avatar) }
                if (avatar == null) statement.bindNull(7) else statement.bindString(7, avatar)
                // The entry's `id` is bound again as the WHERE key.
                statement.bindLong(8, e.id)
            }
        }
    }
}
