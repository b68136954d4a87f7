/*
 * Maps Device objects to rows of the Device table in SQLite through Room and back, flattening a
 * Device, its DeviceSettings and its DeviceConfig into 63 columns. The constructor prepares an
 * insert binder, an update binder and three reusable statements. Suspend methods wrap their SQL in
 * Callables handed to CoroutinesRoom, and observe methods return Flows that rerun their SELECT
 * when the Device table changes. Enum columns pass through paired static converters, while the
 * shared Converters instance handles Uri, Instant and list columns. Readers all follow one
 * sequence: resolve column indexes, read columns with null checks, then build settings, config and
 * the Device.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;
import com.sylerix.watch.data.repositories.base.TrackingMode;
import com.sylerix.watch.data.utlis.DeviceLanguage;
import com.sylerix.watch.data.utlis.LocatingInterval;
import com.sylerix.watch.data.utlis.RingProfile;
import com.sylerix.watch.utils.DeviceType;

import converter.Converters;
import device.Device;
import device.DeviceConfig;
import device.DeviceSettings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceDao against one database. Its state is the database handle, one Converters
 * instance and five statement holders, all final and all set in the constructor. Writing methods
 * pass inTransaction true to CoroutinesRoom and also wrap their SQL in beginTransaction and
 * endTransaction. An exception thrown before setTransactionSuccessful therefore leaves the table
 * unchanged.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDaoImpl implements DeviceDao {
  // Database on which every binder, statement and query here is compiled and run. The constructor
  // takes an AbstractDB but keeps it as RoomDatabase, since only transaction, compile and query
  // calls from the base type are used.
  public final RoomDatabase __db;

  // Single Converters instance used by both binders and by all five entity readers. On write, its
  // results decide between bindNull and bindString or bindLong. On read, a NULL column reaches it
  // as a null String or Long, so the converter decides what a NULL column becomes in the entity.
  public final Converters __converters = new Converters();

  // Binder for the INSERT of a whole Device. insertDevice calls insertAndReturnId on it, which
  // compiles the SQL from createQuery on first use, binds the entity and returns the inserted
  // row's id.
  public final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  // Binder for an UPDATE of a whole Device, keyed by its local id. updateDevice calls handle on
  // it; handle returns the changed-row count, which updateDevice does not pass on.
  public final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  // Holder of the DELETE by id. A caller must pair acquire with release, as deleteDevice does in a
  // finally block, so the compiled statement can be handed out again on the next call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  // Holder of the UPDATE of tracking_mode by id. The value bound into it must be a name produced
  // by trackingModeToString, because readers convert the column back with prepareTrackingMode and
  // throw on anything else.
  public final SharedSQLiteStatement __preparedStmtOfUpdateTrackingMode;

  // Holder of the UPDATE of last_cr_sent by id, acquired and released by updateLastCrSent. Its
  // first placeholder takes the timestamp and its second the id.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLastCrSent;

  // Creates the binders and statement holders over the given database. No SQL is compiled here:
  // each holder compiles its createQuery text on first acquire, so a mistake in a query string
  // only shows up when that method first runs.
  public DeviceDaoImpl(@NonNull final AbstractDB __db) {
    this.__db = __db;
    // Insert binder. createQuery names 63 columns and bind fills 63 placeholders by position, so
    // index n must carry the nth listed column. Adding a field means adding its column name, a
    // placeholder and a bind call at the matching index, and making the same change in the update
    // binder.
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a local id of 0 into NULL; for an integer primary key SQLite then
        // picks a fresh rowid, so a Device built with id 0 is inserted as new, while any other id
        // is inserted as given. OR ABORT makes a key clash fail the statement with an exception
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `Device` (`id`,`user_id`,`backend_id`,`profile_pic`,`notification_count`,`reg_code`,`last_cr_sent`,`tracking_mode`,`locating_interval`,`time_zone`,`language`,`sos_numbers`,`additional_numbers`,`name`,`last_profile_update`,`gender`,`ring_profile`,`hexColor`,`phoneNr`,`weight`,`stepLength`,`hearts`,`stepTarget`,`isLaidDownAlertActive`,`isLowBatteryAlertActive`,`isLocatingActive`,`isPoliceCallActive`,`isPhonebookActive`,`isStepCountEnabled`,`isDialPadEnabled`,`isAutomaticTimeChangeEnabled`,`isEmergencyAlertActive`,`device_type`,`generation`,`maxChatMessageLength`,`maxPhonebookEntries`,`maxAlarmTimes`,`maxSilenceTimes`,`hasChatName`,`hasTextChat`,`hasVoiceChat`,`hasEmojis`,`hasLaidDownAlert`,`hasLowBatteryAlert`,`hasHearts`,`hasBestFriend`,`hasStepTarget`,`hasStepCounter`,`hasLocatingSwitch`,`hasSilenceTime`,`hasCallButton`,`hasSilenceTimeSwitch`,`hasSilenceTimeWeekdays`,`hasPoliceCallSwitch`,`hasDialPadSwitch`,`hasPhonebookSwitch`,`hasLanguages`,`hasRingProfiles`,`hasPhonebookAvatars`,`hasAutomaticTimeChange`,`hasEmergencyAlert`,`maxGeofences`,`maxSchoolWayTimeLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Device entity) {
        // Bound as given even when 0, since the nullif in the SQL is what turns 0 into NULL. This
        // value must stay at index 1, the placeholder that nullif wraps.
        statement.bindLong(1, entity.getLocalId());
        // A null user id is stored as NULL. Queries in this class filter with user_id == ?, and in
        // SQL NULL == 5 is NULL rather than true. Such a row is therefore never returned by
        // getDeviceOfUser or the user Flows, and never deleted by deleteOtherBackendDevices.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getUserId());
        }
        // backend_id may be NULL. getDeviceByBackendId and getDeviceIdByBackendId compare with ==,
        // so a device stored without a backend id cannot be found by either, even when they are
        // called with null.
        if (entity.getBackendId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBackendId());
        }
        // The profile picture is stored as the text the converter returns. It is a null result
        // from the converter, and not only a null Uri, that selects bindNull.
        final String _tmp = __converters.fromUri(entity.getProfilePic());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // The count is a primitive and is always bound; resetNotificationCount later sets this
        // column to 0 without touching the rest of the row.
        statement.bindLong(5, entity.getNotificationCount());
        if (entity.getRegCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRegCode());
        }
        // The last-sent Instant becomes a Long through the converter. Readers rebuild it with
        // toInstant on the stored long, and updateLastCrSent writes the same column through
        // fromInstant, so every path shares one encoding.
        final Long _tmp_1 = __converters.fromInstant(entity.getLastCrSent());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // There is no null branch: a null tracking mode makes the switch in trackingModeToString
        // throw NullPointerException. The statement is then never executed and the surrounding
        // transaction rolls back.
        final String _tmp_2 = trackingModeToString(DeviceDaoImpl.this, entity.getTrackingMode());
        statement.bindString(8, _tmp_2);
        // Settings are read without a null check, so a Device whose settings are null fails here
        // with NullPointerException. Its 24 values go to indexes 9 to 32.
        final DeviceSettings _tmpSettings = entity.getSettings();
        // locating_interval is a required text column, for example FIVE_MINUTES;
        // prepareLocatingInterval turns it back into the enum on read.
        final String _tmp_3 = locatingIntervalToString(DeviceDaoImpl.this, _tmpSettings.getLocatingInterval());
        statement.bindString(9, _tmp_3);
        // The time zone string is stored unchanged, or as NULL when absent; nothing here checks
        // its format.
        if (_tmpSettings.getTimeZone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmpSettings.getTimeZone());
        }
        // The device's own language goes through deviceLanguageToString. The list of languages the
        // device supports, at index 57, goes through Converters.fromLanguages instead, so the two
        // encodings are independent of each other.
        final String _tmp_4 = deviceLanguageToString(DeviceDaoImpl.this, _tmpSettings.getDeviceLanguage());
        statement.bindString(11, _tmp_4);
        // The SOS list and, next, the additional numbers list are each flattened to one text value
        // by fromStringList, and a null result becomes NULL. Readers call toStringList on the
        // stored text to rebuild them.
        final String _tmp_5 = __converters.fromStringList(_tmpSettings.getSosNumbers());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_5);
        }
        final String _tmp_6 = __converters.fromStringList(_tmpSettings.getAdditionalNumbers());
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_6);
        }
        if (_tmpSettings.getName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmpSettings.getName());
        }
        // Uses the same Instant-to-Long encoding as last_cr_sent, here for the last profile update
        // time.
        final Long _tmp_7 = __converters.fromInstant(_tmpSettings.getLastProfileUpdate());
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_7);
        }
        if (_tmpSettings.getGender() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmpSettings.getGender());
        }
        // ring_profile holds a single value such as RING_AND_VIBRATE. The set of profiles a device
        // supports is the separate list column at index 58.
        final String _tmp_8 = ringProfileToString(DeviceDaoImpl.this, _tmpSettings.getRingProfile());
        statement.bindString(17, _tmp_8);
        if (_tmpSettings.getHexColor() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmpSettings.getHexColor());
        }
        if (_tmpSettings.getPhoneNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmpSettings.getPhoneNumber());
        }
        // Weight and step length are bound with bindDouble, but the readers use getFloat, so a
        // value comes back rounded to float precision.
        statement.bindDouble(20, _tmpSettings.getWeightKG());
        statement.bindDouble(21, _tmpSettings.getStepLengthCM());
        // Hearts and the step target are plain integers bound without checks; zero and negative
        // values are stored unchanged.
        statement.bindLong(22, _tmpSettings.getHearts());
        statement.bindLong(23, _tmpSettings.getStepTarget());
        // Booleans are stored as 1 or 0, and readers test != 0, so a stored 1 reads true and a
        // stored 0 reads false. These nine settings flags fill indexes 24 to 32.
        final int _tmp_9 = _tmpSettings.isLaidDownAlertActive() ? 1 : 0;
        statement.bindLong(24, _tmp_9);
        final int _tmp_10 = _tmpSettings.isLowBatteryAlertActive() ? 1 : 0;
        statement.bindLong(25, _tmp_10);
        final int _tmp_11 = _tmpSettings.isLocatingActive() ? 1 : 0;
        statement.bindLong(26, _tmp_11);
        final int _tmp_12 = _tmpSettings.isPoliceCallActive() ? 1 : 0;
        statement.bindLong(27, _tmp_12);
        final int _tmp_13 = _tmpSettings.isPhonebookActive() ? 1 : 0;
        statement.bindLong(28, _tmp_13);
        final int _tmp_14 = _tmpSettings.isStepCountEnabled() ? 1 : 0;
        statement.bindLong(29, _tmp_14);
        final int _tmp_15 = _tmpSettings.isDialPadEnabled() ? 1 : 0;
        statement.bindLong(30, _tmp_15);
        final int _tmp_16 = _tmpSettings.isAutomaticTimeChangeEnabled() ? 1 : 0;
        statement.bindLong(31, _tmp_16);
        final int _tmp_17 = _tmpSettings.isEmergencyAlertActive() ? 1 : 0;
        statement.bindLong(32, _tmp_17);
        // Config is also read without a null check. Its 31 values fill indexes 33 to 63.
        final DeviceConfig _tmpConfig = entity.getConfig();
        // device_type stores WATCH, TRACKER or CARE and cannot be NULL, because deviceTypeToString
        // throws at its switch when given null.
        final String _tmp_18 = deviceTypeToString(DeviceDaoImpl.this, _tmpConfig.getDeviceType());
        statement.bindString(33, _tmp_18);
        // generation is the only nullable scalar in the config.
        if (_tmpConfig.getGeneration() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmpConfig.getGeneration());
        }
        // The four limits are stored as integers with no range check, and readers return them
        // exactly as read.
        statement.bindLong(35, _tmpConfig.getMaxChatMessageLength());
        statement.bindLong(36, _tmpConfig.getMaxPhonebookEntries());
        statement.bindLong(37, _tmpConfig.getMaxAlarmTimes());
        statement.bindLong(38, _tmpConfig.getMaxSilenceTimes());
        // The capability flags from hasChatName through hasPhonebookSwitch fill indexes 39 to 56
        // as 1 or 0. observeCommunicationDevicesOfUser filters on two of them, hasTextChat and
        // hasVoiceChat, directly in its SQL.
        final int _tmp_19 = _tmpConfig.getHasChatName() ? 1 : 0;
        statement.bindLong(39, _tmp_19);
        final int _tmp_20 = _tmpConfig.getHasTextChat() ? 1 : 0;
        statement.bindLong(40, _tmp_20);
        final int _tmp_21 = _tmpConfig.getHasVoiceChat() ? 1 : 0;
        statement.bindLong(41, _tmp_21);
        final int _tmp_22 = _tmpConfig.getHasEmojis() ? 1 : 0;
        statement.bindLong(42, _tmp_22);
        final int _tmp_23 = _tmpConfig.getHasLaidDownAlert() ? 1 : 0;
        statement.bindLong(43, _tmp_23);
        final int _tmp_24 = _tmpConfig.getHasLowBatteryAlert() ? 1 : 0;
        statement.bindLong(44, _tmp_24);
        final int _tmp_25 = _tmpConfig.getHasHearts() ? 1 : 0;
        statement.bindLong(45, _tmp_25);
        final int _tmp_26 = _tmpConfig.getHasBestFriend() ? 1 : 0;
        statement.bindLong(46, _tmp_26);
        final int _tmp_27 = _tmpConfig.getHasStepTarget() ? 1 : 0;
        statement.bindLong(47, _tmp_27);
        final int _tmp_28 = _tmpConfig.getHasStepCounter() ? 1 : 0;
        statement.bindLong(48, _tmp_28);
        final int _tmp_29 = _tmpConfig.getHasLocatingSwitch() ? 1 : 0;
        statement.bindLong(49, _tmp_29);
        final int _tmp_30 = _tmpConfig.getHasSilenceTime() ? 1 : 0;
        statement.bindLong(50, _tmp_30);
        final int _tmp_31 = _tmpConfig.getHasCallButton() ? 1 : 0;
        statement.bindLong(51, _tmp_31);
        final int _tmp_32 = _tmpConfig.getHasSilenceTimeSwitch() ? 1 : 0;
        statement.bindLong(52, _tmp_32);
        final int _tmp_33 = _tmpConfig.getHasSilenceTimeWeekdays() ? 1 : 0;
        statement.bindLong(53, _tmp_33);
        final int _tmp_34 = _tmpConfig.getHasPoliceCallSwitch() ? 1 : 0;
        statement.bindLong(54, _tmp_34);
        final int _tmp_35 = _tmpConfig.getHasDialPadSwitch() ? 1 : 0;
        statement.bindLong(55, _tmp_35);
        final int _tmp_36 = _tmpConfig.getHasPhonebookSwitch() ? 1 : 0;
        statement.bindLong(56, _tmp_36);
        // Supported languages and ring profiles are lists encoded as text by their own converters.
        // Together with generation, they are the only config columns that can be stored as NULL.
        final String _tmp_37 = __converters.fromLanguages(_tmpConfig.getHasLanguages());
        if (_tmp_37 == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, _tmp_37);
        }
        final String _tmp_38 = __converters.fromRingProfiles(_tmpConfig.getHasRingProfiles());
        if (_tmp_38 == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmp_38);
        }
        // The last three flags fill indexes 59 to 61, after the two list columns. Their position
        // is fixed by the column order in createQuery, not by where they sit among the other
        // flags.
        final int _tmp_39 = _tmpConfig.getHasPhonebookAvatars() ? 1 : 0;
        statement.bindLong(59, _tmp_39);
        final int _tmp_40 = _tmpConfig.getHasAutomaticTimeChange() ? 1 : 0;
        statement.bindLong(60, _tmp_40);
        final int _tmp_41 = _tmpConfig.getHasEmergencyAlert() ? 1 : 0;
        statement.bindLong(61, _tmp_41);
        // maxGeofences is read back with getInt, while maxSchoolWayTimeLength is read back with
        // getLong, so only the second is held as a long after loading.
        statement.bindLong(62, _tmpConfig.getMaxGeofences());
        statement.bindLong(63, _tmpConfig.getMaxSchoolWayTimeLength());
      }
    };
    // Update binder. It binds the same 63 columns in the same order as the insert, followed by a
    // 64th placeholder for the WHERE clause.
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites every column of the row whose id equals the Device's local id, including id
        // itself with the same value. If no row has that id, nothing changes and no exception is
        // raised. OR ABORT only matters when the new values break a constraint; then the statement
        // throws and the transaction rolls back.
        return "UPDATE OR ABORT `Device` SET `id` = ?,`user_id` = ?,`backend_id` = ?,`profile_pic` = ?,`notification_count` = ?,`reg_code` = ?,`last_cr_sent` = ?,`tracking_mode` = ?,`locating_interval` = ?,`time_zone` = ?,`language` = ?,`sos_numbers` = ?,`additional_numbers` = ?,`name` = ?,`last_profile_update` = ?,`gender` = ?,`ring_profile` = ?,`hexColor` = ?,`phoneNr` = ?,`weight` = ?,`stepLength` = ?,`hearts` = ?,`stepTarget` = ?,`isLaidDownAlertActive` = ?,`isLowBatteryAlertActive` = ?,`isLocatingActive` = ?,`isPoliceCallActive` = ?,`isPhonebookActive` = ?,`isStepCountEnabled` = ?,`isDialPadEnabled` = ?,`isAutomaticTimeChangeEnabled` = ?,`isEmergencyAlertActive` = ?,`device_type` = ?,`generation` = ?,`maxChatMessageLength` = ?,`maxPhonebookEntries` = ?,`maxAlarmTimes` = ?,`maxSilenceTimes` = ?,`hasChatName` = ?,`hasTextChat` = ?,`hasVoiceChat` = ?,`hasEmojis` = ?,`hasLaidDownAlert` = ?,`hasLowBatteryAlert` = ?,`hasHearts` = ?,`hasBestFriend` = ?,`hasStepTarget` = ?,`hasStepCounter` = ?,`hasLocatingSwitch` = ?,`hasSilenceTime` = ?,`hasCallButton` = ?,`hasSilenceTimeSwitch` = ?,`hasSilenceTimeWeekdays` = ?,`hasPoliceCallSwitch` = ?,`hasDialPadSwitch` = ?,`hasPhonebookSwitch` = ?,`hasLanguages` = ?,`hasRingProfiles` = ?,`hasPhonebookAvatars` = ?,`hasAutomaticTimeChange` = ?,`hasEmergencyAlert` = ?,`maxGeofences` = ?,`maxSchoolWayTimeLength` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Device entity) {
        // There is no nullif here: id 0 is written as 0, and through index 64 it only targets a
        // row whose id is 0.
        statement.bindLong(1, entity.getLocalId());
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getUserId());
        }
        if (entity.getBackendId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBackendId());
        }
        final String _tmp = __converters.fromUri(entity.getProfilePic());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getNotificationCount());
        if (entity.getRegCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRegCode());
        }
        final Long _tmp_1 = __converters.fromInstant(entity.getLastCrSent());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Tracking mode is rewritten together with every other column. The separate single-column
        // holder writes this value alone.
        final String _tmp_2 = trackingModeToString(DeviceDaoImpl.this, entity.getTrackingMode());
        statement.bindString(8, _tmp_2);
        // Settings are again dereferenced without a null check, so a Device with null settings
        // fails before the UPDATE runs and the transaction is rolled back.
        final DeviceSettings _tmpSettings = entity.getSettings();
        final String _tmp_3 = locatingIntervalToString(DeviceDaoImpl.this, _tmpSettings.getLocatingInterval());
        statement.bindString(9, _tmp_3);
        if (_tmpSettings.getTimeZone() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmpSettings.getTimeZone());
        }
        final String _tmp_4 = deviceLanguageToString(DeviceDaoImpl.this, _tmpSettings.getDeviceLanguage());
        statement.bindString(11, _tmp_4);
        final String _tmp_5 = __converters.fromStringList(_tmpSettings.getSosNumbers());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_5);
        }
        final String _tmp_6 = __converters.fromStringList(_tmpSettings.getAdditionalNumbers());
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_6);
        }
        if (_tmpSettings.getName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmpSettings.getName());
        }
        final Long _tmp_7 = __converters.fromInstant(_tmpSettings.getLastProfileUpdate());
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_7);
        }
        if (_tmpSettings.getGender() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmpSettings.getGender());
        }
        final String _tmp_8 = ringProfileToString(DeviceDaoImpl.this, _tmpSettings.getRingProfile());
        statement.bindString(17, _tmp_8);
        if (_tmpSettings.getHexColor() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmpSettings.getHexColor());
        }
        if (_tmpSettings.getPhoneNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmpSettings.getPhoneNumber());
        }
        statement.bindDouble(20, _tmpSettings.getWeightKG());
        statement.bindDouble(21, _tmpSettings.getStepLengthCM());
        statement.bindLong(22, _tmpSettings.getHearts());
        statement.bindLong(23, _tmpSettings.getStepTarget());
        // Settings flags are again stored as 1 or 0. A flag changed in memory reaches the row
        // through this full-row update.
        final int _tmp_9 = _tmpSettings.isLaidDownAlertActive() ? 1 : 0;
        statement.bindLong(24, _tmp_9);
        final int _tmp_10 = _tmpSettings.isLowBatteryAlertActive() ? 1 : 0;
        statement.bindLong(25, _tmp_10);
        final int _tmp_11 = _tmpSettings.isLocatingActive() ? 1 : 0;
        statement.bindLong(26, _tmp_11);
        final int _tmp_12 = _tmpSettings.isPoliceCallActive() ? 1 : 0;
        statement.bindLong(27, _tmp_12);
        final int _tmp_13 = _tmpSettings.isPhonebookActive() ? 1 : 0;
        statement.bindLong(28, _tmp_13);
        final int _tmp_14 = _tmpSettings.isStepCountEnabled() ? 1 : 0;
        statement.bindLong(29, _tmp_14);
        final int _tmp_15 = _tmpSettings.isDialPadEnabled() ? 1 : 0;
        statement.bindLong(30, _tmp_15);
        final int _tmp_16 = _tmpSettings.isAutomaticTimeChangeEnabled() ? 1 : 0;
        statement.bindLong(31, _tmp_16);
        final int _tmp_17 = _tmpSettings.isEmergencyAlertActive() ? 1 : 0;
        statement.bindLong(32, _tmp_17);
        // Config is dereferenced without a null check. All 31 config values are written back in
        // full, so the capability flags in the row match the Device passed in.
        final DeviceConfig _tmpConfig = entity.getConfig();
        final String _tmp_18 = deviceTypeToString(DeviceDaoImpl.this, _tmpConfig.getDeviceType());
        statement.bindString(33, _tmp_18);
        if (_tmpConfig.getGeneration() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmpConfig.getGeneration());
        }
        statement.bindLong(35, _tmpConfig.getMaxChatMessageLength());
        statement.bindLong(36, _tmpConfig.getMaxPhonebookEntries());
        statement.bindLong(37, _tmpConfig.getMaxAlarmTimes());
        statement.bindLong(38, _tmpConfig.getMaxSilenceTimes());
        final int _tmp_19 = _tmpConfig.getHasChatName() ? 1 : 0;
        statement.bindLong(39, _tmp_19);
        final int _tmp_20 = _tmpConfig.getHasTextChat() ? 1 : 0;
        statement.bindLong(40, _tmp_20);
        final int _tmp_21 = _tmpConfig.getHasVoiceChat() ? 1 : 0;
        statement.bindLong(41, _tmp_21);
        final int _tmp_22 = _tmpConfig.getHasEmojis() ? 1 : 0;
        statement.bindLong(42, _tmp_22);
        final int _tmp_23 = _tmpConfig.getHasLaidDownAlert() ? 1 : 0;
        statement.bindLong(43, _tmp_23);
        final int _tmp_24 = _tmpConfig.getHasLowBatteryAlert() ? 1 : 0;
        statement.bindLong(44, _tmp_24);
        final int _tmp_25 = _tmpConfig.getHasHearts() ? 1 : 0;
        statement.bindLong(45, _tmp_25);
        final int _tmp_26 = _tmpConfig.getHasBestFriend() ? 1 : 0;
        statement.bindLong(46, _tmp_26);
        final int _tmp_27 = _tmpConfig.getHasStepTarget() ? 1 : 0;
        statement.bindLong(47, _tmp_27);
        final int _tmp_28 = _tmpConfig.getHasStepCounter() ? 1 : 0;
        statement.bindLong(48, _tmp_28);
        final int _tmp_29 = _tmpConfig.getHasLocatingSwitch() ? 1 : 0;
        statement.bindLong(49, _tmp_29);
        final int _tmp_30 = _tmpConfig.getHasSilenceTime() ? 1 : 0;
        statement.bindLong(50, _tmp_30);
        final int _tmp_31 = _tmpConfig.getHasCallButton() ? 1 : 0;
        statement.bindLong(51, _tmp_31);
        final int _tmp_32 = _tmpConfig.getHasSilenceTimeSwitch() ? 1 : 0;
        statement.bindLong(52, _tmp_32);
        final int _tmp_33 = _tmpConfig.getHasSilenceTimeWeekdays() ? 1 : 0;
        statement.bindLong(53, _tmp_33);
        final int _tmp_34 = _tmpConfig.getHasPoliceCallSwitch() ? 1 : 0;
        statement.bindLong(54, _tmp_34);
        final int _tmp_35 = _tmpConfig.getHasDialPadSwitch() ? 1 : 0;
        statement.bindLong(55, _tmp_35);
        final int _tmp_36 = _tmpConfig.getHasPhonebookSwitch() ? 1 : 0;
        statement.bindLong(56, _tmp_36);
        // List columns are re-encoded on each update. If the converter returns null, the column
        // becomes NULL even if it held a list before.
        final String _tmp_37 = __converters.fromLanguages(_tmpConfig.getHasLanguages());
        if (_tmp_37 == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, _tmp_37);
        }
        final String _tmp_38 = __converters.fromRingProfiles(_tmpConfig.getHasRingProfiles());
        if (_tmp_38 == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmp_38);
        }
        final int _tmp_39 = _tmpConfig.getHasPhonebookAvatars() ? 1 : 0;
        statement.bindLong(59, _tmp_39);
        final int _tmp_40 = _tmpConfig.getHasAutomaticTimeChange() ? 1 : 0;
        statement.bindLong(60, _tmp_40);
        final int _tmp_41 = _tmpConfig.getHasEmergencyAlert() ? 1 : 0;
        statement.bindLong(61, _tmp_41);
        // Limits are rewritten with the same types as on insert, so a read-modify-update cycle
        // keeps them as read.
        statement.bindLong(62, _tmpConfig.getMaxGeofences());
        statement.bindLong(63, _tmpConfig.getMaxSchoolWayTimeLength());
        // Placeholder 64 is the WHERE key. It reuses getLocalId, so the row is located by the same
        // id written into column 1: a Device with id 12 updates the row with id 12 and keeps id
        // 12.
        statement.bindLong(64, entity.getLocalId());
      }
    };
    // Holder for the delete by id used by deleteDevice.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes rows whose id equals the bound value. An id with no matching row deletes nothing
        // and raises no error.
        final String _query = "DELETE FROM Device WHERE id == ?";
        return _query;
      }
    };
    // Holder for the update that writes tracking_mode alone for a row chosen by id.
    this.__preparedStmtOfUpdateTrackingMode = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first placeholder takes the mode text and the second the id. A bound value that
        // prepareTrackingMode does not recognize would make later reads of that row throw.
        final String _query = "UPDATE Device SET tracking_mode = ? WHERE id == ?";
        return _query;
      }
    };
    // Holder for the update of last_cr_sent alone, used by updateLastCrSent.
    this.__preparedStmtOfUpdateLastCrSent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Timestamp first and id second, matching the bind order in updateLastCrSent.
        final String _query = "UPDATE Device SET last_cr_sent = ? WHERE id == ?";
        return _query;
      }
    };
  }

  // Enum columns are stored by their constant names.
  public static String trackingModeToString(final DeviceDaoImpl dao, @NonNull final TrackingMode _value) {
    // Switching on a null enum throws NullPointerException, so callers must pass a value. The
    // default branch is reached only by a constant missing from this list; it then throws, which
    // aborts the insert or update being bound. Adding a TrackingMode constant therefore needs a
    // case here and in prepareTrackingMode.
    switch (_value) {
      case UNKNOWN:
        return "UNKNOWN";
      case NORMAL:
        return "NORMAL";
      case SCHOOLWAY:
        return "SCHOOLWAY";
      case EXPLORER:
        return "EXPLORER";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of trackingModeToString. Matching is exact and case-sensitive, so normal in lower case
  // throws IllegalArgumentException. The exception propagates out of whichever read is running and
  // fails that call or that Flow emission.
  public static TrackingMode prepareTrackingMode(final DeviceDaoImpl dao, @NonNull final String _value) {
    switch (_value) {
      case "NORMAL":
        return TrackingMode.NORMAL;
      case "SCHOOLWAY":
        return TrackingMode.SCHOOLWAY;
      case "EXPLORER":
        return TrackingMode.EXPLORER;
      case "UNKNOWN":
        return TrackingMode.UNKNOWN;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Accepts the same five names that locatingIntervalToString produces. The case order differs,
  // but a string switch matches by value, so order has no effect. Any other stored text, for
  // example TEN_MINUTES, throws.
  public static LocatingInterval prepareLocatingInterval(final DeviceDaoImpl dao, @NonNull final String _value) {
    switch (_value) {
      case "FIVE_MINUTES":
        return LocatingInterval.FIVE_MINUTES;
      case "ONE_MINUTE":
        return LocatingInterval.ONE_MINUTE;
      case "THIRTY_MINUTES":
        return LocatingInterval.THIRTY_MINUTES;
      case "FIFTEEN_MINUTES":
        return LocatingInterval.FIFTEEN_MINUTES;
      case "SIXTY_MINUTES":
        return LocatingInterval.SIXTY_MINUTES;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reverses deviceLanguageToString over the same 17 names. Only the single language column uses
  // it; the supported-languages list column is decoded by Converters.toLanguages, so this method
  // never sees that column.
  public static DeviceLanguage prepareDeviceLanguage(final DeviceDaoImpl dao, @NonNull final String _value) {
    switch (_value) {
      case "RUSSIAN":
        return DeviceLanguage.RUSSIAN;
      case "ITALIAN":
        return DeviceLanguage.ITALIAN;
      case "SPANISH":
        return DeviceLanguage.SPANISH;
      case "SWEDISH":
        return DeviceLanguage.SWEDISH;
      case "NORWEGIAN":
        return DeviceLanguage.NORWEGIAN;
      case "ENGLISH":
        return DeviceLanguage.ENGLISH;
      case "TURKISH":
        return DeviceLanguage.TURKISH;
      case "FINNISH":
        return DeviceLanguage.FINNISH;
      case "DUTCH":
        return DeviceLanguage.DUTCH;
      case "GREEK":
        return DeviceLanguage.GREEK;
      case "VIETNAMESE":
        return DeviceLanguage.VIETNAMESE;
      case "PORTUGUESE":
        return DeviceLanguage.PORTUGUESE;
      case "CHINESE":
        return DeviceLanguage.CHINESE;
      case "ARABIC":
        return DeviceLanguage.ARABIC;
      case "DANISH":
        return DeviceLanguage.DANISH;
      case "FRENCH":
        return DeviceLanguage.FRENCH;
      case "GERMAN":
        return DeviceLanguage.GERMAN;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reverses ringProfileToString over its four names. Applies only to the ring_profile column, not
  // to the hasRingProfiles list.
  public static RingProfile prepareRingProfile(final DeviceDaoImpl dao, @NonNull final String _value) {
    switch (_value) {
      case "SILENT":
        return RingProfile.SILENT;
      case "RING":
        return RingProfile.RING;
      case "RING_AND_VIBRATE":
        return RingProfile.RING_AND_VIBRATE;
      case "VIBRATE":
        return RingProfile.VIBRATE;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reverses deviceTypeToString over WATCH, TRACKER and CARE. Every reader calls it, so a row
  // holding a different device_type text makes any query returning that row throw.
  public static DeviceType prepareDeviceType(final DeviceDaoImpl dao, @NonNull final String _value) {
    switch (_value) {
      case "TRACKER":
        return DeviceType.TRACKER;
      case "CARE":
        return DeviceType.CARE;
      case "WATCH":
        return DeviceType.WATCH;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes the interval's name for the locating_interval column. A null interval throws
  // NullPointerException at the switch, and an unlisted constant throws IllegalArgumentException;
  // either way, the insert or update is abandoned.
  public static String locatingIntervalToString(final DeviceDaoImpl dao, @NonNull final LocatingInterval _value) {
    switch (_value) {
      case ONE_MINUTE:
        return "ONE_MINUTE";
      case FIVE_MINUTES:
        return "FIVE_MINUTES";
      case FIFTEEN_MINUTES:
        return "FIFTEEN_MINUTES";
      case THIRTY_MINUTES:
        return "THIRTY_MINUTES";
      case SIXTY_MINUTES:
        return "SIXTY_MINUTES";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Writes the language for the language column. It lists 17 constants, the same set
  // prepareDeviceLanguage accepts, so a written value can always be read back.
  public static String deviceLanguageToString(final DeviceDaoImpl dao, @NonNull final DeviceLanguage _value) {
    switch (_value) {
      case ENGLISH:
        return "ENGLISH";
      case CHINESE:
        return "CHINESE";
      case PORTUGUESE:
        return "PORTUGUESE";
      case SPANISH:
        return "SPANISH";
      case GERMAN:
        return "GERMAN";
      case TURKISH:
        return "TURKISH";
      case VIETNAMESE:
        return "VIETNAMESE";
      case RUSSIAN:
        return "RUSSIAN";
      case FRENCH:
        return "FRENCH";
      case GREEK:
        return "GREEK";
      case ITALIAN:
        return "ITALIAN";
      case SWEDISH:
        return "SWEDISH";
      case NORWEGIAN:
        return "NORWEGIAN";
      case FINNISH:
        return "FINNISH";
      case DANISH:
        return "DANISH";
      case DUTCH:
        return "DUTCH";
      case ARABIC:
        return "ARABIC";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Writes the ring profile for ring_profile, covering the four names prepareRingProfile accepts.
  public static String ringProfileToString(final DeviceDaoImpl dao, @NonNull final RingProfile _value) {
    switch (_value) {
      case RING_AND_VIBRATE:
        return "RING_AND_VIBRATE";
      case RING:
        return "RING";
      case VIBRATE:
        return "VIBRATE";
      case SILENT:
        return "SILENT";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Writes the device type for device_type, covering the three names prepareDeviceType accepts.
  public static String deviceTypeToString(final DeviceDaoImpl dao, @NonNull final DeviceType _value) {
    switch (_value) {
      case WATCH:
        return "WATCH";
      case TRACKER:
        return "TRACKER";
      case CARE:
        return "CARE";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inserts one Device and resumes the calling coroutine with the new row id. For a Device with id
  // 0, the id is whatever the database assigned through nullif.
  @Override
  public Object insertDevice(final Device device, final Continuation<? super Long> arg1) {
    // inTransaction true makes CoroutinesRoom run the Callable on Room's transaction executor. The
    // caller's coroutine suspends until the Callable returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // An explicit transaction surrounds the single insert. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          // The returned id is the rowid of the inserted row. With OR ABORT, a key clash makes
          // this call throw instead of overwriting the existing row.
          final Long _result = __insertionAdapterOfDevice.insertAndReturnId(device);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure, closing the transaction opened above.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes the user's devices whose backend id is not in the given list, and keeps the rest. For
  // user 7 and ids [a, b], rows of user 7 with backend id c are removed, rows with a or b stay,
  // and other users' rows are untouched.
  @Override
  public Object deleteOtherBackendDevices(final long myUserId, final ArrayList<String> backendDeviceIds,
      final Continuation<? super Unit> arg2) {
    // The SQL is built inside the Callable because its placeholder count depends on the list size.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Builds the statement text. For three ids, appendPlaceholders writes ?,?,? so the text
          // ends in NOT IN (?,?,?).
          final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
          _stringBuilder.append("DELETE FROM Device WHERE user_id == ? AND backend_id NOT IN (");
          StringUtil.appendPlaceholders(_stringBuilder, backendDeviceIds.size());
          _stringBuilder.append(")");
          // Compiled fresh for this call and not cached in a holder, since the text differs with
          // list length.
          final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
          // Index 1 is the user filter, so the ids start at index 2.
          _stmt.bindLong(1, myUserId);
          int _argIndex = 2;
          // Binds the ids in list order. For ids [a, b, c], they go to indexes 2, 3 and 4, and the
          // final index equals the list size plus one.
          for (String _item : backendDeviceIds) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
          }
          // When the list is non-empty, a row with a NULL backend_id makes NOT IN yield NULL, so
          // such rows survive the delete.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg2);
  }

  // Writes every column of the given Device into the row with the same local id, inside one
  // transaction.
  @Override
  public Object updateDevice(final Device device, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the Device and runs the UPDATE. An id with no matching row changes
          // nothing, and the method still completes normally.
          __updateAdapterOfDevice.handle(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Looks up a user's device. Every row with that user_id is selected, but only the first becomes
  // a Device, and with no rows the result is null. The query has no ORDER BY, so which row comes
  // first is not defined when a user has several devices.
  @Override
  public Object getDeviceOfUser(final long userId, final Continuation<? super Device> arg2) {
    final String _sql = "SELECT * FROM Device WHERE user_id == ?";
    // The query object comes from Room's shared pool and is sized for one argument. It is released
    // in the Callable's finally after the cursor closes, so it is not reused while this read is
    // still running.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction false, since a single SELECT needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Device>() {
      @Override
      @Nullable
      public Device call() throws Exception {
        // Runs the bound SELECT. The finally block closes the cursor even when a conversion below
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once, before any row is read, so the reads below do not
          // depend on the column order of SELECT *. A column missing from the table makes
          // getColumnIndexOrThrow throw before any data is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfProfilPic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
          final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_count");
          final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
          final int _cursorIndexOfLastCrSent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cr_sent");
          final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_mode");
          final int _cursorIndexOfLocatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_interval");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSosNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "sos_numbers");
          final int _cursorIndexOfAdditionalNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_numbers");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastProfileUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_profile_update");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_profile");
          final int _cursorIndexOfHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOfPhoneNr = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNr");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfStepLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stepLength");
          final int _cursorIndexOfHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hearts");
          final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
          final int _cursorIndexOfIsLaidDownAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLaidDownAlertActive");
          final int _cursorIndexOfIsLowBatteryAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowBatteryAlertActive");
          final int _cursorIndexOfIsLocatingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatingActive");
          final int _cursorIndexOfIsPoliceCallActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoliceCallActive");
          final int _cursorIndexOfIsPhonebookActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhonebookActive");
          final int _cursorIndexOfIsStepCountEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isStepCountEnabled");
          final int _cursorIndexOfIsDialPadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDialPadEnabled");
          final int _cursorIndexOfIsAutomaticTimeChangeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTimeChangeEnabled");
          final int _cursorIndexOfIsEmergencyAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmergencyAlertActive");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfMaxChatMessageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChatMessageLength");
          final int _cursorIndexOfMaxPhonebookEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPhonebookEntries");
          final int _cursorIndexOfMaxAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAlarmTimes");
          final int _cursorIndexOfMaxSilenceTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSilenceTimes");
          final int _cursorIndexOfHasChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChatName");
          final int _cursorIndexOfHasTextChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTextChat");
          final int _cursorIndexOfHasVoiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVoiceChat");
          final int _cursorIndexOfHasEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmojis");
          final int _cursorIndexOfHasLaidDownAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLaidDownAlert");
          final int _cursorIndexOfHasLowBatteryAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLowBatteryAlert");
          final int _cursorIndexOfHasHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHearts");
          final int _cursorIndexOfHasBestFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBestFriend");
          final int _cursorIndexOfHasStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepTarget");
          final int _cursorIndexOfHasStepCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepCounter");
          final int _cursorIndexOfHasLocatingSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocatingSwitch");
          final int _cursorIndexOfHasSilenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTime");
          final int _cursorIndexOfHasCallButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCallButton");
          final int _cursorIndexOfHasSilenceTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeSwitch");
          final int _cursorIndexOfHasSilenceTimeWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeWeekdays");
          final int _cursorIndexOfHasPoliceCallSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPoliceCallSwitch");
          final int _cursorIndexOfHasDialPadSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDialPadSwitch");
          final int _cursorIndexOfHasPhonebookSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookSwitch");
          final int _cursorIndexOfHasLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLanguages");
          final int _cursorIndexOfHasRingProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRingProfiles");
          final int _cursorIndexOfHasPhonebookAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookAvatars");
          final int _cursorIndexOfHasAutomaticTimeChange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAutomaticTimeChange");
          final int _cursorIndexOfHasEmergencyAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmergencyAlert");
          final int _cursorIndexOfMaxGeofences = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGeofences");
          final int _cursorIndexOfMaxSchoolWayTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSchoolWayTimeLength");
          final Device _result;
          // moveToFirst is false for an empty result, which leads to the null branch at the end.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            // id is a primitive in the entity and is read with getLong without a null test.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpUserId;
            // Nullable columns follow one pattern: isNull first, then the typed getter. A NULL
            // user_id therefore becomes a null Long rather than 0.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final Uri _tmpProfilPic;
            final String _tmp;
            // The stored text, or null for a NULL column, is always passed to toUri, so the
            // converter decides what a missing picture becomes.
            if (_cursor.isNull(_cursorIndexOfProfilPic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProfilPic);
            }
            _tmpProfilPic = __converters.toUri(_tmp);
            final int _tmpNotificationCount;
            // Primitive columns are read without a null test, because both binders bind a value to
            // them on every write.
            _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
            final String _tmpRegCode;
            if (_cursor.isNull(_cursorIndexOfRegCode)) {
              _tmpRegCode = null;
            } else {
              _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
            }
            final Instant _tmpLastCrSent;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCrSent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCrSent);
            }
            // A NULL timestamp reaches toInstant as null, while a stored number is boxed first.
            _tmpLastCrSent = __converters.toInstant(_tmp_1);
            final TrackingMode _tmpTrackingMode;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTrackingMode);
            // A required enum column is read without isNull. An unknown stored text makes
            // prepareTrackingMode throw, which fails this whole lookup rather than skipping the
            // field.
            _tmpTrackingMode = prepareTrackingMode(DeviceDaoImpl.this, _tmp_2);
            final DeviceSettings _tmpSettings;
            final LocatingInterval _tmpLocatingInterval;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLocatingInterval);
            // Only one of the five interval names written by locatingIntervalToString converts;
            // anything else throws here.
            _tmpLocatingInterval = prepareLocatingInterval(DeviceDaoImpl.this, _tmp_3);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final DeviceLanguage _tmpLanguage;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLanguage);
            // The single device language is decoded here; the supported-languages list is decoded
            // separately further down.
            _tmpLanguage = prepareDeviceLanguage(DeviceDaoImpl.this, _tmp_4);
            final List<String> _tmpSosNumbers;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSosNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSosNumbers);
            }
            // Both phone lists are rebuilt by toStringList from their stored text or from null.
            _tmpSosNumbers = __converters.toStringList(_tmp_5);
            final List<String> _tmpAdditionalNumbers;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAdditionalNumbers)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalNumbers);
            }
            _tmpAdditionalNumbers = __converters.toStringList(_tmp_6);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Instant _tmpLastProfileUpdate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastProfileUpdate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastProfileUpdate);
            }
            _tmpLastProfileUpdate = __converters.toInstant(_tmp_7);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final RingProfile _tmpRingProfile;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfRingProfile);
            _tmpRingProfile = prepareRingProfile(DeviceDaoImpl.this, _tmp_8);
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpPhoneNr;
            if (_cursor.isNull(_cursorIndexOfPhoneNr)) {
              _tmpPhoneNr = null;
            } else {
              _tmpPhoneNr = _cursor.getString(_cursorIndexOfPhoneNr);
            }
            final float _tmpWeight;
            // getFloat narrows the stored double to float; for example, a weight bound as 70.1
            // comes back as the nearest float to 70.1.
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final float _tmpStepLength;
            _tmpStepLength = _cursor.getFloat(_cursorIndexOfStepLength);
            final int _tmpHearts;
            _tmpHearts = _cursor.getInt(_cursorIndexOfHearts);
            final int _tmpStepTarget;
            _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
            final boolean _tmpIsLaidDownAlertActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLaidDownAlertActive);
            // A stored 1 gives true and 0 gives false; any other non-zero value would also give
            // true.
            _tmpIsLaidDownAlertActive = _tmp_9 != 0;
            final boolean _tmpIsLowBatteryAlertActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLowBatteryAlertActive);
            _tmpIsLowBatteryAlertActive = _tmp_10 != 0;
            final boolean _tmpIsLocatingActive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocatingActive);
            _tmpIsLocatingActive = _tmp_11 != 0;
            final boolean _tmpIsPoliceCallActive;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPoliceCallActive);
            _tmpIsPoliceCallActive = _tmp_12 != 0;
            final boolean _tmpIsPhonebookActive;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPhonebookActive);
            _tmpIsPhonebookActive = _tmp_13 != 0;
            final boolean _tmpIsStepCountEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsStepCountEnabled);
            _tmpIsStepCountEnabled = _tmp_14 != 0;
            final boolean _tmpIsDialPadEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDialPadEnabled);
            _tmpIsDialPadEnabled = _tmp_15 != 0;
            final boolean _tmpIsAutomaticTimeChangeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAutomaticTimeChangeEnabled);
            _tmpIsAutomaticTimeChangeEnabled = _tmp_16 != 0;
            final boolean _tmpIsEmergencyAlertActive;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsEmergencyAlertActive);
            _tmpIsEmergencyAlertActive = _tmp_17 != 0;
            // DeviceSettings is built positionally, and the compiler checks only the argument
            // types. Swapping two adjacent boolean flags would compile and silently exchange their
            // values, so this order must track the constructor's parameter order.
            _tmpSettings = new DeviceSettings(_tmpLocatingInterval,_tmpTimeZone,_tmpLanguage,_tmpSosNumbers,_tmpAdditionalNumbers,_tmpName,_tmpLastProfileUpdate,_tmpGender,_tmpRingProfile,_tmpHexColor,_tmpPhoneNr,_tmpWeight,_tmpStepLength,_tmpHearts,_tmpStepTarget,_tmpIsLaidDownAlertActive,_tmpIsLowBatteryAlertActive,_tmpIsLocatingActive,_tmpIsPoliceCallActive,_tmpIsPhonebookActive,_tmpIsStepCountEnabled,_tmpIsDialPadEnabled,_tmpIsAutomaticTimeChangeEnabled,_tmpIsEmergencyAlertActive);
            final DeviceConfig _tmpConfig;
            final DeviceType _tmpDeviceType;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfDeviceType);
            // device_type is decoded before the config is assembled, so an unknown type aborts the
            // read before any DeviceConfig exists.
            _tmpDeviceType = prepareDeviceType(DeviceDaoImpl.this, _tmp_18);
            final String _tmpGeneration;
            if (_cursor.isNull(_cursorIndexOfGeneration)) {
              _tmpGeneration = null;
            } else {
              _tmpGeneration = _cursor.getString(_cursorIndexOfGeneration);
            }
            final int _tmpMaxChatMessageLength;
            _tmpMaxChatMessageLength = _cursor.getInt(_cursorIndexOfMaxChatMessageLength);
            final int _tmpMaxPhonebookEntries;
            _tmpMaxPhonebookEntries = _cursor.getInt(_cursorIndexOfMaxPhonebookEntries);
            final int _tmpMaxAlarmTimes;
            _tmpMaxAlarmTimes = _cursor.getInt(_cursorIndexOfMaxAlarmTimes);
            final int _tmpMaxSilenceTimes;
            _tmpMaxSilenceTimes = _cursor.getInt(_cursorIndexOfMaxSilenceTimes);
            final boolean _tmpHasChatName;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasChatName);
            _tmpHasChatName = _tmp_19 != 0;
            final boolean _tmpHasTextChat;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasTextChat);
            _tmpHasTextChat = _tmp_20 != 0;
            final boolean _tmpHasVoiceChat;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasVoiceChat);
            _tmpHasVoiceChat = _tmp_21 != 0;
            final boolean _tmpHasEmojis;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasEmojis);
            _tmpHasEmojis = _tmp_22 != 0;
            final boolean _tmpHasLaidDownAlert;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfHasLaidDownAlert);
            _tmpHasLaidDownAlert = _tmp_23 != 0;
            final boolean _tmpHasLowBatteryAlert;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfHasLowBatteryAlert);
            _tmpHasLowBatteryAlert = _tmp_24 != 0;
            final boolean _tmpHasHearts;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHasHearts);
            _tmpHasHearts = _tmp_25 != 0;
            final boolean _tmpHasBestFriend;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfHasBestFriend);
            _tmpHasBestFriend = _tmp_26 != 0;
            final boolean _tmpHasStepTarget;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfHasStepTarget);
            _tmpHasStepTarget = _tmp_27 != 0;
            final boolean _tmpHasStepCounter;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfHasStepCounter);
            _tmpHasStepCounter = _tmp_28 != 0;
            final boolean _tmpHasLocatingSwitch;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfHasLocatingSwitch);
            _tmpHasLocatingSwitch = _tmp_29 != 0;
            final boolean _tmpHasSilenceTime;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfHasSilenceTime);
            _tmpHasSilenceTime = _tmp_30 != 0;
            final boolean _tmpHasCallButton;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfHasCallButton);
            _tmpHasCallButton = _tmp_31 != 0;
            final boolean _tmpHasSilenceTimeSwitch;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfHasSilenceTimeSwitch);
            _tmpHasSilenceTimeSwitch = _tmp_32 != 0;
            final boolean _tmpHasSilenceTimeWeekdays;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfHasSilenceTimeWeekdays);
            _tmpHasSilenceTimeWeekdays = _tmp_33 != 0;
            final boolean _tmpHasPoliceCallSwitch;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfHasPoliceCallSwitch);
            _tmpHasPoliceCallSwitch = _tmp_34 != 0;
            final boolean _tmpHasDialPadSwitch;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfHasDialPadSwitch);
            _tmpHasDialPadSwitch = _tmp_35 != 0;
            final boolean _tmpHasPhonebookSwitch;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfHasPhonebookSwitch);
            _tmpHasPhonebookSwitch = _tmp_36 != 0;
            final List<DeviceLanguage> _tmpHasLanguages;
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfHasLanguages)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfHasLanguages);
            }
            // The supported-languages list is rebuilt by toLanguages from its stored text or from
            // null.
            _tmpHasLanguages = __converters.toLanguages(_tmp_37);
            final List<RingProfile> _tmpHasRingProfiles;
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfHasRingProfiles)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfHasRingProfiles);
            }
            _tmpHasRingProfiles = __converters.toRingProfiles(_tmp_38);
            final boolean _tmpHasPhonebookAvatars;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfHasPhonebookAvatars);
            _tmpHasPhonebookAvatars = _tmp_39 != 0;
            final boolean _tmpHasAutomaticTimeChange;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfHasAutomaticTimeChange);
            _tmpHasAutomaticTimeChange = _tmp_40 != 0;
            final boolean _tmpHasEmergencyAlert;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasEmergencyAlert);
            _tmpHasEmergencyAlert = _tmp_41 != 0;
            final int _tmpMaxGeofences;
            _tmpMaxGeofences = _cursor.getInt(_cursorIndexOfMaxGeofences);
            final long _tmpMaxSchoolWayTimeLength;
            // The school-way length is read as a long, matching its long field in DeviceConfig.
            _tmpMaxSchoolWayTimeLength = _cursor.getLong(_cursorIndexOfMaxSchoolWayTimeLength);
            // DeviceConfig is also built positionally: type, generation, four limits, 18 flags,
            // two lists, three flags, then two limits. Argument order must match the constructor
            // exactly.
            _tmpConfig = new DeviceConfig(_tmpDeviceType,_tmpGeneration,_tmpMaxChatMessageLength,_tmpMaxPhonebookEntries,_tmpMaxAlarmTimes,_tmpMaxSilenceTimes,_tmpHasChatName,_tmpHasTextChat,_tmpHasVoiceChat,_tmpHasEmojis,_tmpHasLaidDownAlert,_tmpHasLowBatteryAlert,_tmpHasHearts,_tmpHasBestFriend,_tmpHasStepTarget,_tmpHasStepCounter,_tmpHasLocatingSwitch,_tmpHasSilenceTime,_tmpHasCallButton,_tmpHasSilenceTimeSwitch,_tmpHasSilenceTimeWeekdays,_tmpHasPoliceCallSwitch,_tmpHasDialPadSwitch,_tmpHasPhonebookSwitch,_tmpHasLanguages,_tmpHasRingProfiles,_tmpHasPhonebookAvatars,_tmpHasAutomaticTimeChange,_tmpHasEmergencyAlert,_tmpMaxGeofences,_tmpMaxSchoolWayTimeLength);
            // Top-level fields come first, then the embedded settings and config, matching the
            // Device constructor's parameter order.
            _result = new Device(_tmpId,_tmpUserId,_tmpBackendId,_tmpProfilPic,_tmpNotificationCount,_tmpRegCode,_tmpLastCrSent,_tmpTrackingMode,_tmpSettings,_tmpConfig);
          } else {
            // No row for this user means null is returned to the caller, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor before releasing the pooled query, so the query object goes back to
          // the pool only after its results are no longer read.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  // Returns a Flow of all devices of the user. The query runs on collection and again whenever
  // Room reports a write to the Device table, so collectors see inserts, updates and deletes made
  // through this DAO as fresh lists.
  @NonNull
  @Override
  public Flow<List<Device>> observeDevicesOfUser(final long userId) {
    final String _sql = "SELECT * FROM Device WHERE user_id == ?";
    // Acquired once per Flow, not once per emission. The same bound query is re-executed on every
    // rerun, so it cannot be released after a single call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // false means the reruns are not wrapped in a transaction, and the table array limits the
    // reruns to changes in Device.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Device"}, new Callable<List<Device>>() {
      @Override
      @NonNull
      public List<Device> call() throws Exception {
        // Each rerun opens a new cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved again on each emission, so a rerun does not rely on
          // indexes from an earlier cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfProfilPic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
          final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_count");
          final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
          final int _cursorIndexOfLastCrSent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cr_sent");
          final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_mode");
          final int _cursorIndexOfLocatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_interval");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSosNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "sos_numbers");
          final int _cursorIndexOfAdditionalNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_numbers");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastProfileUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_profile_update");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_profile");
          final int _cursorIndexOfHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOfPhoneNr = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNr");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfStepLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stepLength");
          final int _cursorIndexOfHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hearts");
          final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
          final int _cursorIndexOfIsLaidDownAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLaidDownAlertActive");
          final int _cursorIndexOfIsLowBatteryAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowBatteryAlertActive");
          final int _cursorIndexOfIsLocatingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatingActive");
          final int _cursorIndexOfIsPoliceCallActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoliceCallActive");
          final int _cursorIndexOfIsPhonebookActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhonebookActive");
          final int _cursorIndexOfIsStepCountEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isStepCountEnabled");
          final int _cursorIndexOfIsDialPadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDialPadEnabled");
          final int _cursorIndexOfIsAutomaticTimeChangeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTimeChangeEnabled");
          final int _cursorIndexOfIsEmergencyAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmergencyAlertActive");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfMaxChatMessageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChatMessageLength");
          final int _cursorIndexOfMaxPhonebookEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPhonebookEntries");
          final int _cursorIndexOfMaxAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAlarmTimes");
          final int _cursorIndexOfMaxSilenceTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSilenceTimes");
          final int _cursorIndexOfHasChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChatName");
          final int _cursorIndexOfHasTextChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTextChat");
          final int _cursorIndexOfHasVoiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVoiceChat");
          final int _cursorIndexOfHasEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmojis");
          final int _cursorIndexOfHasLaidDownAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLaidDownAlert");
          final int _cursorIndexOfHasLowBatteryAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLowBatteryAlert");
          final int _cursorIndexOfHasHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHearts");
          final int _cursorIndexOfHasBestFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBestFriend");
          final int _cursorIndexOfHasStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepTarget");
          final int _cursorIndexOfHasStepCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepCounter");
          final int _cursorIndexOfHasLocatingSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocatingSwitch");
          final int _cursorIndexOfHasSilenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTime");
          final int _cursorIndexOfHasCallButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCallButton");
          final int _cursorIndexOfHasSilenceTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeSwitch");
          final int _cursorIndexOfHasSilenceTimeWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeWeekdays");
          final int _cursorIndexOfHasPoliceCallSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPoliceCallSwitch");
          final int _cursorIndexOfHasDialPadSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDialPadSwitch");
          final int _cursorIndexOfHasPhonebookSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookSwitch");
          final int _cursorIndexOfHasLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLanguages");
          final int _cursorIndexOfHasRingProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRingProfiles");
          final int _cursorIndexOfHasPhonebookAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookAvatars");
          final int _cursorIndexOfHasAutomaticTimeChange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAutomaticTimeChange");
          final int _cursorIndexOfHasEmergencyAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmergencyAlert");
          final int _cursorIndexOfMaxGeofences = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGeofences");
          final int _cursorIndexOfMaxSchoolWayTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSchoolWayTimeLength");
          // The list is presized to the row count; a user with no devices yields an empty list,
          // not null.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          // Starts before the first row, so moveToNext visits every row once, in the order the
          // database returns them.
          while(_cursor.moveToNext()) {
            final Device _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final Uri _tmpProfilPic;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProfilPic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProfilPic);
            }
            // As in the single-row readers, toUri receives null for a NULL column and decides the
            // result.
            _tmpProfilPic = __converters.toUri(_tmp);
            final int _tmpNotificationCount;
            _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
            final String _tmpRegCode;
            if (_cursor.isNull(_cursorIndexOfRegCode)) {
              _tmpRegCode = null;
            } else {
              _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
            }
            final Instant _tmpLastCrSent;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCrSent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCrSent);
            }
            // The timestamp is decoded per row; rows with a NULL last_cr_sent each get whatever
            // toInstant returns for null.
            _tmpLastCrSent = __converters.toInstant(_tmp_1);
            final TrackingMode _tmpTrackingMode;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTrackingMode);
            // One row with an unknown tracking mode makes this throw, which fails the whole
            // emission, not only that device.
            _tmpTrackingMode = prepareTrackingMode(DeviceDaoImpl.this, _tmp_2);
            final DeviceSettings _tmpSettings;
            final LocatingInterval _tmpLocatingInterval;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLocatingInterval);
            // Interval decoding is per row; a single bad value stops the list from being built.
            _tmpLocatingInterval = prepareLocatingInterval(DeviceDaoImpl.this, _tmp_3);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final DeviceLanguage _tmpLanguage;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLanguage);
            // Language decoding can throw in the same way, ending this emission with an exception.
            _tmpLanguage = prepareDeviceLanguage(DeviceDaoImpl.this, _tmp_4);
            final List<String> _tmpSosNumbers;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSosNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSosNumbers);
            }
            // Lists are rebuilt per row by the converter.
            _tmpSosNumbers = __converters.toStringList(_tmp_5);
            final List<String> _tmpAdditionalNumbers;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAdditionalNumbers)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalNumbers);
            }
            _tmpAdditionalNumbers = __converters.toStringList(_tmp_6);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Instant _tmpLastProfileUpdate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastProfileUpdate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastProfileUpdate);
            }
            _tmpLastProfileUpdate = __converters.toInstant(_tmp_7);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final RingProfile _tmpRingProfile;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfRingProfile);
            _tmpRingProfile = prepareRingProfile(DeviceDaoImpl.this, _tmp_8);
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpPhoneNr;
            if (_cursor.isNull(_cursorIndexOfPhoneNr)) {
              _tmpPhoneNr = null;
            } else {
              _tmpPhoneNr = _cursor.getString(_cursorIndexOfPhoneNr);
            }
            final float _tmpWeight;
            // Float narrowing happens per row, as in the single-row readers.
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final float _tmpStepLength;
            _tmpStepLength = _cursor.getFloat(_cursorIndexOfStepLength);
            final int _tmpHearts;
            _tmpHearts = _cursor.getInt(_cursorIndexOfHearts);
            final int _tmpStepTarget;
            _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
            final boolean _tmpIsLaidDownAlertActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLaidDownAlertActive);
            // Each boolean is rebuilt with != 0 on its own column index.
            _tmpIsLaidDownAlertActive = _tmp_9 != 0;
            final boolean _tmpIsLowBatteryAlertActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLowBatteryAlertActive);
            _tmpIsLowBatteryAlertActive = _tmp_10 != 0;
            final boolean _tmpIsLocatingActive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocatingActive);
            _tmpIsLocatingActive = _tmp_11 != 0;
            final boolean _tmpIsPoliceCallActive;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPoliceCallActive);
            _tmpIsPoliceCallActive = _tmp_12 != 0;
            final boolean _tmpIsPhonebookActive;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPhonebookActive);
            _tmpIsPhonebookActive = _tmp_13 != 0;
            final boolean _tmpIsStepCountEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsStepCountEnabled);
            _tmpIsStepCountEnabled = _tmp_14 != 0;
            final boolean _tmpIsDialPadEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDialPadEnabled);
            _tmpIsDialPadEnabled = _tmp_15 != 0;
            final boolean _tmpIsAutomaticTimeChangeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAutomaticTimeChangeEnabled);
            _tmpIsAutomaticTimeChangeEnabled = _tmp_16 != 0;
            final boolean _tmpIsEmergencyAlertActive;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsEmergencyAlertActive);
            _tmpIsEmergencyAlertActive = _tmp_17 != 0;
            // The same positional DeviceSettings construction as in the single-row readers; every
            // row gets a new settings object.
            _tmpSettings = new DeviceSettings(_tmpLocatingInterval,_tmpTimeZone,_tmpLanguage,_tmpSosNumbers,_tmpAdditionalNumbers,_tmpName,_tmpLastProfileUpdate,_tmpGender,_tmpRingProfile,_tmpHexColor,_tmpPhoneNr,_tmpWeight,_tmpStepLength,_tmpHearts,_tmpStepTarget,_tmpIsLaidDownAlertActive,_tmpIsLowBatteryAlertActive,_tmpIsLocatingActive,_tmpIsPoliceCallActive,_tmpIsPhonebookActive,_tmpIsStepCountEnabled,_tmpIsDialPadEnabled,_tmpIsAutomaticTimeChangeEnabled,_tmpIsEmergencyAlertActive);
            final DeviceConfig _tmpConfig;
            final DeviceType _tmpDeviceType;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfDeviceType);
            // An unknown device type stops the emission before this row's config is built.
            _tmpDeviceType = prepareDeviceType(DeviceDaoImpl.this, _tmp_18);
            final String _tmpGeneration;
            if (_cursor.isNull(_cursorIndexOfGeneration)) {
              _tmpGeneration = null;
            } else {
              _tmpGeneration = _cursor.getString(_cursorIndexOfGeneration);
            }
            final int _tmpMaxChatMessageLength;
            _tmpMaxChatMessageLength = _cursor.getInt(_cursorIndexOfMaxChatMessageLength);
            final int _tmpMaxPhonebookEntries;
            _tmpMaxPhonebookEntries = _cursor.getInt(_cursorIndexOfMaxPhonebookEntries);
            final int _tmpMaxAlarmTimes;
            _tmpMaxAlarmTimes = _cursor.getInt(_cursorIndexOfMaxAlarmTimes);
            final int _tmpMaxSilenceTimes;
            _tmpMaxSilenceTimes = _cursor.getInt(_cursorIndexOfMaxSilenceTimes);
            final boolean _tmpHasChatName;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasChatName);
            _tmpHasChatName = _tmp_19 != 0;
            final boolean _tmpHasTextChat;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasTextChat);
            _tmpHasTextChat = _tmp_20 != 0;
            final boolean _tmpHasVoiceChat;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasVoiceChat);
            _tmpHasVoiceChat = _tmp_21 != 0;
            final boolean _tmpHasEmojis;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasEmojis);
            _tmpHasEmojis = _tmp_22 != 0;
            final boolean _tmpHasLaidDownAlert;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfHasLaidDownAlert);
            _tmpHasLaidDownAlert = _tmp_23 != 0;
            final boolean _tmpHasLowBatteryAlert;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfHasLowBatteryAlert);
            _tmpHasLowBatteryAlert = _tmp_24 != 0;
            final boolean _tmpHasHearts;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHasHearts);
            _tmpHasHearts = _tmp_25 != 0;
            final boolean _tmpHasBestFriend;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfHasBestFriend);
            _tmpHasBestFriend = _tmp_26 != 0;
            final boolean _tmpHasStepTarget;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfHasStepTarget);
            _tmpHasStepTarget = _tmp_27 != 0;
            final boolean _tmpHasStepCounter;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfHasStepCounter);
            _tmpHasStepCounter = _tmp_28 != 0;
            final boolean _tmpHasLocatingSwitch;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfHasLocatingSwitch);
            _tmpHasLocatingSwitch = _tmp_29 != 0;
            final boolean _tmpHasSilenceTime;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfHasSilenceTime);
            _tmpHasSilenceTime = _tmp_30 != 0;
            final boolean _tmpHasCallButton;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfHasCallButton);
            _tmpHasCallButton = _tmp_31 != 0;
            final boolean _tmpHasSilenceTimeSwitch;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfHasSilenceTimeSwitch);
            _tmpHasSilenceTimeSwitch = _tmp_32 != 0;
            final boolean _tmpHasSilenceTimeWeekdays;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfHasSilenceTimeWeekdays);
            _tmpHasSilenceTimeWeekdays = _tmp_33 != 0;
            final boolean _tmpHasPoliceCallSwitch;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfHasPoliceCallSwitch);
            _tmpHasPoliceCallSwitch = _tmp_34 != 0;
            final boolean _tmpHasDialPadSwitch;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfHasDialPadSwitch);
            _tmpHasDialPadSwitch = _tmp_35 != 0;
            final boolean _tmpHasPhonebookSwitch;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfHasPhonebookSwitch);
            _tmpHasPhonebookSwitch = _tmp_36 != 0;
            final List<DeviceLanguage> _tmpHasLanguages;
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfHasLanguages)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfHasLanguages);
            }
            // The supported-languages list is rebuilt for each device.
            _tmpHasLanguages = __converters.toLanguages(_tmp_37);
            final List<RingProfile> _tmpHasRingProfiles;
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfHasRingProfiles)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfHasRingProfiles);
            }
            // The supported ring profiles are rebuilt from their text, or from null.
            _tmpHasRingProfiles = __converters.toRingProfiles(_tmp_38);
            final boolean _tmpHasPhonebookAvatars;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfHasPhonebookAvatars);
            _tmpHasPhonebookAvatars = _tmp_39 != 0;
            final boolean _tmpHasAutomaticTimeChange;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfHasAutomaticTimeChange);
            _tmpHasAutomaticTimeChange = _tmp_40 != 0;
            final boolean _tmpHasEmergencyAlert;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasEmergencyAlert);
            _tmpHasEmergencyAlert = _tmp_41 != 0;
            final int _tmpMaxGeofences;
            _tmpMaxGeofences = _cursor.getInt(_cursorIndexOfMaxGeofences);
            final long _tmpMaxSchoolWayTimeLength;
            // The long read keeps school-way lengths that exceed the int range.
            _tmpMaxSchoolWayTimeLength = _cursor.getLong(_cursorIndexOfMaxSchoolWayTimeLength);
            // The same positional DeviceConfig construction; each row gets a new config object.
            _tmpConfig = new DeviceConfig(_tmpDeviceType,_tmpGeneration,_tmpMaxChatMessageLength,_tmpMaxPhonebookEntries,_tmpMaxAlarmTimes,_tmpMaxSilenceTimes,_tmpHasChatName,_tmpHasTextChat,_tmpHasVoiceChat,_tmpHasEmojis,_tmpHasLaidDownAlert,_tmpHasLowBatteryAlert,_tmpHasHearts,_tmpHasBestFriend,_tmpHasStepTarget,_tmpHasStepCounter,_tmpHasLocatingSwitch,_tmpHasSilenceTime,_tmpHasCallButton,_tmpHasSilenceTimeSwitch,_tmpHasSilenceTimeWeekdays,_tmpHasPoliceCallSwitch,_tmpHasDialPadSwitch,_tmpHasPhonebookSwitch,_tmpHasLanguages,_tmpHasRingProfiles,_tmpHasPhonebookAvatars,_tmpHasAutomaticTimeChange,_tmpHasEmergencyAlert,_tmpMaxGeofences,_tmpMaxSchoolWayTimeLength);
            // Each row becomes an independent Device instance.
            _item = new Device(_tmpId,_tmpUserId,_tmpBackendId,_tmpProfilPic,_tmpNotificationCount,_tmpRegCode,_tmpLastCrSent,_tmpTrackingMode,_tmpSettings,_tmpConfig);
            // Rows are appended in cursor order.
            _result.add(_item);
          }
          // A new list is returned on each rerun, so one emission's list is never changed by a
          // later one.
          return _result;
        } finally {
          // Only the cursor is closed here; the pooled query stays bound for the next rerun.
          _cursor.close();
        }
      }

      // The query object is released only when the garbage collector finalizes this Callable,
      // after the Flow and its reruns no longer reference it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow of one device by id. The query reruns on every write to the Device table, whichever row
  // changed, and the Callable yields null when the id has no row, for example after deleteDevice
  // removes it.
  @NonNull
  @Override
  public Flow<Device> observeDevice(final long deviceId) {
    // LIMIT 1 stops after the first match, so at most one row is read.
    final String _sql = "SELECT * FROM Device WHERE id == ? LIMIT 1";
    // Held for the life of the Flow and released in finalize below, as in the list Flows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Reruns are tied to the Device table, so this Flow re-emits when any device changes, not just
    // this one.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Device"}, new Callable<Device>() {
      @Override
      @NonNull
      public Device call() throws Exception {
        // Each rerun queries the same bound id again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved per emission, as in the other Flows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfProfilPic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
          final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_count");
          final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
          final int _cursorIndexOfLastCrSent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cr_sent");
          final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_mode");
          final int _cursorIndexOfLocatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_interval");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSosNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "sos_numbers");
          final int _cursorIndexOfAdditionalNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_numbers");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastProfileUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_profile_update");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_profile");
          final int _cursorIndexOfHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOfPhoneNr = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNr");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfStepLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stepLength");
          final int _cursorIndexOfHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hearts");
          final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
          final int _cursorIndexOfIsLaidDownAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLaidDownAlertActive");
          final int _cursorIndexOfIsLowBatteryAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowBatteryAlertActive");
          final int _cursorIndexOfIsLocatingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatingActive");
          final int _cursorIndexOfIsPoliceCallActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoliceCallActive");
          final int _cursorIndexOfIsPhonebookActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhonebookActive");
          final int _cursorIndexOfIsStepCountEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isStepCountEnabled");
          final int _cursorIndexOfIsDialPadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDialPadEnabled");
          final int _cursorIndexOfIsAutomaticTimeChangeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTimeChangeEnabled");
          final int _cursorIndexOfIsEmergencyAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmergencyAlertActive");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfMaxChatMessageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChatMessageLength");
          final int _cursorIndexOfMaxPhonebookEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPhonebookEntries");
          final int _cursorIndexOfMaxAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAlarmTimes");
          final int _cursorIndexOfMaxSilenceTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSilenceTimes");
          final int _cursorIndexOfHasChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChatName");
          final int _cursorIndexOfHasTextChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTextChat");
          final int _cursorIndexOfHasVoiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVoiceChat");
          final int _cursorIndexOfHasEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmojis");
          final int _cursorIndexOfHasLaidDownAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLaidDownAlert");
          final int _cursorIndexOfHasLowBatteryAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLowBatteryAlert");
          final int _cursorIndexOfHasHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHearts");
          final int _cursorIndexOfHasBestFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBestFriend");
          final int _cursorIndexOfHasStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepTarget");
          final int _cursorIndexOfHasStepCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepCounter");
          final int _cursorIndexOfHasLocatingSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocatingSwitch");
          final int _cursorIndexOfHasSilenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTime");
          final int _cursorIndexOfHasCallButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCallButton");
          final int _cursorIndexOfHasSilenceTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeSwitch");
          final int _cursorIndexOfHasSilenceTimeWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeWeekdays");
          final int _cursorIndexOfHasPoliceCallSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPoliceCallSwitch");
          final int _cursorIndexOfHasDialPadSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDialPadSwitch");
          final int _cursorIndexOfHasPhonebookSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookSwitch");
          final int _cursorIndexOfHasLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLanguages");
          final int _cursorIndexOfHasRingProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRingProfiles");
          final int _cursorIndexOfHasPhonebookAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookAvatars");
          final int _cursorIndexOfHasAutomaticTimeChange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAutomaticTimeChange");
          final int _cursorIndexOfHasEmergencyAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmergencyAlert");
          final int _cursorIndexOfMaxGeofences = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGeofences");
          final int _cursorIndexOfMaxSchoolWayTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSchoolWayTimeLength");
          final Device _result;
          // An empty result leads to the null branch, so a deleted device becomes a null emission
          // rather than an error.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final Uri _tmpProfilPic;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProfilPic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProfilPic);
            }
            // The profile picture is rebuilt through the converter, as in every reader.
            _tmpProfilPic = __converters.toUri(_tmp);
            final int _tmpNotificationCount;
            _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
            final String _tmpRegCode;
            if (_cursor.isNull(_cursorIndexOfRegCode)) {
              _tmpRegCode = null;
            } else {
              _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
            }
            final Instant _tmpLastCrSent;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCrSent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCrSent);
            }
            // last_cr_sent reflects the latest updateLastCrSent, since that write also triggers a
            // rerun.
            _tmpLastCrSent = __converters.toInstant(_tmp_1);
            final TrackingMode _tmpTrackingMode;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTrackingMode);
            // A tracking mode the decoder does not accept ends this Flow with an exception.
            _tmpTrackingMode = prepareTrackingMode(DeviceDaoImpl.this, _tmp_2);
            final DeviceSettings _tmpSettings;
            final LocatingInterval _tmpLocatingInterval;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLocatingInterval);
            _tmpLocatingInterval = prepareLocatingInterval(DeviceDaoImpl.this, _tmp_3);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final DeviceLanguage _tmpLanguage;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLanguage);
            // An unknown language value fails the emission.
            _tmpLanguage = prepareDeviceLanguage(DeviceDaoImpl.this, _tmp_4);
            final List<String> _tmpSosNumbers;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSosNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSosNumbers);
            }
            _tmpSosNumbers = __converters.toStringList(_tmp_5);
            final List<String> _tmpAdditionalNumbers;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAdditionalNumbers)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalNumbers);
            }
            // The additional numbers list is rebuilt from its text, or from null.
            _tmpAdditionalNumbers = __converters.toStringList(_tmp_6);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Instant _tmpLastProfileUpdate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastProfileUpdate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastProfileUpdate);
            }
            // The profile-update time is rebuilt from its stored long, or from null.
            _tmpLastProfileUpdate = __converters.toInstant(_tmp_7);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final RingProfile _tmpRingProfile;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfRingProfile);
            // The ring profile must be one of the four names, or the read throws.
            _tmpRingProfile = prepareRingProfile(DeviceDaoImpl.this, _tmp_8);
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpPhoneNr;
            if (_cursor.isNull(_cursorIndexOfPhoneNr)) {
              _tmpPhoneNr = null;
            } else {
              _tmpPhoneNr = _cursor.getString(_cursorIndexOfPhoneNr);
            }
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final float _tmpStepLength;
            // The step length is narrowed to float, like the weight.
            _tmpStepLength = _cursor.getFloat(_cursorIndexOfStepLength);
            final int _tmpHearts;
            _tmpHearts = _cursor.getInt(_cursorIndexOfHearts);
            final int _tmpStepTarget;
            _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
            final boolean _tmpIsLaidDownAlertActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLaidDownAlertActive);
            _tmpIsLaidDownAlertActive = _tmp_9 != 0;
            final boolean _tmpIsLowBatteryAlertActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLowBatteryAlertActive);
            _tmpIsLowBatteryAlertActive = _tmp_10 != 0;
            final boolean _tmpIsLocatingActive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocatingActive);
            _tmpIsLocatingActive = _tmp_11 != 0;
            final boolean _tmpIsPoliceCallActive;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPoliceCallActive);
            _tmpIsPoliceCallActive = _tmp_12 != 0;
            final boolean _tmpIsPhonebookActive;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPhonebookActive);
            _tmpIsPhonebookActive = _tmp_13 != 0;
            final boolean _tmpIsStepCountEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsStepCountEnabled);
            _tmpIsStepCountEnabled = _tmp_14 != 0;
            final boolean _tmpIsDialPadEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDialPadEnabled);
            _tmpIsDialPadEnabled = _tmp_15 != 0;
            final boolean _tmpIsAutomaticTimeChangeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAutomaticTimeChangeEnabled);
            _tmpIsAutomaticTimeChangeEnabled = _tmp_16 != 0;
            final boolean _tmpIsEmergencyAlertActive;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsEmergencyAlertActive);
            _tmpIsEmergencyAlertActive = _tmp_17 != 0;
            // The settings object is rebuilt with the same argument order as the other readers.
            _tmpSettings = new DeviceSettings(_tmpLocatingInterval,_tmpTimeZone,_tmpLanguage,_tmpSosNumbers,_tmpAdditionalNumbers,_tmpName,_tmpLastProfileUpdate,_tmpGender,_tmpRingProfile,_tmpHexColor,_tmpPhoneNr,_tmpWeight,_tmpStepLength,_tmpHearts,_tmpStepTarget,_tmpIsLaidDownAlertActive,_tmpIsLowBatteryAlertActive,_tmpIsLocatingActive,_tmpIsPoliceCallActive,_tmpIsPhonebookActive,_tmpIsStepCountEnabled,_tmpIsDialPadEnabled,_tmpIsAutomaticTimeChangeEnabled,_tmpIsEmergencyAlertActive);
            final DeviceConfig _tmpConfig;
            final DeviceType _tmpDeviceType;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfDeviceType);
            // Decoding the device type can end the Flow with an exception.
            _tmpDeviceType = prepareDeviceType(DeviceDaoImpl.this, _tmp_18);
            final String _tmpGeneration;
            if (_cursor.isNull(_cursorIndexOfGeneration)) {
              _tmpGeneration = null;
            } else {
              _tmpGeneration = _cursor.getString(_cursorIndexOfGeneration);
            }
            final int _tmpMaxChatMessageLength;
            _tmpMaxChatMessageLength = _cursor.getInt(_cursorIndexOfMaxChatMessageLength);
            final int _tmpMaxPhonebookEntries;
            _tmpMaxPhonebookEntries = _cursor.getInt(_cursorIndexOfMaxPhonebookEntries);
            final int _tmpMaxAlarmTimes;
            _tmpMaxAlarmTimes = _cursor.getInt(_cursorIndexOfMaxAlarmTimes);
            final int _tmpMaxSilenceTimes;
            _tmpMaxSilenceTimes = _cursor.getInt(_cursorIndexOfMaxSilenceTimes);
            final boolean _tmpHasChatName;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasChatName);
            _tmpHasChatName = _tmp_19 != 0;
            final boolean _tmpHasTextChat;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasTextChat);
            _tmpHasTextChat = _tmp_20 != 0;
            final boolean _tmpHasVoiceChat;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasVoiceChat);
            _tmpHasVoiceChat = _tmp_21 != 0;
            final boolean _tmpHasEmojis;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasEmojis);
            _tmpHasEmojis = _tmp_22 != 0;
            final boolean _tmpHasLaidDownAlert;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfHasLaidDownAlert);
            _tmpHasLaidDownAlert = _tmp_23 != 0;
            final boolean _tmpHasLowBatteryAlert;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfHasLowBatteryAlert);
            _tmpHasLowBatteryAlert = _tmp_24 != 0;
            final boolean _tmpHasHearts;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHasHearts);
            _tmpHasHearts = _tmp_25 != 0;
            final boolean _tmpHasBestFriend;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfHasBestFriend);
            _tmpHasBestFriend = _tmp_26 != 0;
            final boolean _tmpHasStepTarget;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfHasStepTarget);
            _tmpHasStepTarget = _tmp_27 != 0;
            final boolean _tmpHasStepCounter;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfHasStepCounter);
            _tmpHasStepCounter = _tmp_28 != 0;
            final boolean _tmpHasLocatingSwitch;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfHasLocatingSwitch);
            _tmpHasLocatingSwitch = _tmp_29 != 0;
            final boolean _tmpHasSilenceTime;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfHasSilenceTime);
            _tmpHasSilenceTime = _tmp_30 != 0;
            final boolean _tmpHasCallButton;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfHasCallButton);
            _tmpHasCallButton = _tmp_31 != 0;
            final boolean _tmpHasSilenceTimeSwitch;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfHasSilenceTimeSwitch);
            _tmpHasSilenceTimeSwitch = _tmp_32 != 0;
            final boolean _tmpHasSilenceTimeWeekdays;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfHasSilenceTimeWeekdays);
            _tmpHasSilenceTimeWeekdays = _tmp_33 != 0;
            final boolean _tmpHasPoliceCallSwitch;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfHasPoliceCallSwitch);
            _tmpHasPoliceCallSwitch = _tmp_34 != 0;
            final boolean _tmpHasDialPadSwitch;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfHasDialPadSwitch);
            _tmpHasDialPadSwitch = _tmp_35 != 0;
            final boolean _tmpHasPhonebookSwitch;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfHasPhonebookSwitch);
            _tmpHasPhonebookSwitch = _tmp_36 != 0;
            final List<DeviceLanguage> _tmpHasLanguages;
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfHasLanguages)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfHasLanguages);
            }
            // Supported languages come from toLanguages.
            _tmpHasLanguages = __converters.toLanguages(_tmp_37);
            final List<RingProfile> _tmpHasRingProfiles;
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfHasRingProfiles)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfHasRingProfiles);
            }
            // Supported ring profiles come from toRingProfiles.
            _tmpHasRingProfiles = __converters.toRingProfiles(_tmp_38);
            final boolean _tmpHasPhonebookAvatars;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfHasPhonebookAvatars);
            _tmpHasPhonebookAvatars = _tmp_39 != 0;
            final boolean _tmpHasAutomaticTimeChange;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfHasAutomaticTimeChange);
            _tmpHasAutomaticTimeChange = _tmp_40 != 0;
            final boolean _tmpHasEmergencyAlert;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasEmergencyAlert);
            _tmpHasEmergencyAlert = _tmp_41 != 0;
            final int _tmpMaxGeofences;
            _tmpMaxGeofences = _cursor.getInt(_cursorIndexOfMaxGeofences);
            final long _tmpMaxSchoolWayTimeLength;
            // The school-way length is read as a long.
            _tmpMaxSchoolWayTimeLength = _cursor.getLong(_cursorIndexOfMaxSchoolWayTimeLength);
            // The config is assembled positionally, as elsewhere.
            _tmpConfig = new DeviceConfig(_tmpDeviceType,_tmpGeneration,_tmpMaxChatMessageLength,_tmpMaxPhonebookEntries,_tmpMaxAlarmTimes,_tmpMaxSilenceTimes,_tmpHasChatName,_tmpHasTextChat,_tmpHasVoiceChat,_tmpHasEmojis,_tmpHasLaidDownAlert,_tmpHasLowBatteryAlert,_tmpHasHearts,_tmpHasBestFriend,_tmpHasStepTarget,_tmpHasStepCounter,_tmpHasLocatingSwitch,_tmpHasSilenceTime,_tmpHasCallButton,_tmpHasSilenceTimeSwitch,_tmpHasSilenceTimeWeekdays,_tmpHasPoliceCallSwitch,_tmpHasDialPadSwitch,_tmpHasPhonebookSwitch,_tmpHasLanguages,_tmpHasRingProfiles,_tmpHasPhonebookAvatars,_tmpHasAutomaticTimeChange,_tmpHasEmergencyAlert,_tmpMaxGeofences,_tmpMaxSchoolWayTimeLength);
            // The result is a fresh Device on each emission, so collectors must not rely on
            // identity between emissions.
            _result = new Device(_tmpId,_tmpUserId,_tmpBackendId,_tmpProfilPic,_tmpNotificationCount,_tmpRegCode,_tmpLastCrSent,_tmpTrackingMode,_tmpSettings,_tmpConfig);
          } else {
            // The Callable returns null when the id has no row.
            _result = null;
          }
          // The single result, or null, becomes this emission.
          return _result;
        } finally {
          // Closes only the cursor; the bound id stays in the pooled query for later reruns.
          _cursor.close();
        }
      }

      // Runs when the garbage collector finalizes this Callable, returning the query object to the
      // pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets notification_count to 0 for one id and leaves the other columns as they are. Because it
  // writes Device, the observe Flows rerun and emit the reset count.
  @Override
  public Object resetNotificationCount(final long deviceId, final Continuation<? super Unit> arg1) {
    // Runs on the transaction executor with the caller suspended until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Compiled for each call rather than held in a shared holder; the constant 0 is written
          // into the SQL text, so only the id is bound.
          final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE Device SET notification_count = 0 WHERE id == ?");
          // The id is bound at the only placeholder.
          _stmt.bindLong(1, deviceId);
          // An id with no row updates nothing and raises no error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Finds the local id of the device with the given backend id, or null when none matches.
  @Override
  public Object getDeviceIdByBackendId(final String backendDeviceId,
      final Continuation<? super Long> arg1) {
    // Selects only the id column, so column 0 of the cursor is id.
    final String _sql = "SELECT id FROM Device WHERE backend_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null backend id is bound as NULL. backend_id == NULL is never true in SQL, so a null
    // argument always yields null.
    if (backendDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backendDeviceId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read-only lookup, run without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // When several rows share the backend id, the first returned wins; without ORDER BY,
          // which row that is is not defined.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is tested with isNull before getLong, so a NULL id would give null rather
            // than 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // No matching row gives null.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor, then returns the query object to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Deletes the row with the given id inside a transaction. The observe Flows then rerun;
  // observeDevice for that id emits null.
  @Override
  public Object deleteDevice(final long deviceId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared DELETE from its holder; the outer finally must return it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        int _argIndex = 1;
        // The id goes to the only placeholder.
        _stmt.bindLong(_argIndex, deviceId);
        // The outer try exists only to release the statement; the inner try manages the
        // transaction.
        try {
          // The transaction starts after binding, so binding work is not part of it.
          __db.beginTransaction();
          try {
            // Deletes matching rows; an unknown id deletes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to its holder whether the delete succeeded or threw, so later
          // calls can reuse it.
          __preparedStmtOfDeleteDevice.release(_stmt);
        }
      }
    }, arg1);
  }

  // Flow of the user's devices that support text chat or voice chat. It reruns on Device table
  // changes, so a device whose flags change enters or leaves the list on the next emission.
  @NonNull
  @Override
  public Flow<List<Device>> observeCommunicationDevicesOfUser(final long userId) {
    // SQLite treats an integer as a truth value, so hasTextChat OR hasVoiceChat keeps rows where
    // either flag is non-zero. A device with both flags at 0 is excluded, as is any device whose
    // user_id is NULL.
    final String _sql = "SELECT * FROM Device WHERE user_id == ? AND (hasTextChat OR hasVoiceChat)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Reruns are tied to Device, the only table this query reads.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Device"}, new Callable<List<Device>>() {
      @Override
      @NonNull
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The selected columns are the full row, so the same index lookups as the other readers
          // apply.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfProfilPic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
          final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_count");
          final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
          final int _cursorIndexOfLastCrSent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cr_sent");
          final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_mode");
          final int _cursorIndexOfLocatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_interval");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSosNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "sos_numbers");
          final int _cursorIndexOfAdditionalNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_numbers");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastProfileUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_profile_update");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_profile");
          final int _cursorIndexOfHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOfPhoneNr = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNr");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfStepLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stepLength");
          final int _cursorIndexOfHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hearts");
          final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
          final int _cursorIndexOfIsLaidDownAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLaidDownAlertActive");
          final int _cursorIndexOfIsLowBatteryAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowBatteryAlertActive");
          final int _cursorIndexOfIsLocatingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatingActive");
          final int _cursorIndexOfIsPoliceCallActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoliceCallActive");
          final int _cursorIndexOfIsPhonebookActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhonebookActive");
          final int _cursorIndexOfIsStepCountEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isStepCountEnabled");
          final int _cursorIndexOfIsDialPadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDialPadEnabled");
          final int _cursorIndexOfIsAutomaticTimeChangeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTimeChangeEnabled");
          final int _cursorIndexOfIsEmergencyAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmergencyAlertActive");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfMaxChatMessageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChatMessageLength");
          final int _cursorIndexOfMaxPhonebookEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPhonebookEntries");
          final int _cursorIndexOfMaxAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAlarmTimes");
          final int _cursorIndexOfMaxSilenceTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSilenceTimes");
          final int _cursorIndexOfHasChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChatName");
          final int _cursorIndexOfHasTextChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTextChat");
          final int _cursorIndexOfHasVoiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVoiceChat");
          final int _cursorIndexOfHasEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmojis");
          final int _cursorIndexOfHasLaidDownAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLaidDownAlert");
          final int _cursorIndexOfHasLowBatteryAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLowBatteryAlert");
          final int _cursorIndexOfHasHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHearts");
          final int _cursorIndexOfHasBestFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBestFriend");
          final int _cursorIndexOfHasStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepTarget");
          final int _cursorIndexOfHasStepCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepCounter");
          final int _cursorIndexOfHasLocatingSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocatingSwitch");
          final int _cursorIndexOfHasSilenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTime");
          final int _cursorIndexOfHasCallButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCallButton");
          final int _cursorIndexOfHasSilenceTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeSwitch");
          final int _cursorIndexOfHasSilenceTimeWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeWeekdays");
          final int _cursorIndexOfHasPoliceCallSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPoliceCallSwitch");
          final int _cursorIndexOfHasDialPadSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDialPadSwitch");
          final int _cursorIndexOfHasPhonebookSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookSwitch");
          final int _cursorIndexOfHasLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLanguages");
          final int _cursorIndexOfHasRingProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRingProfiles");
          final int _cursorIndexOfHasPhonebookAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookAvatars");
          final int _cursorIndexOfHasAutomaticTimeChange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAutomaticTimeChange");
          final int _cursorIndexOfHasEmergencyAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmergencyAlert");
          final int _cursorIndexOfMaxGeofences = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGeofences");
          final int _cursorIndexOfMaxSchoolWayTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSchoolWayTimeLength");
          // An empty list means the user has no device with text or voice chat.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          // Each matching row becomes one Device, in cursor order.
          while(_cursor.moveToNext()) {
            final Device _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final Uri _tmpProfilPic;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProfilPic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProfilPic);
            }
            // The profile picture is converted per row.
            _tmpProfilPic = __converters.toUri(_tmp);
            final int _tmpNotificationCount;
            _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
            final String _tmpRegCode;
            if (_cursor.isNull(_cursorIndexOfRegCode)) {
              _tmpRegCode = null;
            } else {
              _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
            }
            final Instant _tmpLastCrSent;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCrSent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCrSent);
            }
            _tmpLastCrSent = __converters.toInstant(_tmp_1);
            final TrackingMode _tmpTrackingMode;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTrackingMode);
            // An unknown tracking mode fails the whole emission.
            _tmpTrackingMode = prepareTrackingMode(DeviceDaoImpl.this, _tmp_2);
            final DeviceSettings _tmpSettings;
            final LocatingInterval _tmpLocatingInterval;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLocatingInterval);
            _tmpLocatingInterval = prepareLocatingInterval(DeviceDaoImpl.this, _tmp_3);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final DeviceLanguage _tmpLanguage;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLanguage);
            // Language decoding per row; an unknown value throws.
            _tmpLanguage = prepareDeviceLanguage(DeviceDaoImpl.this, _tmp_4);
            final List<String> _tmpSosNumbers;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSosNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSosNumbers);
            }
            _tmpSosNumbers = __converters.toStringList(_tmp_5);
            final List<String> _tmpAdditionalNumbers;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAdditionalNumbers)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalNumbers);
            }
            _tmpAdditionalNumbers = __converters.toStringList(_tmp_6);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Instant _tmpLastProfileUpdate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastProfileUpdate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastProfileUpdate);
            }
            _tmpLastProfileUpdate = __converters.toInstant(_tmp_7);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final RingProfile _tmpRingProfile;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfRingProfile);
            _tmpRingProfile = prepareRingProfile(DeviceDaoImpl.this, _tmp_8);
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpPhoneNr;
            if (_cursor.isNull(_cursorIndexOfPhoneNr)) {
              _tmpPhoneNr = null;
            } else {
              _tmpPhoneNr = _cursor.getString(_cursorIndexOfPhoneNr);
            }
            final float _tmpWeight;
            // Weight is narrowed to float per row.
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final float _tmpStepLength;
            _tmpStepLength = _cursor.getFloat(_cursorIndexOfStepLength);
            final int _tmpHearts;
            _tmpHearts = _cursor.getInt(_cursorIndexOfHearts);
            final int _tmpStepTarget;
            _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
            final boolean _tmpIsLaidDownAlertActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLaidDownAlertActive);
            _tmpIsLaidDownAlertActive = _tmp_9 != 0;
            final boolean _tmpIsLowBatteryAlertActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLowBatteryAlertActive);
            _tmpIsLowBatteryAlertActive = _tmp_10 != 0;
            final boolean _tmpIsLocatingActive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocatingActive);
            _tmpIsLocatingActive = _tmp_11 != 0;
            final boolean _tmpIsPoliceCallActive;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPoliceCallActive);
            _tmpIsPoliceCallActive = _tmp_12 != 0;
            final boolean _tmpIsPhonebookActive;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPhonebookActive);
            _tmpIsPhonebookActive = _tmp_13 != 0;
            final boolean _tmpIsStepCountEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsStepCountEnabled);
            _tmpIsStepCountEnabled = _tmp_14 != 0;
            final boolean _tmpIsDialPadEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDialPadEnabled);
            _tmpIsDialPadEnabled = _tmp_15 != 0;
            final boolean _tmpIsAutomaticTimeChangeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAutomaticTimeChangeEnabled);
            _tmpIsAutomaticTimeChangeEnabled = _tmp_16 != 0;
            final boolean _tmpIsEmergencyAlertActive;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsEmergencyAlertActive);
            _tmpIsEmergencyAlertActive = _tmp_17 != 0;
            // Settings are built positionally per row.
            _tmpSettings = new DeviceSettings(_tmpLocatingInterval,_tmpTimeZone,_tmpLanguage,_tmpSosNumbers,_tmpAdditionalNumbers,_tmpName,_tmpLastProfileUpdate,_tmpGender,_tmpRingProfile,_tmpHexColor,_tmpPhoneNr,_tmpWeight,_tmpStepLength,_tmpHearts,_tmpStepTarget,_tmpIsLaidDownAlertActive,_tmpIsLowBatteryAlertActive,_tmpIsLocatingActive,_tmpIsPoliceCallActive,_tmpIsPhonebookActive,_tmpIsStepCountEnabled,_tmpIsDialPadEnabled,_tmpIsAutomaticTimeChangeEnabled,_tmpIsEmergencyAlertActive);
            final DeviceConfig _tmpConfig;
            final DeviceType _tmpDeviceType;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfDeviceType);
            // The device type is decoded per row; an unknown value throws.
            _tmpDeviceType = prepareDeviceType(DeviceDaoImpl.this, _tmp_18);
            final String _tmpGeneration;
            if (_cursor.isNull(_cursorIndexOfGeneration)) {
              _tmpGeneration = null;
            } else {
              _tmpGeneration = _cursor.getString(_cursorIndexOfGeneration);
            }
            final int _tmpMaxChatMessageLength;
            _tmpMaxChatMessageLength = _cursor.getInt(_cursorIndexOfMaxChatMessageLength);
            final int _tmpMaxPhonebookEntries;
            _tmpMaxPhonebookEntries = _cursor.getInt(_cursorIndexOfMaxPhonebookEntries);
            final int _tmpMaxAlarmTimes;
            _tmpMaxAlarmTimes = _cursor.getInt(_cursorIndexOfMaxAlarmTimes);
            final int _tmpMaxSilenceTimes;
            _tmpMaxSilenceTimes = _cursor.getInt(_cursorIndexOfMaxSilenceTimes);
            final boolean _tmpHasChatName;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasChatName);
            _tmpHasChatName = _tmp_19 != 0;
            final boolean _tmpHasTextChat;
            final int _tmp_20;
            // Every row returned here has this flag or hasVoiceChat as true, because the SQL
            // filters on them.
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasTextChat);
            _tmpHasTextChat = _tmp_20 != 0;
            final boolean _tmpHasVoiceChat;
            final int _tmp_21;
            // When hasTextChat is false for a row, this flag is true, since the row passed the OR
            // filter.
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasVoiceChat);
            _tmpHasVoiceChat = _tmp_21 != 0;
            final boolean _tmpHasEmojis;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasEmojis);
            _tmpHasEmojis = _tmp_22 != 0;
            final boolean _tmpHasLaidDownAlert;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfHasLaidDownAlert);
            _tmpHasLaidDownAlert = _tmp_23 != 0;
            final boolean _tmpHasLowBatteryAlert;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfHasLowBatteryAlert);
            _tmpHasLowBatteryAlert = _tmp_24 != 0;
            final boolean _tmpHasHearts;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHasHearts);
            _tmpHasHearts = _tmp_25 != 0;
            final boolean _tmpHasBestFriend;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfHasBestFriend);
            _tmpHasBestFriend = _tmp_26 != 0;
            final boolean _tmpHasStepTarget;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfHasStepTarget);
            _tmpHasStepTarget = _tmp_27 != 0;
            final boolean _tmpHasStepCounter;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfHasStepCounter);
            _tmpHasStepCounter = _tmp_28 != 0;
            final boolean _tmpHasLocatingSwitch;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfHasLocatingSwitch);
            _tmpHasLocatingSwitch = _tmp_29 != 0;
            final boolean _tmpHasSilenceTime;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfHasSilenceTime);
            _tmpHasSilenceTime = _tmp_30 != 0;
            final boolean _tmpHasCallButton;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfHasCallButton);
            _tmpHasCallButton = _tmp_31 != 0;
            final boolean _tmpHasSilenceTimeSwitch;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfHasSilenceTimeSwitch);
            _tmpHasSilenceTimeSwitch = _tmp_32 != 0;
            final boolean _tmpHasSilenceTimeWeekdays;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfHasSilenceTimeWeekdays);
            _tmpHasSilenceTimeWeekdays = _tmp_33 != 0;
            final boolean _tmpHasPoliceCallSwitch;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfHasPoliceCallSwitch);
            _tmpHasPoliceCallSwitch = _tmp_34 != 0;
            final boolean _tmpHasDialPadSwitch;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfHasDialPadSwitch);
            _tmpHasDialPadSwitch = _tmp_35 != 0;
            final boolean _tmpHasPhonebookSwitch;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfHasPhonebookSwitch);
            _tmpHasPhonebookSwitch = _tmp_36 != 0;
            final List<DeviceLanguage> _tmpHasLanguages;
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfHasLanguages)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfHasLanguages);
            }
            // The supported-languages list is rebuilt per row.
            _tmpHasLanguages = __converters.toLanguages(_tmp_37);
            final List<RingProfile> _tmpHasRingProfiles;
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfHasRingProfiles)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfHasRingProfiles);
            }
            _tmpHasRingProfiles = __converters.toRingProfiles(_tmp_38);
            final boolean _tmpHasPhonebookAvatars;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfHasPhonebookAvatars);
            _tmpHasPhonebookAvatars = _tmp_39 != 0;
            final boolean _tmpHasAutomaticTimeChange;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfHasAutomaticTimeChange);
            _tmpHasAutomaticTimeChange = _tmp_40 != 0;
            final boolean _tmpHasEmergencyAlert;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasEmergencyAlert);
            _tmpHasEmergencyAlert = _tmp_41 != 0;
            final int _tmpMaxGeofences;
            _tmpMaxGeofences = _cursor.getInt(_cursorIndexOfMaxGeofences);
            final long _tmpMaxSchoolWayTimeLength;
            _tmpMaxSchoolWayTimeLength = _cursor.getLong(_cursorIndexOfMaxSchoolWayTimeLength);
            // The config is built positionally per row.
            _tmpConfig = new DeviceConfig(_tmpDeviceType,_tmpGeneration,_tmpMaxChatMessageLength,_tmpMaxPhonebookEntries,_tmpMaxAlarmTimes,_tmpMaxSilenceTimes,_tmpHasChatName,_tmpHasTextChat,_tmpHasVoiceChat,_tmpHasEmojis,_tmpHasLaidDownAlert,_tmpHasLowBatteryAlert,_tmpHasHearts,_tmpHasBestFriend,_tmpHasStepTarget,_tmpHasStepCounter,_tmpHasLocatingSwitch,_tmpHasSilenceTime,_tmpHasCallButton,_tmpHasSilenceTimeSwitch,_tmpHasSilenceTimeWeekdays,_tmpHasPoliceCallSwitch,_tmpHasDialPadSwitch,_tmpHasPhonebookSwitch,_tmpHasLanguages,_tmpHasRingProfiles,_tmpHasPhonebookAvatars,_tmpHasAutomaticTimeChange,_tmpHasEmergencyAlert,_tmpMaxGeofences,_tmpMaxSchoolWayTimeLength);
            // Each row becomes an independent Device.
            _item = new Device(_tmpId,_tmpUserId,_tmpBackendId,_tmpProfilPic,_tmpNotificationCount,_tmpRegCode,_tmpLastCrSent,_tmpTrackingMode,_tmpSettings,_tmpConfig);
            _result.add(_item);
          }
          // A new list is returned for each emission.
          return _result;
        } finally {
          // The cursor is closed per emission; the query stays bound for reruns.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads the Device whose backend id matches, or null. A null argument cannot match, because it
  // is compared with ==.
  @Override
  public Object getDeviceByBackendId(final String backendDeviceId,
      final Continuation<? super Device> arg1) {
    // The query has no LIMIT, but only the first row is turned into a Device below.
    final String _sql = "SELECT * FROM Device WHERE backend_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and NULL == NULL is not true in SQL, so the result is null.
    if (backendDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backendDeviceId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read without a transaction; the caller suspends until it completes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Device>() {
      @Override
      @Nullable
      public Device call() throws Exception {
        // The cursor is closed in the finally block, even if decoding throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name before reading.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfProfilPic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
          final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_count");
          final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
          final int _cursorIndexOfLastCrSent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cr_sent");
          final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_mode");
          final int _cursorIndexOfLocatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_interval");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSosNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "sos_numbers");
          final int _cursorIndexOfAdditionalNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_numbers");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastProfileUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_profile_update");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_profile");
          final int _cursorIndexOfHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOfPhoneNr = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNr");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfStepLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stepLength");
          final int _cursorIndexOfHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hearts");
          final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
          final int _cursorIndexOfIsLaidDownAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLaidDownAlertActive");
          final int _cursorIndexOfIsLowBatteryAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowBatteryAlertActive");
          final int _cursorIndexOfIsLocatingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatingActive");
          final int _cursorIndexOfIsPoliceCallActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoliceCallActive");
          final int _cursorIndexOfIsPhonebookActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhonebookActive");
          final int _cursorIndexOfIsStepCountEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isStepCountEnabled");
          final int _cursorIndexOfIsDialPadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDialPadEnabled");
          final int _cursorIndexOfIsAutomaticTimeChangeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTimeChangeEnabled");
          final int _cursorIndexOfIsEmergencyAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmergencyAlertActive");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfMaxChatMessageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChatMessageLength");
          final int _cursorIndexOfMaxPhonebookEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPhonebookEntries");
          final int _cursorIndexOfMaxAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAlarmTimes");
          final int _cursorIndexOfMaxSilenceTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSilenceTimes");
          final int _cursorIndexOfHasChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChatName");
          final int _cursorIndexOfHasTextChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTextChat");
          final int _cursorIndexOfHasVoiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVoiceChat");
          final int _cursorIndexOfHasEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmojis");
          final int _cursorIndexOfHasLaidDownAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLaidDownAlert");
          final int _cursorIndexOfHasLowBatteryAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLowBatteryAlert");
          final int _cursorIndexOfHasHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHearts");
          final int _cursorIndexOfHasBestFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBestFriend");
          final int _cursorIndexOfHasStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepTarget");
          final int _cursorIndexOfHasStepCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepCounter");
          final int _cursorIndexOfHasLocatingSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocatingSwitch");
          final int _cursorIndexOfHasSilenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTime");
          final int _cursorIndexOfHasCallButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCallButton");
          final int _cursorIndexOfHasSilenceTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeSwitch");
          final int _cursorIndexOfHasSilenceTimeWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeWeekdays");
          final int _cursorIndexOfHasPoliceCallSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPoliceCallSwitch");
          final int _cursorIndexOfHasDialPadSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDialPadSwitch");
          final int _cursorIndexOfHasPhonebookSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookSwitch");
          final int _cursorIndexOfHasLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLanguages");
          final int _cursorIndexOfHasRingProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRingProfiles");
          final int _cursorIndexOfHasPhonebookAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookAvatars");
          final int _cursorIndexOfHasAutomaticTimeChange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAutomaticTimeChange");
          final int _cursorIndexOfHasEmergencyAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmergencyAlert");
          final int _cursorIndexOfMaxGeofences = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGeofences");
          final int _cursorIndexOfMaxSchoolWayTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSchoolWayTimeLength");
          final Device _result;
          // An empty cursor means no device has this backend id, so the result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final Uri _tmpProfilPic;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProfilPic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProfilPic);
            }
            // The profile picture is rebuilt through toUri.
            _tmpProfilPic = __converters.toUri(_tmp);
            final int _tmpNotificationCount;
            _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
            final String _tmpRegCode;
            if (_cursor.isNull(_cursorIndexOfRegCode)) {
              _tmpRegCode = null;
            } else {
              _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
            }
            final Instant _tmpLastCrSent;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCrSent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCrSent);
            }
            _tmpLastCrSent = __converters.toInstant(_tmp_1);
            final TrackingMode _tmpTrackingMode;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTrackingMode);
            // An unknown tracking mode makes this lookup throw rather than return null.
            _tmpTrackingMode = prepareTrackingMode(DeviceDaoImpl.this, _tmp_2);
            final DeviceSettings _tmpSettings;
            final LocatingInterval _tmpLocatingInterval;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLocatingInterval);
            _tmpLocatingInterval = prepareLocatingInterval(DeviceDaoImpl.this, _tmp_3);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final DeviceLanguage _tmpLanguage;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLanguage);
            // The language must be one of the 17 accepted names.
            _tmpLanguage = prepareDeviceLanguage(DeviceDaoImpl.this, _tmp_4);
            final List<String> _tmpSosNumbers;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSosNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSosNumbers);
            }
            _tmpSosNumbers = __converters.toStringList(_tmp_5);
            final List<String> _tmpAdditionalNumbers;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAdditionalNumbers)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalNumbers);
            }
            _tmpAdditionalNumbers = __converters.toStringList(_tmp_6);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Instant _tmpLastProfileUpdate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastProfileUpdate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastProfileUpdate);
            }
            _tmpLastProfileUpdate = __converters.toInstant(_tmp_7);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final RingProfile _tmpRingProfile;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfRingProfile);
            _tmpRingProfile = prepareRingProfile(DeviceDaoImpl.this, _tmp_8);
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpPhoneNr;
            if (_cursor.isNull(_cursorIndexOfPhoneNr)) {
              _tmpPhoneNr = null;
            } else {
              _tmpPhoneNr = _cursor.getString(_cursorIndexOfPhoneNr);
            }
            final float _tmpWeight;
            // Weight comes back as a float.
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final float _tmpStepLength;
            _tmpStepLength = _cursor.getFloat(_cursorIndexOfStepLength);
            final int _tmpHearts;
            _tmpHearts = _cursor.getInt(_cursorIndexOfHearts);
            final int _tmpStepTarget;
            _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
            final boolean _tmpIsLaidDownAlertActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLaidDownAlertActive);
            _tmpIsLaidDownAlertActive = _tmp_9 != 0;
            final boolean _tmpIsLowBatteryAlertActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLowBatteryAlertActive);
            _tmpIsLowBatteryAlertActive = _tmp_10 != 0;
            final boolean _tmpIsLocatingActive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocatingActive);
            _tmpIsLocatingActive = _tmp_11 != 0;
            final boolean _tmpIsPoliceCallActive;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPoliceCallActive);
            _tmpIsPoliceCallActive = _tmp_12 != 0;
            final boolean _tmpIsPhonebookActive;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPhonebookActive);
            _tmpIsPhonebookActive = _tmp_13 != 0;
            final boolean _tmpIsStepCountEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsStepCountEnabled);
            _tmpIsStepCountEnabled = _tmp_14 != 0;
            final boolean _tmpIsDialPadEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDialPadEnabled);
            _tmpIsDialPadEnabled = _tmp_15 != 0;
            final boolean _tmpIsAutomaticTimeChangeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAutomaticTimeChangeEnabled);
            _tmpIsAutomaticTimeChangeEnabled = _tmp_16 != 0;
            final boolean _tmpIsEmergencyAlertActive;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsEmergencyAlertActive);
            _tmpIsEmergencyAlertActive = _tmp_17 != 0;
            // Settings are assembled positionally, as in the other readers.
            _tmpSettings = new DeviceSettings(_tmpLocatingInterval,_tmpTimeZone,_tmpLanguage,_tmpSosNumbers,_tmpAdditionalNumbers,_tmpName,_tmpLastProfileUpdate,_tmpGender,_tmpRingProfile,_tmpHexColor,_tmpPhoneNr,_tmpWeight,_tmpStepLength,_tmpHearts,_tmpStepTarget,_tmpIsLaidDownAlertActive,_tmpIsLowBatteryAlertActive,_tmpIsLocatingActive,_tmpIsPoliceCallActive,_tmpIsPhonebookActive,_tmpIsStepCountEnabled,_tmpIsDialPadEnabled,_tmpIsAutomaticTimeChangeEnabled,_tmpIsEmergencyAlertActive);
            final DeviceConfig _tmpConfig;
            final DeviceType _tmpDeviceType;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfDeviceType);
            // An unknown device type aborts the lookup.
            _tmpDeviceType = prepareDeviceType(DeviceDaoImpl.this, _tmp_18);
            final String _tmpGeneration;
            if (_cursor.isNull(_cursorIndexOfGeneration)) {
              _tmpGeneration = null;
            } else {
              _tmpGeneration = _cursor.getString(_cursorIndexOfGeneration);
            }
            final int _tmpMaxChatMessageLength;
            _tmpMaxChatMessageLength = _cursor.getInt(_cursorIndexOfMaxChatMessageLength);
            final int _tmpMaxPhonebookEntries;
            _tmpMaxPhonebookEntries = _cursor.getInt(_cursorIndexOfMaxPhonebookEntries);
            final int _tmpMaxAlarmTimes;
            _tmpMaxAlarmTimes = _cursor.getInt(_cursorIndexOfMaxAlarmTimes);
            final int _tmpMaxSilenceTimes;
            _tmpMaxSilenceTimes = _cursor.getInt(_cursorIndexOfMaxSilenceTimes);
            final boolean _tmpHasChatName;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasChatName);
            _tmpHasChatName = _tmp_19 != 0;
            final boolean _tmpHasTextChat;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasTextChat);
            _tmpHasTextChat = _tmp_20 != 0;
            final boolean _tmpHasVoiceChat;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasVoiceChat);
            _tmpHasVoiceChat = _tmp_21 != 0;
            final boolean _tmpHasEmojis;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasEmojis);
            _tmpHasEmojis = _tmp_22 != 0;
            final boolean _tmpHasLaidDownAlert;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfHasLaidDownAlert);
            _tmpHasLaidDownAlert = _tmp_23 != 0;
            final boolean _tmpHasLowBatteryAlert;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfHasLowBatteryAlert);
            _tmpHasLowBatteryAlert = _tmp_24 != 0;
            final boolean _tmpHasHearts;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHasHearts);
            _tmpHasHearts = _tmp_25 != 0;
            final boolean _tmpHasBestFriend;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfHasBestFriend);
            _tmpHasBestFriend = _tmp_26 != 0;
            final boolean _tmpHasStepTarget;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfHasStepTarget);
            _tmpHasStepTarget = _tmp_27 != 0;
            final boolean _tmpHasStepCounter;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfHasStepCounter);
            _tmpHasStepCounter = _tmp_28 != 0;
            final boolean _tmpHasLocatingSwitch;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfHasLocatingSwitch);
            _tmpHasLocatingSwitch = _tmp_29 != 0;
            final boolean _tmpHasSilenceTime;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfHasSilenceTime);
            _tmpHasSilenceTime = _tmp_30 != 0;
            final boolean _tmpHasCallButton;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfHasCallButton);
            _tmpHasCallButton = _tmp_31 != 0;
            final boolean _tmpHasSilenceTimeSwitch;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfHasSilenceTimeSwitch);
            _tmpHasSilenceTimeSwitch = _tmp_32 != 0;
            final boolean _tmpHasSilenceTimeWeekdays;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfHasSilenceTimeWeekdays);
            _tmpHasSilenceTimeWeekdays = _tmp_33 != 0;
            final boolean _tmpHasPoliceCallSwitch;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfHasPoliceCallSwitch);
            _tmpHasPoliceCallSwitch = _tmp_34 != 0;
            final boolean _tmpHasDialPadSwitch;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfHasDialPadSwitch);
            _tmpHasDialPadSwitch = _tmp_35 != 0;
            final boolean _tmpHasPhonebookSwitch;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfHasPhonebookSwitch);
            _tmpHasPhonebookSwitch = _tmp_36 != 0;
            final List<DeviceLanguage> _tmpHasLanguages;
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfHasLanguages)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfHasLanguages);
            }
            // Supported languages come from toLanguages.
            _tmpHasLanguages = __converters.toLanguages(_tmp_37);
            final List<RingProfile> _tmpHasRingProfiles;
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfHasRingProfiles)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfHasRingProfiles);
            }
            _tmpHasRingProfiles = __converters.toRingProfiles(_tmp_38);
            final boolean _tmpHasPhonebookAvatars;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfHasPhonebookAvatars);
            _tmpHasPhonebookAvatars = _tmp_39 != 0;
            final boolean _tmpHasAutomaticTimeChange;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfHasAutomaticTimeChange);
            _tmpHasAutomaticTimeChange = _tmp_40 != 0;
            final boolean _tmpHasEmergencyAlert;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasEmergencyAlert);
            _tmpHasEmergencyAlert = _tmp_41 != 0;
            final int _tmpMaxGeofences;
            _tmpMaxGeofences = _cursor.getInt(_cursorIndexOfMaxGeofences);
            final long _tmpMaxSchoolWayTimeLength;
            _tmpMaxSchoolWayTimeLength = _cursor.getLong(_cursorIndexOfMaxSchoolWayTimeLength);
            // The config is assembled positionally.
            _tmpConfig = new DeviceConfig(_tmpDeviceType,_tmpGeneration,_tmpMaxChatMessageLength,_tmpMaxPhonebookEntries,_tmpMaxAlarmTimes,_tmpMaxSilenceTimes,_tmpHasChatName,_tmpHasTextChat,_tmpHasVoiceChat,_tmpHasEmojis,_tmpHasLaidDownAlert,_tmpHasLowBatteryAlert,_tmpHasHearts,_tmpHasBestFriend,_tmpHasStepTarget,_tmpHasStepCounter,_tmpHasLocatingSwitch,_tmpHasSilenceTime,_tmpHasCallButton,_tmpHasSilenceTimeSwitch,_tmpHasSilenceTimeWeekdays,_tmpHasPoliceCallSwitch,_tmpHasDialPadSwitch,_tmpHasPhonebookSwitch,_tmpHasLanguages,_tmpHasRingProfiles,_tmpHasPhonebookAvatars,_tmpHasAutomaticTimeChange,_tmpHasEmergencyAlert,_tmpMaxGeofences,_tmpMaxSchoolWayTimeLength);
            // The fully rebuilt Device for the first matching row.
            _result = new Device(_tmpId,_tmpUserId,_tmpBackendId,_tmpProfilPic,_tmpNotificationCount,_tmpRegCode,_tmpLastCrSent,_tmpTrackingMode,_tmpSettings,_tmpConfig);
          } else {
            // No match gives null to the caller.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor before returning the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Loads the Device with the given local id, or null when no row has it.
  @Override
  public Object getDeviceById(final long deviceId, final Continuation<? super Device> arg1) {
    // There is no LIMIT here, unlike observeDevice; only the first row is read in either case.
    final String _sql = "SELECT * FROM Device WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound at the single placeholder.
    _statement.bindLong(_argIndex, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A one-shot read without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Device>() {
      @Override
      @Nullable
      public Device call() throws Exception {
        // The cursor is closed in finally on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfProfilPic = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_pic");
          final int _cursorIndexOfNotificationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_count");
          final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
          final int _cursorIndexOfLastCrSent = CursorUtil.getColumnIndexOrThrow(_cursor, "last_cr_sent");
          final int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_mode");
          final int _cursorIndexOfLocatingInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_interval");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSosNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "sos_numbers");
          final int _cursorIndexOfAdditionalNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_numbers");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastProfileUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_profile_update");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfRingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_profile");
          final int _cursorIndexOfHexColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hexColor");
          final int _cursorIndexOfPhoneNr = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNr");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfStepLength = CursorUtil.getColumnIndexOrThrow(_cursor, "stepLength");
          final int _cursorIndexOfHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hearts");
          final int _cursorIndexOfStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "stepTarget");
          final int _cursorIndexOfIsLaidDownAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLaidDownAlertActive");
          final int _cursorIndexOfIsLowBatteryAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLowBatteryAlertActive");
          final int _cursorIndexOfIsLocatingActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocatingActive");
          final int _cursorIndexOfIsPoliceCallActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPoliceCallActive");
          final int _cursorIndexOfIsPhonebookActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhonebookActive");
          final int _cursorIndexOfIsStepCountEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isStepCountEnabled");
          final int _cursorIndexOfIsDialPadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDialPadEnabled");
          final int _cursorIndexOfIsAutomaticTimeChangeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutomaticTimeChangeEnabled");
          final int _cursorIndexOfIsEmergencyAlertActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmergencyAlertActive");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfMaxChatMessageLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxChatMessageLength");
          final int _cursorIndexOfMaxPhonebookEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPhonebookEntries");
          final int _cursorIndexOfMaxAlarmTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAlarmTimes");
          final int _cursorIndexOfMaxSilenceTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSilenceTimes");
          final int _cursorIndexOfHasChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChatName");
          final int _cursorIndexOfHasTextChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTextChat");
          final int _cursorIndexOfHasVoiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVoiceChat");
          final int _cursorIndexOfHasEmojis = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmojis");
          final int _cursorIndexOfHasLaidDownAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLaidDownAlert");
          final int _cursorIndexOfHasLowBatteryAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLowBatteryAlert");
          final int _cursorIndexOfHasHearts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHearts");
          final int _cursorIndexOfHasBestFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBestFriend");
          final int _cursorIndexOfHasStepTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepTarget");
          final int _cursorIndexOfHasStepCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "hasStepCounter");
          final int _cursorIndexOfHasLocatingSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLocatingSwitch");
          final int _cursorIndexOfHasSilenceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTime");
          final int _cursorIndexOfHasCallButton = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCallButton");
          final int _cursorIndexOfHasSilenceTimeSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeSwitch");
          final int _cursorIndexOfHasSilenceTimeWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSilenceTimeWeekdays");
          final int _cursorIndexOfHasPoliceCallSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPoliceCallSwitch");
          final int _cursorIndexOfHasDialPadSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDialPadSwitch");
          final int _cursorIndexOfHasPhonebookSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookSwitch");
          final int _cursorIndexOfHasLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasLanguages");
          final int _cursorIndexOfHasRingProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRingProfiles");
          final int _cursorIndexOfHasPhonebookAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhonebookAvatars");
          final int _cursorIndexOfHasAutomaticTimeChange = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAutomaticTimeChange");
          final int _cursorIndexOfHasEmergencyAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEmergencyAlert");
          final int _cursorIndexOfMaxGeofences = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGeofences");
          final int _cursorIndexOfMaxSchoolWayTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSchoolWayTimeLength");
          final Device _result;
          // No row with this id gives null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final Uri _tmpProfilPic;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProfilPic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProfilPic);
            }
            // The profile picture is rebuilt through toUri.
            _tmpProfilPic = __converters.toUri(_tmp);
            final int _tmpNotificationCount;
            _tmpNotificationCount = _cursor.getInt(_cursorIndexOfNotificationCount);
            final String _tmpRegCode;
            if (_cursor.isNull(_cursorIndexOfRegCode)) {
              _tmpRegCode = null;
            } else {
              _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
            }
            final Instant _tmpLastCrSent;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastCrSent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastCrSent);
            }
            // last_cr_sent is rebuilt through toInstant, matching what updateLastCrSent wrote.
            _tmpLastCrSent = __converters.toInstant(_tmp_1);
            final TrackingMode _tmpTrackingMode;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTrackingMode);
            // An unknown tracking mode makes this lookup throw.
            _tmpTrackingMode = prepareTrackingMode(DeviceDaoImpl.this, _tmp_2);
            final DeviceSettings _tmpSettings;
            final LocatingInterval _tmpLocatingInterval;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLocatingInterval);
            _tmpLocatingInterval = prepareLocatingInterval(DeviceDaoImpl.this, _tmp_3);
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            final DeviceLanguage _tmpLanguage;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLanguage);
            // The language must decode, or the lookup throws.
            _tmpLanguage = prepareDeviceLanguage(DeviceDaoImpl.this, _tmp_4);
            final List<String> _tmpSosNumbers;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSosNumbers)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSosNumbers);
            }
            _tmpSosNumbers = __converters.toStringList(_tmp_5);
            final List<String> _tmpAdditionalNumbers;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAdditionalNumbers)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAdditionalNumbers);
            }
            _tmpAdditionalNumbers = __converters.toStringList(_tmp_6);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Instant _tmpLastProfileUpdate;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastProfileUpdate)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastProfileUpdate);
            }
            _tmpLastProfileUpdate = __converters.toInstant(_tmp_7);
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final RingProfile _tmpRingProfile;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfRingProfile);
            _tmpRingProfile = prepareRingProfile(DeviceDaoImpl.this, _tmp_8);
            final String _tmpHexColor;
            if (_cursor.isNull(_cursorIndexOfHexColor)) {
              _tmpHexColor = null;
            } else {
              _tmpHexColor = _cursor.getString(_cursorIndexOfHexColor);
            }
            final String _tmpPhoneNr;
            if (_cursor.isNull(_cursorIndexOfPhoneNr)) {
              _tmpPhoneNr = null;
            } else {
              _tmpPhoneNr = _cursor.getString(_cursorIndexOfPhoneNr);
            }
            final float _tmpWeight;
            // Weight is read back at float precision.
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            final float _tmpStepLength;
            _tmpStepLength = _cursor.getFloat(_cursorIndexOfStepLength);
            final int _tmpHearts;
            _tmpHearts = _cursor.getInt(_cursorIndexOfHearts);
            final int _tmpStepTarget;
            _tmpStepTarget = _cursor.getInt(_cursorIndexOfStepTarget);
            final boolean _tmpIsLaidDownAlertActive;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLaidDownAlertActive);
            _tmpIsLaidDownAlertActive = _tmp_9 != 0;
            final boolean _tmpIsLowBatteryAlertActive;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLowBatteryAlertActive);
            _tmpIsLowBatteryAlertActive = _tmp_10 != 0;
            final boolean _tmpIsLocatingActive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsLocatingActive);
            _tmpIsLocatingActive = _tmp_11 != 0;
            final boolean _tmpIsPoliceCallActive;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPoliceCallActive);
            _tmpIsPoliceCallActive = _tmp_12 != 0;
            final boolean _tmpIsPhonebookActive;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsPhonebookActive);
            _tmpIsPhonebookActive = _tmp_13 != 0;
            final boolean _tmpIsStepCountEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsStepCountEnabled);
            _tmpIsStepCountEnabled = _tmp_14 != 0;
            final boolean _tmpIsDialPadEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDialPadEnabled);
            _tmpIsDialPadEnabled = _tmp_15 != 0;
            final boolean _tmpIsAutomaticTimeChangeEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAutomaticTimeChangeEnabled);
            _tmpIsAutomaticTimeChangeEnabled = _tmp_16 != 0;
            final boolean _tmpIsEmergencyAlertActive;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsEmergencyAlertActive);
            _tmpIsEmergencyAlertActive = _tmp_17 != 0;
            // Settings are assembled positionally.
            _tmpSettings = new DeviceSettings(_tmpLocatingInterval,_tmpTimeZone,_tmpLanguage,_tmpSosNumbers,_tmpAdditionalNumbers,_tmpName,_tmpLastProfileUpdate,_tmpGender,_tmpRingProfile,_tmpHexColor,_tmpPhoneNr,_tmpWeight,_tmpStepLength,_tmpHearts,_tmpStepTarget,_tmpIsLaidDownAlertActive,_tmpIsLowBatteryAlertActive,_tmpIsLocatingActive,_tmpIsPoliceCallActive,_tmpIsPhonebookActive,_tmpIsStepCountEnabled,_tmpIsDialPadEnabled,_tmpIsAutomaticTimeChangeEnabled,_tmpIsEmergencyAlertActive);
            final DeviceConfig _tmpConfig;
            final DeviceType _tmpDeviceType;
            final String _tmp_18;
            _tmp_18 = _cursor.getString(_cursorIndexOfDeviceType);
            // The device type must be WATCH, TRACKER or CARE.
            _tmpDeviceType = prepareDeviceType(DeviceDaoImpl.this, _tmp_18);
            final String _tmpGeneration;
            if (_cursor.isNull(_cursorIndexOfGeneration)) {
              _tmpGeneration = null;
            } else {
              _tmpGeneration = _cursor.getString(_cursorIndexOfGeneration);
            }
            final int _tmpMaxChatMessageLength;
            _tmpMaxChatMessageLength = _cursor.getInt(_cursorIndexOfMaxChatMessageLength);
            final int _tmpMaxPhonebookEntries;
            _tmpMaxPhonebookEntries = _cursor.getInt(_cursorIndexOfMaxPhonebookEntries);
            final int _tmpMaxAlarmTimes;
            _tmpMaxAlarmTimes = _cursor.getInt(_cursorIndexOfMaxAlarmTimes);
            final int _tmpMaxSilenceTimes;
            _tmpMaxSilenceTimes = _cursor.getInt(_cursorIndexOfMaxSilenceTimes);
            final boolean _tmpHasChatName;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasChatName);
            _tmpHasChatName = _tmp_19 != 0;
            final boolean _tmpHasTextChat;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasTextChat);
            _tmpHasTextChat = _tmp_20 != 0;
            final boolean _tmpHasVoiceChat;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasVoiceChat);
            _tmpHasVoiceChat = _tmp_21 != 0;
            final boolean _tmpHasEmojis;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasEmojis);
            _tmpHasEmojis = _tmp_22 != 0;
            final boolean _tmpHasLaidDownAlert;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfHasLaidDownAlert);
            _tmpHasLaidDownAlert = _tmp_23 != 0;
            final boolean _tmpHasLowBatteryAlert;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfHasLowBatteryAlert);
            _tmpHasLowBatteryAlert = _tmp_24 != 0;
            final boolean _tmpHasHearts;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfHasHearts);
            _tmpHasHearts = _tmp_25 != 0;
            final boolean _tmpHasBestFriend;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfHasBestFriend);
            _tmpHasBestFriend = _tmp_26 != 0;
            final boolean _tmpHasStepTarget;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfHasStepTarget);
            _tmpHasStepTarget = _tmp_27 != 0;
            final boolean _tmpHasStepCounter;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfHasStepCounter);
            _tmpHasStepCounter = _tmp_28 != 0;
            final boolean _tmpHasLocatingSwitch;
            final int _tmp_29;
            _tmp_29 = _cursor.getInt(_cursorIndexOfHasLocatingSwitch);
            _tmpHasLocatingSwitch = _tmp_29 != 0;
            final boolean _tmpHasSilenceTime;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfHasSilenceTime);
            _tmpHasSilenceTime = _tmp_30 != 0;
            final boolean _tmpHasCallButton;
            final int _tmp_31;
            _tmp_31 = _cursor.getInt(_cursorIndexOfHasCallButton);
            _tmpHasCallButton = _tmp_31 != 0;
            final boolean _tmpHasSilenceTimeSwitch;
            final int _tmp_32;
            _tmp_32 = _cursor.getInt(_cursorIndexOfHasSilenceTimeSwitch);
            _tmpHasSilenceTimeSwitch = _tmp_32 != 0;
            final boolean _tmpHasSilenceTimeWeekdays;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfHasSilenceTimeWeekdays);
            _tmpHasSilenceTimeWeekdays = _tmp_33 != 0;
            final boolean _tmpHasPoliceCallSwitch;
            final int _tmp_34;
            _tmp_34 = _cursor.getInt(_cursorIndexOfHasPoliceCallSwitch);
            _tmpHasPoliceCallSwitch = _tmp_34 != 0;
            final boolean _tmpHasDialPadSwitch;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfHasDialPadSwitch);
            _tmpHasDialPadSwitch = _tmp_35 != 0;
            final boolean _tmpHasPhonebookSwitch;
            final int _tmp_36;
            _tmp_36 = _cursor.getInt(_cursorIndexOfHasPhonebookSwitch);
            _tmpHasPhonebookSwitch = _tmp_36 != 0;
            final List<DeviceLanguage> _tmpHasLanguages;
            final String _tmp_37;
            if (_cursor.isNull(_cursorIndexOfHasLanguages)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getString(_cursorIndexOfHasLanguages);
            }
            // Supported languages come from toLanguages.
            _tmpHasLanguages = __converters.toLanguages(_tmp_37);
            final List<RingProfile> _tmpHasRingProfiles;
            final String _tmp_38;
            if (_cursor.isNull(_cursorIndexOfHasRingProfiles)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getString(_cursorIndexOfHasRingProfiles);
            }
            // Supported ring profiles come from toRingProfiles.
            _tmpHasRingProfiles = __converters.toRingProfiles(_tmp_38);
            final boolean _tmpHasPhonebookAvatars;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfHasPhonebookAvatars);
            _tmpHasPhonebookAvatars = _tmp_39 != 0;
            final boolean _tmpHasAutomaticTimeChange;
            final int _tmp_40;
            _tmp_40 = _cursor.getInt(_cursorIndexOfHasAutomaticTimeChange);
            _tmpHasAutomaticTimeChange = _tmp_40 != 0;
            final boolean _tmpHasEmergencyAlert;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasEmergencyAlert);
            _tmpHasEmergencyAlert = _tmp_41 != 0;
            final int _tmpMaxGeofences;
            _tmpMaxGeofences = _cursor.getInt(_cursorIndexOfMaxGeofences);
            final long _tmpMaxSchoolWayTimeLength;
            // The school-way length is read as a long.
            _tmpMaxSchoolWayTimeLength = _cursor.getLong(_cursorIndexOfMaxSchoolWayTimeLength);
            // The config is assembled positionally.
            _tmpConfig = new DeviceConfig(_tmpDeviceType,_tmpGeneration,_tmpMaxChatMessageLength,_tmpMaxPhonebookEntries,_tmpMaxAlarmTimes,_tmpMaxSilenceTimes,_tmpHasChatName,_tmpHasTextChat,_tmpHasVoiceChat,_tmpHasEmojis,_tmpHasLaidDownAlert,_tmpHasLowBatteryAlert,_tmpHasHearts,_tmpHasBestFriend,_tmpHasStepTarget,_tmpHasStepCounter,_tmpHasLocatingSwitch,_tmpHasSilenceTime,_tmpHasCallButton,_tmpHasSilenceTimeSwitch,_tmpHasSilenceTimeWeekdays,_tmpHasPoliceCallSwitch,_tmpHasDialPadSwitch,_tmpHasPhonebookSwitch,_tmpHasLanguages,_tmpHasRingProfiles,_tmpHasPhonebookAvatars,_tmpHasAutomaticTimeChange,_tmpHasEmergencyAlert,_tmpMaxGeofences,_tmpMaxSchoolWayTimeLength);
            // The Device for the requested id.
            _result = new Device(_tmpId,_tmpUserId,_tmpBackendId,_tmpProfilPic,_tmpNotificationCount,_tmpRegCode,_tmpLastCrSent,_tmpTrackingMode,_tmpSettings,_tmpConfig);
          } else {
            // An unknown id gives null.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor, then returns the query object to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Delegates to DeviceDao's default upsertDevice and returns its result as the row id.
  @Override
  public Object upsertDevice(final Device device, final Continuation<? super Long> arg1) {
    // Runs the interface's default upsert inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      // DeviceDao.super calls the interface's default body, not this override, so there is no
      // recursion. Database calls made through this DAO inside it join the transaction opened by
      // withTransaction, so they commit or roll back together.
      return DeviceDao.super.upsertDevice(device, __cont);
    }, arg1);
  }

  // Writes only last_cr_sent for one device id and leaves every other column unchanged. A write to
  // Device also makes the observe Flows rerun.
  @Override
  public Object updateLastCrSent(final long deviceId, final Instant lastCrSent,
      final Continuation<? super Unit> arg2) {
    // Runs on the transaction executor, and the caller suspends until it completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared statement; it must be released in the outer finally below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastCrSent.acquire();
        int _argIndex = 1;
        // The Instant is encoded as the insert and update binders encode it, so readers decode all
        // three writes the same way.
        final Long _tmp = __converters.fromInstant(lastCrSent);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        // The index is set to 2 explicitly for the id, matching the second placeholder.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        // The outer try guarantees the release; the inner try manages the transaction.
        try {
          __db.beginTransaction();
          try {
            // An id with no row updates nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to its holder on success and on failure.
          __preparedStmtOfUpdateLastCrSent.release(_stmt);
        }
      }
    }, arg2);
  }
}
