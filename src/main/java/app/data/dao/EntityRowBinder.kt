/*
 * Turns a Device or a Message into one row of an INSERT OR ABORT statement for Room, with kind
 * choosing the table once at construction. Room takes the SQL from createQuery and then calls bind
 * for each entity, so the column list in one and the parameter indexes in the other must stay in
 * step: a Device fills 63 placeholders, a Message 15. Values SQLite cannot hold directly are
 * flattened first: booleans to 1 or 0, instants to long timestamps, enums through helpers on the
 * DAO implementation passed as database, and lists to delimited strings.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import converter.Converters
import converter.DeviceFeatureNameMapper
import converter.DeviceNameMapper
import com.sylerix.watch.data.database.AbstractDB
import data.message.Message
import device.Device

/**
 * Insertion adapter for the Device table (kind 0) and the Message table (any other kind).
 */
class EntityRowBinder(
    private val database: Any,
    db: AbstractDB,
    private val kind: Int,
) : EntityInsertionAdapter<Any>(db) {
    /**
     * Only kind 0 selects the Device table and any other value selects Message. bind switches on
     * the same value, so the SQL and the bound fields refer to the same entity.
     */
    override fun createQuery(): String = when (kind) {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved entity lets SQLite assign the row
        // id when id is the integer primary key. A nonzero id is stored as given, and a clash with
        // an existing row aborts the insert.
        0 -> "INSERT OR ABORT INTO `Device` (`id`,`user_id`,`backend_id`,`profile_pic`,`notification_count`,`reg_code`,`last_cr_sent`,`tracking_mode`,`locating_interval`,`time_zone`,`language`,`sos_numbers`,`additional_numbers`,`name`,`last_profile_update`,`gender`,`ring_profile`,`hexColor`,`phoneNr`,`weight`,`stepLength`,`hearts`,`stepTarget`,`isLaidDownAlertActive`,`isLowBatteryAlertActive`,`isLocatingActive`,`isPoliceCallActive`,`isPhonebookActive`,`isStepCountEnabled`,`isDialPadEnabled`,`isAutomaticTimeChangeEnabled`,`isEmergencyAlertActive`,`device_type`,`generation`,`maxChatMessageLength`,`maxPhonebookEntries`,`maxAlarmTimes`,`maxSilenceTimes`,`hasChatName`,`hasTextChat`,`hasVoiceChat`,`hasEmojis`,`hasLaidDownAlert`,`hasLowBatteryAlert`,`hasHearts`,`hasBestFriend`,`hasStepTarget`,`hasStepCounter`,`hasLocatingSwitch`,`hasSilenceTime`,`hasCallButton`,`hasSilenceTimeSwitch`,`hasSilenceTimeWeekdays`,`hasPoliceCallSwitch`,`hasDialPadSwitch`,`hasPhonebookSwitch`,`hasLanguages`,`hasRingProfiles`,`hasPhonebookAvatars`,`hasAutomaticTimeChange`,`hasEmergencyAlert`,`maxGeofences`,`maxSchoolWayTimeLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR ABORT INTO `Message` (`id`,`device_id`,`backend_id`,`voice_message_path`,`voice_message_url`,`is_in_download`,`message_text`,`sender_name`,`delivered`,`read`,`type`,`sent_by`,`time`,`read_by_me`,`show_sender_text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Indexes are 1-based and follow the column order of createQuery exactly. Adding, removing or
     * moving a column means renumbering every later index in both places.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with anything but a
                // Device; the Message branch casts the same way.
                val e = entity as Device
                statement.bindLong(1, e.localId)
                val userId = e.userId
                // Nullable values get an explicit bindNull because the bind methods take non-null
                // arguments. The same pattern repeats for every nullable column below.
                if (userId == null) statement.bindNull(2) else statement.bindLong(2, userId)

                val backendId = e.backendId
                if (backendId == null) statement.bindNull(3) else statement.bindString(3, backendId)

                // database must be a DeviceDaoImpl when kind is 0, since the enum helpers below
                // take it as their first argument. The cast runs after three columns are already
                // bound, so a wrong type fails part way through binding.
                val dao = (database as DeviceDaoImpl)
                val profilePic = Converters.uriToString(e.profilePic)
                if (profilePic == null) statement.bindNull(4) else statement.bindString(4, profilePic)

                statement.bindLong(5, e.notificationCount.toLong())

                val regCode = e.regCode
                if (regCode == null) statement.bindNull(6) else statement.bindString(6, regCode)

                // The column holds the long timestamp from the converter rather than text, and
                // becomes NULL when the converter yields null.
                val lastCrSentTs = Converters.instantToTimestamp(e.lastCrSent)
                if (lastCrSentTs == null) statement.bindNull(7) else statement.bindLong(7, lastCrSentTs)

                // Enum fields are stored as the strings the DeviceDaoImpl helpers return. They are
                // bound with bindString and no null branch, so the helpers must return a string
                // for every value.
                statement.bindString(8, DeviceDaoImpl.trackingModeToString(dao, e.trackingMode))

                val settings = e.settings
                statement.bindString(9, DeviceDaoImpl.locatingIntervalToString(dao, settings.locatingInterval))
                val timeZone = settings.timeZone
                if (timeZone == null) statement.bindNull(10) else statement.bindString(10, timeZone)
                statement.bindString(11, DeviceDaoImpl.deviceLanguageToString(dao, settings.deviceLanguage))
                // Each number list is collapsed into one string by Converters.listToString and
                // always bound as text.
                statement.bindString(12, Converters.listToString(settings.sosNumbers))
                statement.bindString(13, Converters.listToString(settings.additionalNumbers))
                val displayName = settings.name
                if (displayName == null) statement.bindNull(14) else statement.bindString(14, displayName)
                val lastProfileUpdateTs = Converters.instantToTimestamp(settings.lastProfileUpdate)
                if (lastProfileUpdateTs == null) statement.bindNull(15) else statement.bindLong(15, lastProfileUpdateTs)
                val gender = settings.gender
                if (gender == null) statement.bindNull(16) else statement.bindString(16, gender)
                statement.bindString(17, DeviceDaoImpl.ringProfileToString(dao, settings.ringProfile))
                val hexColor = settings.hexColor
                if (hexColor == null) statement.bindNull(18) else statement.bindString(18, hexColor)
                val phoneNr = settings.phoneNumber
                if (phoneNr == null) statement.bindNull(19) else statement.bindString(19, phoneNr)

                // Weight and step length are widened to double for bindDouble. Hearts, step target
                // and the limits further down are widened to long for bindLong.
                statement.bindDouble(20, settings.weightKG.toDouble())
                statement.bindDouble(21, settings.stepLengthCM.toDouble())
                statement.bindLong(22, settings.hearts.toLong())
                statement.bindLong(23, settings.stepTarget.toLong())
                // Each boolean flag is stored as 1 for true and 0 for false, which is what the
                // hasTextChat OR hasVoiceChat filter in DeviceDao tests.
                statement.bindLong(24, if (settings.isLaidDownAlertActive) 1L else 0L)
                statement.bindLong(25, if (settings.isLowBatteryAlertActive) 1L else 0L)
                statement.bindLong(26, if (settings.isLocatingActive) 1L else 0L)
                statement.bindLong(27, if (settings.isPoliceCallActive) 1L else 0L)
                statement.bindLong(28, if (settings.isPhonebookActive) 1L else 0L)
                statement.bindLong(29, if (settings.isStepCountEnabled) 1L else 0L)
                statement.bindLong(30, if (settings.isDialPadEnabled) 1L else 0L)
                statement.bindLong(31, if (settings.isAutomaticTimeChangeEnabled) 1L else 0L)
                statement.bindLong(32, if (settings.isEmergencyAlertActive) 1L else 0L)

                val config = e.config
                // From column 33 on, values come from config: device type, generation, capacity
                // limits and capability flags. Generation is the only nullable value in this
                // block.
                statement.bindString(33, DeviceDaoImpl.deviceTypeToString(dao, config.deviceType))
                val generation = config.generation
                if (generation == null) statement.bindNull(34) else statement.bindString(34, generation)
                statement.bindLong(35, config.maxChatMessageLength.toLong())
                statement.bindLong(36, config.maxPhonebookEntries.toLong())
                statement.bindLong(37, config.maxAlarmTimes.toLong())
                statement.bindLong(38, config.maxSilenceTimes.toLong())

                statement.bindLong(39, if (config.hasChatName) 1L else 0L)
                statement.bindLong(40, if (config.hasTextChat) 1L else 0L)
                statement.bindLong(41, if (config.hasVoiceChat) 1L else 0L)
                statement.bindLong(42, if (config.hasEmojis) 1L else 0L)
                statement.bindLong(43, if (config.hasLaidDownAlert) 1L else 0L)
                statement.bindLong(44, if (config.hasLowBatteryAlert) 1L else 0L)
                statement.bindLong(45, if (config.hasHearts) 1L else 0L)
                statement.bindLong(46, if (config.hasBestFriend) 1L else 0L)
                statement.bindLong(47, if (config.hasStepTarget) 1L else 0L)
                statement.bindLong(48, if (config.hasStepCounter) 1L else 0L)
                statement.bindLong(49, if (config.hasLocatingSwitch) 1L else 0L)
                statement.bindLong(50, if (config.hasSilenceTime) 1L else 0L)
                statement.bindLong(51, if (config.hasCallButton) 1L else 0L)
                statement.bindLong(52, if (config.hasSilenceTimeSwitch) 1L else 0L)
                statement.bindLong(53, if (config.hasSilenceTimeWeekdays) 1L else 0L)
                statement.bindLong(54, if (config.hasPoliceCallSwitch) 1L else 0L)
                statement.bindLong(55, if (config.hasDialPadSwitch) 1L else 0L)
                statement.bindLong(56, if (config.hasPhonebookSwitch) 1L else 0L)
                // Each language is mapped through DeviceNameMapper.toName, and the names are
                // joined with a four-semicolon separator. For two entries the column holds
                // name1;;;;name2.
                statement.bindString(57, config.hasLanguages.joinToString(";;;;") { DeviceNameMapper.toName(it) })
                // Ring profiles use the same separator but take each name from
                // DeviceFeatureNameMapper.
                statement.bindString(
                    58,
                    config.hasRingProfiles.joinToString(";;;;") { DeviceFeatureNameMapper.toName(it) }
                )
                statement.bindLong(59, if (config.hasPhonebookAvatars) 1L else 0L)
                statement.bindLong(60, if (config.hasAutomaticTimeChange) 1L else 0L)
                statement.bindLong(61, if (config.hasEmergencyAlert) 1L else 0L)
                statement.bindLong(62, config.maxGeofences.toLong())
                statement.bindLong(63, config.maxSchoolWayTimeLength.toLong())
            }
            else -> {
                val e = entity as Message
                // Message binds id directly, so an id of 0 likewise becomes NULL through nullif
                // and receives a new row id.
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.deviceId)
                val backendId = e.backendId
                if (backendId == null) statement.bindNull(3) else statement.bindString(3, backendId)
                val voicePath = e.voiceMessagePath
                if (voicePath == null) statement.bindNull(4) else statement.bindString(4, voicePath)
                val voiceUrl = e.voiceMessageUrl
                if (voiceUrl == null) statement.bindNull(5) else statement.bindString(5, voiceUrl)
                statement.bindLong(6, if (e.isInDownload) 1L else 0L)
                val text = e.messageText
                if (text == null) statement.bindNull(7) else statement.bindString(7, text)
                val senderName = e.senderName
                if (senderName == null) statement.bindNull(8) else statement.bindString(8, senderName)
                statement.bindLong(9, if (e.delivered) 1L else 0L)
                statement.bindLong(10, if (e.read) 1L else 0L)
                // The Message branch needs database to be a MessageDaoImpl for the type and sender
                // conversions. It is cast only here, after ten columns are already bound.
                val dao = (database as MessageDaoImpl)
                statement.bindString(11, MessageDaoImpl.messageTypeToString(dao, e.type))
                statement.bindString(12, MessageDaoImpl.senderToString(dao, e.sentBy))
                // Message time uses the same timestamp conversion as the device instants, binding
                // NULL when that yields null.
                val timeTs = Converters.instantToTimestamp(e.time)
                if (timeTs == null) statement.bindNull(13) else statement.bindLong(13, timeTs)
                statement.bindLong(14, if (e.readByMe) 1L else 0L)
                // Column and property names differ here and for read_by_me, so the position in the
                // column list, not the property name, decides each index.
                statement.bindLong(15, if (e.shouldShowSenderText) 1L else 0L)
            }
        }
    }
}
