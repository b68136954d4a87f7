/*
 * Defines a fourteen-table SQLite schema and the operations built around it. g builds an open
 * callback whose a method issues the CREATE TABLE and CREATE INDEX statements. Its b method
 * compares each table in a fixed order against expected columns, foreign keys and indices, and
 * stops at the first mismatch. d empties every table with foreign-key checks deferred, then
 * checkpoints the WAL and vacuums when W() is false. f, h, i and j return fixed data, and fourteen
 * getters each build one DAO implementation on first use and cache it. The table list is repeated
 * in d, f and both callback methods, so all four must change together.
 */
package eu.sylerix.app.data.database;

import android.content.Context;

import g1.l_2;
import g1.r_2;

import j1.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.ActivityDao;
import dao.ActivityDao_Impl;
import dao.AlarmClockDao;
import dao.AlarmClockDao_Impl;
import dao.AlarmDao;
import dao.AlarmDao_Impl;
import dao.ChatDao;
import dao.ChatDao_Impl;
import dao.DeviceDao;
import dao.DeviceDao_Impl;
import dao.FriendshipDao;
import dao.FriendshipDao_Impl;
import dao.GeofenceDao;
import dao.GeofenceDao_Impl;
import dao.LocationDao;
import dao.LocationDao_Impl;
import dao.MessageDao;
import dao.MessageDao_Impl;
import dao.PhoneBookDao;
import dao.PhoneBookDao_Impl;
import dao.PolicyDao;
import dao.PolicyDao_Impl;
import dao.RestTimeDao;
import dao.RestTimeDao_Impl;
import dao.SettingsDao;
import dao.SettingsDao_Impl;
import dao.UserDao;
import dao.UserDao_Impl;

import migration.DatabaseMigration;

/**
 * Every DAO implementation this class builds receives this database object in its constructor.
 * Every other override here only returns fixed schema data or a new object built from it.
 */
public final class AbstractDB_Impl extends AbstractDB {
    /**
     * Each of these fourteen fields caches one DAO implementation and is null until its getter
     * first runs. volatile makes an instance written inside the getter's synchronized block
     * visible to threads that read the field without taking the lock. The fields are public, so
     * the getters are the only place in the shown code that assigns them.
     */
    public volatile AlarmDao_Impl alarmDaoImpl;
    public volatile ActivityDao_Impl activityDaoImpl;
    public volatile ChatDao_Impl chatDaoImpl;
    public volatile LocationDao_Impl locationDaoImpl;
    public volatile FriendshipDao_Impl friendshipDaoImpl;
    public volatile MessageDao_Impl messageDaoImpl;
    public volatile PhoneBookDao_Impl phoneBookDaoImpl;
    public volatile UserDao_Impl userDaoImpl;
    public volatile DeviceDao_Impl deviceDaoImpl;
    public volatile RestTimeDao_Impl restTimeDaoImpl;
    public volatile GeofenceDao_Impl geofenceDaoImpl;
    public volatile PolicyDao_Impl policyDaoImpl;
    public volatile SettingsDao_Impl settingsDaoImpl;
    public volatile AlarmClockDao_Impl alarmClockDaoImpl;

    // Deletes the content of every table, then checkpoints the WAL and vacuums outside a transaction
    @Override
    public void d() {
        // a() runs before the try block. If it throws, neither m() nor the checkpoint and VACUUM
        // in finally are reached.
        a();
        // The same _db object serves the deletes and the cleanup in finally, so the checkpoint and
        // VACUUM act on the connection that just ran the DELETE statements.
        final j1.b_2 _db = d.C0();
        try {
            // c() is the first step inside try, so the m() in finally follows it whether the
            // deletes succeed or one of them throws. p() sits after the last DELETE and is skipped
            // as soon as any statement fails.
            c();
            _db.w("PRAGMA defer_foreign_keys = TRUE");
            // Where SQLite enforces foreign keys, deleting User rows cascades to Device and Policy
            // rows that point at them, and Device deletions cascade further to Location,
            // PhoneBookEntry, Friendship, Alarm, SchoolTime, RestTime, Activity and Geofence. The
            // later statements still matter: Device.user_id is nullable, so Device rows without a
            // user survive this step.
            _db.w("DELETE FROM `User`");
            _db.w("DELETE FROM `Device`");
            _db.w("DELETE FROM `Location`");
            _db.w("DELETE FROM `PhoneBookEntry`");
            _db.w("DELETE FROM `Friendship`");
            _db.w("DELETE FROM `Alarm`");
            // TimeAndDays is referenced by Alarm, SchoolTime and RestTime with ON DELETE CASCADE
            // and by Geofence with SET NULL. Clearing it here also removes or detaches any rows in
            // those tables that remain at this point.
            _db.w("DELETE FROM `TimeAndDays`");
            _db.w("DELETE FROM `SchoolTime`");
            _db.w("DELETE FROM `RestTime`");
            _db.w("DELETE FROM `Activity`");
            _db.w("DELETE FROM `Geofence`");
            // Message declares no foreign key, so no cascade from Device reaches it. This
            // statement is the only one in d() that removes its rows.
            _db.w("DELETE FROM `Message`");
            _db.w("DELETE FROM `Policy`");
            // ShopNews has no foreign keys, and User.shop_news_id is a plain integer column rather
            // than a declared reference. Only this explicit delete clears the table.
            _db.w("DELETE FROM `ShopNews`");
            // p() is reached only after all fourteen DELETE statements have run without throwing.
            p();
        } finally {
            // m() closes the pairing with c() on every exit path from the try block, including
            // when a DELETE throws.
            m();
            _db.E0("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction. The statement is therefore skipped
            // whenever W() returns true, and the rows are still deleted but the file is not
            // compacted.
            if (!_db.W()) {
                _db.w("VACUUM");
            }
        }
    }

    @Override
    public g1.r_2 f() {
        // Both maps are empty with an initial capacity of zero, so the object built below receives
        // no extra names and no table sets.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // The fourteen table names match the CREATE TABLE statements in g() and follow the same
        // order as the DELETE statements in d(). A table added to the schema must be added to this
        // list too.
        return new g1.r_2(this, shadowTablesMap, viewTables, "User","Device","Location","PhoneBookEntry","Friendship","Alarm","TimeAndDays","SchoolTime","RestTime","Activity","Geofence","Message","Policy","ShopNews");
    }

    @Override
    public d_2 g(l_2 configuration
    ) {
        // The anonymous object supplies two methods: a issues the DDL, and b verifies an existing
        // database table by table. The configuration is passed alongside it.
        final g1.c0_2 _openCallback = new g1.c0_2(configuration, new g1.c0_2.a_2() {
            @Override
            public void a(j1.b_2 _db
            ) {
                // The cast assumes the passed object is a k1.a_2. Any other implementation of
                // j1.b_2 makes this line throw ClassCastException before any table is created.
                k1.a_2 db = (k1.a_2) _db;
                // Every statement uses IF NOT EXISTS, so running a again leaves existing tables
                // untouched, including columns that differ from these definitions. User is created
                // before Device even though it references Device; SQLite resolves foreign-key
                // targets when rows change, not when the table is created.
                db.w("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `gender` TEXT NOT NULL, `e_mail` TEXT NOT NULL, `login_notification_type` TEXT NOT NULL, `logged_in` INTEGER NOT NULL, `selected_device_id` INTEGER, `refresh_token` TEXT NOT NULL, `mail_language` TEXT NOT NULL, `chat_name` TEXT NOT NULL, `shop_news_id` INTEGER NOT NULL, `shop_news_read` INTEGER NOT NULL, FOREIGN KEY(`selected_device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // user_id is nullable and cascades on delete, so removing a User removes its
                // devices. A Device row with a NULL user_id belongs to no user and is never
                // cascaded.
                db.w("CREATE TABLE IF NOT EXISTS `Device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER, `backend_id` TEXT NOT NULL, `profile_pic` TEXT, `notification_count` INTEGER NOT NULL, `reg_code` TEXT NOT NULL, `locating_interval` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `language` TEXT NOT NULL, `sos_numbers` TEXT NOT NULL, `additional_numbers` TEXT NOT NULL, `name` TEXT NOT NULL, `last_profile_update` INTEGER NOT NULL, `gender` TEXT NOT NULL, `ring_profile` TEXT NOT NULL, `hexColor` TEXT NOT NULL, `phoneNr` TEXT NOT NULL, `weight` REAL NOT NULL, `stepLength` REAL NOT NULL, `hearts` INTEGER NOT NULL, `stepTarget` INTEGER NOT NULL, `isLaidDownAlertActive` INTEGER NOT NULL, `isLowBatteryAlertActive` INTEGER NOT NULL, `isLocatingActive` INTEGER NOT NULL, `isPoliceCallActive` INTEGER NOT NULL, `isPhonebookActive` INTEGER NOT NULL, `isStepCountEnabled` INTEGER NOT NULL, `isDialPadEnabled` INTEGER NOT NULL, `isAutomaticTimeChangeEnabled` INTEGER NOT NULL, `isEmergencyAlertActive` INTEGER NOT NULL, `device_type` TEXT NOT NULL, `generation` TEXT NOT NULL, `maxChatMessageLength` INTEGER NOT NULL, `maxPhonebookEntries` INTEGER NOT NULL, `maxAlarmTimes` INTEGER NOT NULL, `maxSilenceTimes` INTEGER NOT NULL, `hasChatName` INTEGER NOT NULL, `hasTextChat` INTEGER NOT NULL, `hasVoiceChat` INTEGER NOT NULL, `hasEmojis` INTEGER NOT NULL, `hasLaidDownAlert` INTEGER NOT NULL, `hasLowBatteryAlert` INTEGER NOT NULL, `hasHearts` INTEGER NOT NULL, `hasBestFriend` INTEGER NOT NULL, `hasStepTarget` INTEGER NOT NULL, `hasStepCounter` INTEGER NOT NULL, `hasLocatingSwitch` INTEGER NOT NULL, `hasSilenceTime` INTEGER NOT NULL, `hasCallButton` INTEGER NOT NULL, `hasSilenceTimeSwitch` INTEGER NOT NULL, `hasSilenceTimeWeekdays` INTEGER NOT NULL, `hasPoliceCallSwitch` INTEGER NOT NULL, `hasDialPadSwitch` INTEGER NOT NULL, `hasPhonebookSwitch` INTEGER NOT NULL, `hasLanguages` TEXT NOT NULL, `hasRingProfiles` TEXT NOT NULL, `hasAutomaticTimeChange` INTEGER NOT NULL, `hasEmergencyAlert` INTEGER NOT NULL, `maxGeofences` INTEGER NOT NULL, `maxSchoolWayTimeLength` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // time, last_connect_to_app and locating_type are nullable; the other columns are
                // NOT NULL. Rows cascade away with their Device.
                db.w("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `time` INTEGER, `sort_date` INTEGER NOT NULL, `last_connect_to_app` INTEGER, `locating_type` TEXT, `battery` INTEGER NOT NULL, `signal` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The index covers only Location.time. Its name, its uniqueness and its column
                // list must match the index object added to the expected set in b, or the check
                // fails for Location.
                db.w("CREATE INDEX IF NOT EXISTS `index_Location_time` ON `Location` (`time`)");
                // PhoneBookEntry lists backend_id before device_id, unlike most tables. The check
                // in b compares by column name, so this ordering does not affect the result.
                db.w("CREATE TABLE IF NOT EXISTS `PhoneBookEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // profile is the only nullable column in Friendship. All rows cascade away with
                // their Device.
                db.w("CREATE TABLE IF NOT EXISTS `Friendship` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `reg_code` TEXT NOT NULL, `name` TEXT NOT NULL, `profile` TEXT, `friend_confirmed` INTEGER NOT NULL, `you_confirmed` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Alarm has two cascading references. Deleting either its Device or its
                // TimeAndDays row removes the alarm.
                db.w("CREATE TABLE IF NOT EXISTS `Alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `active` INTEGER NOT NULL, `time_and_days_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_and_days_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // TimeAndDays references no other table; it is the parent referenced by Alarm,
                // SchoolTime, RestTime and Geofence.
                db.w("CREATE TABLE IF NOT EXISTS `TimeAndDays` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL)");
                // SchoolTime has the same columns and references as Alarm, so both cascade the
                // same way from Device and TimeAndDays.
                db.w("CREATE TABLE IF NOT EXISTS `SchoolTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `active` INTEGER NOT NULL, `time_and_days_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_and_days_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // RestTime repeats the Alarm and SchoolTime shape: device_id and time_and_days_id,
                // each with ON DELETE CASCADE.
                db.w("CREATE TABLE IF NOT EXISTS `RestTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `active` INTEGER NOT NULL, `time_and_days_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_and_days_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // geofence_icon is the only nullable column. time is NOT NULL here, unlike
                // Location.time.
                db.w("CREATE TABLE IF NOT EXISTS `Activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL, `geofence_icon` TEXT, `message` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // time_id is nullable and uses ON DELETE SET NULL. Deleting its TimeAndDays row
                // keeps the geofence and clears the link, while deleting the Device removes the
                // geofence.
                db.w("CREATE TABLE IF NOT EXISTS `Geofence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `time_id` INTEGER, `radius_in_m` INTEGER NOT NULL, `position_lat` REAL NOT NULL, `position_lon` REAL NOT NULL, `active` INTEGER NOT NULL, `name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `has_changes` INTEGER NOT NULL, `delete_on_next_load` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // device_id is NOT NULL but declares no foreign key, so deleting a Device leaves
                // its Message rows in place. voice_message_path, message_text and sender_name may
                // be NULL.
                db.w("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `voice_message_path` TEXT, `voice_message_url` TEXT NOT NULL, `is_in_download` INTEGER NOT NULL, `message_text` TEXT, `sender_name` TEXT, `delivered` INTEGER NOT NULL, `read` INTEGER NOT NULL, `type` TEXT NOT NULL, `sent_by` TEXT NOT NULL, `time` INTEGER NOT NULL, `read_by_me` INTEGER NOT NULL, `show_sender_text` INTEGER NOT NULL)");
                // Policy hangs off User rather than Device, with a NOT NULL user_id that cascades
                // on delete.
                db.w("CREATE TABLE IF NOT EXISTS `Policy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `text` TEXT NOT NULL, `language` TEXT NOT NULL, `is_accepted` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.w("CREATE TABLE IF NOT EXISTS `ShopNews` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `content` TEXT NOT NULL, `generations` TEXT NOT NULL)");
                // This table sits outside the schema that b checks. It holds a single text value
                // per id.
                db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites any existing row with the same id, so repeated runs
                // of a keep exactly one row under that id rather than failing on the primary key.
                db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b897462398cdecd8b7df301c89e47b17')");
            }

            @Override
            public g1.c0_2.b_2 b(j1.b_2 _db) {
                // The initial capacity of each column map equals the table's column count, here
                // 12.
                final HashMap<String, i1.d_2.a_2> _columnsUser = new HashMap<String, i1.d_2.a_2>(12);
                // Across every table, the fourth argument is 1 only for the id column declared
                // PRIMARY KEY and 0 elsewhere. The third argument is true exactly where the CREATE
                // statement says NOT NULL.
                _columnsUser.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsUser.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsUser.put("gender", new i1.d_2.a_2("gender", "TEXT", true, 0, null, 1));
                _columnsUser.put("e_mail", new i1.d_2.a_2("e_mail", "TEXT", true, 0, null, 1));
                _columnsUser.put("login_notification_type", new i1.d_2.a_2("login_notification_type", "TEXT", true, 0, null, 1));
                _columnsUser.put("logged_in", new i1.d_2.a_2("logged_in", "INTEGER", true, 0, null, 1));
                // false here corresponds to selected_device_id being the one nullable column in
                // the User CREATE statement.
                _columnsUser.put("selected_device_id", new i1.d_2.a_2("selected_device_id", "INTEGER", false, 0, null, 1));
                _columnsUser.put("refresh_token", new i1.d_2.a_2("refresh_token", "TEXT", true, 0, null, 1));
                _columnsUser.put("mail_language", new i1.d_2.a_2("mail_language", "TEXT", true, 0, null, 1));
                _columnsUser.put("chat_name", new i1.d_2.a_2("chat_name", "TEXT", true, 0, null, 1));
                _columnsUser.put("shop_news_id", new i1.d_2.a_2("shop_news_id", "INTEGER", true, 0, null, 1));
                _columnsUser.put("shop_news_read", new i1.d_2.a_2("shop_news_read", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysUser = new HashSet<i1.d_2.b_2>(1);
                // The arguments mirror the DDL clause: referenced table Device, ON DELETE SET
                // NULL, ON UPDATE NO ACTION, then the local column list and the referenced column
                // list.
                _foreignKeysUser.add(new i1.d_2.b_2("Device", "SET NULL", "NO ACTION", Arrays.asList("selected_device_id"), Arrays.asList("id")));
                // The index set is empty because User defines no index. An index created on this
                // table outside a would make the comparison fail.
                final HashSet<i1.d_2.d_3> _indicesUser = new HashSet<i1.d_2.d_3>(0);
                // The expected name, columns, foreign keys and indices are bundled into one
                // object, which is compared below with the value i1.d_2.a returns for the same
                // table name.
                final i1.d_2 _infoUser = new i1.d_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final i1.d_2 _existingUser = i1.d_2.a(_db, "User");
                // The comparison uses equals, and the column map is a HashMap whose equals ignores
                // insertion order. Column order in these put calls therefore does not matter, but
                // names, types, flags and counts do.
                if (!_infoUser.equals(_existingUser)) {
                    // The message names the table, adds a class path in parentheses, and prints
                    // both objects' string forms under Expected and Found for diagnosis.
                    return new g1.c0_2.b_2(false, "User(eu.sylerix.app.data.database.entities.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Device has 60 columns, all listed below, so the map is created with capacity 60.
                final HashMap<String, i1.d_2.a_2> _columnsDevice = new HashMap<String, i1.d_2.a_2>(60);
                _columnsDevice.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                // user_id is the nullable reference to User, so its third argument is false while
                // nearly every other Device column is true.
                _columnsDevice.put("user_id", new i1.d_2.a_2("user_id", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                // profile_pic is the only other nullable Device column besides user_id.
                _columnsDevice.put("profile_pic", new i1.d_2.a_2("profile_pic", "TEXT", false, 0, null, 1));
                _columnsDevice.put("notification_count", new i1.d_2.a_2("notification_count", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("reg_code", new i1.d_2.a_2("reg_code", "TEXT", true, 0, null, 1));
                _columnsDevice.put("locating_interval", new i1.d_2.a_2("locating_interval", "TEXT", true, 0, null, 1));
                _columnsDevice.put("time_zone", new i1.d_2.a_2("time_zone", "TEXT", true, 0, null, 1));
                _columnsDevice.put("language", new i1.d_2.a_2("language", "TEXT", true, 0, null, 1));
                _columnsDevice.put("sos_numbers", new i1.d_2.a_2("sos_numbers", "TEXT", true, 0, null, 1));
                _columnsDevice.put("additional_numbers", new i1.d_2.a_2("additional_numbers", "TEXT", true, 0, null, 1));
                _columnsDevice.put("name", new i1.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsDevice.put("last_profile_update", new i1.d_2.a_2("last_profile_update", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("gender", new i1.d_2.a_2("gender", "TEXT", true, 0, null, 1));
                _columnsDevice.put("ring_profile", new i1.d_2.a_2("ring_profile", "TEXT", true, 0, null, 1));
                // Keys and names must match the DDL spelling exactly, camelCase included, since
                // the comparison works on column names.
                _columnsDevice.put("hexColor", new i1.d_2.a_2("hexColor", "TEXT", true, 0, null, 1));
                _columnsDevice.put("phoneNr", new i1.d_2.a_2("phoneNr", "TEXT", true, 0, null, 1));
                _columnsDevice.put("weight", new i1.d_2.a_2("weight", "REAL", true, 0, null, 1));
                _columnsDevice.put("stepLength", new i1.d_2.a_2("stepLength", "REAL", true, 0, null, 1));
                _columnsDevice.put("hearts", new i1.d_2.a_2("hearts", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("stepTarget", new i1.d_2.a_2("stepTarget", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isLaidDownAlertActive", new i1.d_2.a_2("isLaidDownAlertActive", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isLowBatteryAlertActive", new i1.d_2.a_2("isLowBatteryAlertActive", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isLocatingActive", new i1.d_2.a_2("isLocatingActive", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isPoliceCallActive", new i1.d_2.a_2("isPoliceCallActive", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isPhonebookActive", new i1.d_2.a_2("isPhonebookActive", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isStepCountEnabled", new i1.d_2.a_2("isStepCountEnabled", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isDialPadEnabled", new i1.d_2.a_2("isDialPadEnabled", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isAutomaticTimeChangeEnabled", new i1.d_2.a_2("isAutomaticTimeChangeEnabled", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("isEmergencyAlertActive", new i1.d_2.a_2("isEmergencyAlertActive", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("device_type", new i1.d_2.a_2("device_type", "TEXT", true, 0, null, 1));
                _columnsDevice.put("generation", new i1.d_2.a_2("generation", "TEXT", true, 0, null, 1));
                _columnsDevice.put("maxChatMessageLength", new i1.d_2.a_2("maxChatMessageLength", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("maxPhonebookEntries", new i1.d_2.a_2("maxPhonebookEntries", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("maxAlarmTimes", new i1.d_2.a_2("maxAlarmTimes", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("maxSilenceTimes", new i1.d_2.a_2("maxSilenceTimes", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasChatName", new i1.d_2.a_2("hasChatName", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasTextChat", new i1.d_2.a_2("hasTextChat", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasVoiceChat", new i1.d_2.a_2("hasVoiceChat", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasEmojis", new i1.d_2.a_2("hasEmojis", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasLaidDownAlert", new i1.d_2.a_2("hasLaidDownAlert", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasLowBatteryAlert", new i1.d_2.a_2("hasLowBatteryAlert", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasHearts", new i1.d_2.a_2("hasHearts", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasBestFriend", new i1.d_2.a_2("hasBestFriend", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasStepTarget", new i1.d_2.a_2("hasStepTarget", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasStepCounter", new i1.d_2.a_2("hasStepCounter", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasLocatingSwitch", new i1.d_2.a_2("hasLocatingSwitch", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasSilenceTime", new i1.d_2.a_2("hasSilenceTime", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasCallButton", new i1.d_2.a_2("hasCallButton", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasSilenceTimeSwitch", new i1.d_2.a_2("hasSilenceTimeSwitch", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasSilenceTimeWeekdays", new i1.d_2.a_2("hasSilenceTimeWeekdays", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasPoliceCallSwitch", new i1.d_2.a_2("hasPoliceCallSwitch", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasDialPadSwitch", new i1.d_2.a_2("hasDialPadSwitch", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasPhonebookSwitch", new i1.d_2.a_2("hasPhonebookSwitch", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasLanguages", new i1.d_2.a_2("hasLanguages", "TEXT", true, 0, null, 1));
                _columnsDevice.put("hasRingProfiles", new i1.d_2.a_2("hasRingProfiles", "TEXT", true, 0, null, 1));
                _columnsDevice.put("hasAutomaticTimeChange", new i1.d_2.a_2("hasAutomaticTimeChange", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("hasEmergencyAlert", new i1.d_2.a_2("hasEmergencyAlert", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("maxGeofences", new i1.d_2.a_2("maxGeofences", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("maxSchoolWayTimeLength", new i1.d_2.a_2("maxSchoolWayTimeLength", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysDevice = new HashSet<i1.d_2.b_2>(1);
                // Mirrors ON DELETE CASCADE ON UPDATE NO ACTION on user_id in the Device DDL.
                _foreignKeysDevice.add(new i1.d_2.b_2("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                // Device has no index, so the set stays empty with capacity 0.
                final HashSet<i1.d_2.d_3> _indicesDevice = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoDevice = new i1.d_2("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final i1.d_2 _existingDevice = i1.d_2.a(_db, "Device");
                if (!_infoDevice.equals(_existingDevice)) {
                    return new g1.c0_2.b_2(false, "Device(eu.sylerix.app.data.database.entities.device.Device).\n"
                            + " Expected:\n" + _infoDevice + "\n"
                            + " Found:\n" + _existingDevice);
                }
                // Eleven columns, including three nullable ones: time, last_connect_to_app and
                // locating_type.
                final HashMap<String, i1.d_2.a_2> _columnsLocation = new HashMap<String, i1.d_2.a_2>(11);
                _columnsLocation.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsLocation.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsLocation.put("lat", new i1.d_2.a_2("lat", "REAL", true, 0, null, 1));
                _columnsLocation.put("lon", new i1.d_2.a_2("lon", "REAL", true, 0, null, 1));
                // time is nullable in Location, so false here; Activity and Message declare their
                // time columns NOT NULL.
                _columnsLocation.put("time", new i1.d_2.a_2("time", "INTEGER", false, 0, null, 1));
                _columnsLocation.put("sort_date", new i1.d_2.a_2("sort_date", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("last_connect_to_app", new i1.d_2.a_2("last_connect_to_app", "INTEGER", false, 0, null, 1));
                _columnsLocation.put("locating_type", new i1.d_2.a_2("locating_type", "TEXT", false, 0, null, 1));
                _columnsLocation.put("battery", new i1.d_2.a_2("battery", "INTEGER", true, 0, null, 1));
                _columnsLocation.put("signal", new i1.d_2.a_2("signal", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysLocation = new HashSet<i1.d_2.b_2>(1);
                _foreignKeysLocation.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                // Location is the only table with a non-empty index set, holding the one index
                // created in a.
                final HashSet<i1.d_2.d_3> _indicesLocation = new HashSet<i1.d_2.d_3>(1);
                // The index entry carries the DDL index name, false for a non-unique index, the
                // column list and an ASC order matching the default of CREATE INDEX.
                _indicesLocation.add(new i1.d_2.d_3("index_Location_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
                final i1.d_2 _infoLocation = new i1.d_2("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
                final i1.d_2 _existingLocation = i1.d_2.a(_db, "Location");
                if (!_infoLocation.equals(_existingLocation)) {
                    return new g1.c0_2.b_2(false, "Location(eu.sylerix.app.data.database.entities.location.Location).\n"
                            + " Expected:\n" + _infoLocation + "\n"
                            + " Found:\n" + _existingLocation);
                }
                // The six columns are put in DDL order. Since HashMap equality ignores order,
                // backend_id ahead of device_id is harmless either way.
                final HashMap<String, i1.d_2.a_2> _columnsPhoneBookEntry = new HashMap<String, i1.d_2.a_2>(6);
                _columnsPhoneBookEntry.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPhoneBookEntry.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsPhoneBookEntry.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsPhoneBookEntry.put("name", new i1.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsPhoneBookEntry.put("phone", new i1.d_2.a_2("phone", "TEXT", true, 0, null, 1));
                _columnsPhoneBookEntry.put("position", new i1.d_2.a_2("position", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysPhoneBookEntry = new HashSet<i1.d_2.b_2>(1);
                // The Device reference cascades, matching the PhoneBookEntry DDL.
                _foreignKeysPhoneBookEntry.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesPhoneBookEntry = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoPhoneBookEntry = new i1.d_2("PhoneBookEntry", _columnsPhoneBookEntry, _foreignKeysPhoneBookEntry, _indicesPhoneBookEntry);
                final i1.d_2 _existingPhoneBookEntry = i1.d_2.a(_db, "PhoneBookEntry");
                if (!_infoPhoneBookEntry.equals(_existingPhoneBookEntry)) {
                    return new g1.c0_2.b_2(false, "PhoneBookEntry(eu.sylerix.app.data.database.entities.phonebook.PhoneBookEntry).\n"
                            + " Expected:\n" + _infoPhoneBookEntry + "\n"
                            + " Found:\n" + _existingPhoneBookEntry);
                }
                // Seven columns; profile is the only entry with false in the third argument.
                final HashMap<String, i1.d_2.a_2> _columnsFriendship = new HashMap<String, i1.d_2.a_2>(7);
                _columnsFriendship.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsFriendship.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsFriendship.put("reg_code", new i1.d_2.a_2("reg_code", "TEXT", true, 0, null, 1));
                _columnsFriendship.put("name", new i1.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsFriendship.put("profile", new i1.d_2.a_2("profile", "TEXT", false, 0, null, 1));
                _columnsFriendship.put("friend_confirmed", new i1.d_2.a_2("friend_confirmed", "INTEGER", true, 0, null, 1));
                _columnsFriendship.put("you_confirmed", new i1.d_2.a_2("you_confirmed", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysFriendship = new HashSet<i1.d_2.b_2>(1);
                _foreignKeysFriendship.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesFriendship = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoFriendship = new i1.d_2("Friendship", _columnsFriendship, _foreignKeysFriendship, _indicesFriendship);
                final i1.d_2 _existingFriendship = i1.d_2.a(_db, "Friendship");
                if (!_infoFriendship.equals(_existingFriendship)) {
                    return new g1.c0_2.b_2(false, "Friendship(eu.sylerix.app.data.database.entities.friendship.Friendship).\n"
                            + " Expected:\n" + _infoFriendship + "\n"
                            + " Found:\n" + _existingFriendship);
                }
                // Alarm's foreign-key set has capacity 2 for its two references.
                final HashMap<String, i1.d_2.a_2> _columnsAlarm = new HashMap<String, i1.d_2.a_2>(5);
                _columnsAlarm.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsAlarm.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsAlarm.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsAlarm.put("active", new i1.d_2.a_2("active", "INTEGER", true, 0, null, 1));
                _columnsAlarm.put("time_and_days_id", new i1.d_2.a_2("time_and_days_id", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysAlarm = new HashSet<i1.d_2.b_2>(2);
                _foreignKeysAlarm.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                // The second reference targets TimeAndDays, also with CASCADE, matching the DDL.
                _foreignKeysAlarm.add(new i1.d_2.b_2("TimeAndDays", "CASCADE", "NO ACTION", Arrays.asList("time_and_days_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesAlarm = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoAlarm = new i1.d_2("Alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
                final i1.d_2 _existingAlarm = i1.d_2.a(_db, "Alarm");
                if (!_infoAlarm.equals(_existingAlarm)) {
                    return new g1.c0_2.b_2(false, "Alarm(eu.sylerix.app.data.database.entities.time.alarm.Alarm).\n"
                            + " Expected:\n" + _infoAlarm + "\n"
                            + " Found:\n" + _existingAlarm);
                }
                // Ten columns: id, start, end and one per weekday, all NOT NULL.
                final HashMap<String, i1.d_2.a_2> _columnsTimeAndDays = new HashMap<String, i1.d_2.a_2>(10);
                _columnsTimeAndDays.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsTimeAndDays.put("start", new i1.d_2.a_2("start", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("end", new i1.d_2.a_2("end", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("monday", new i1.d_2.a_2("monday", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("tuesday", new i1.d_2.a_2("tuesday", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("wednesday", new i1.d_2.a_2("wednesday", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("thursday", new i1.d_2.a_2("thursday", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("friday", new i1.d_2.a_2("friday", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("saturday", new i1.d_2.a_2("saturday", "INTEGER", true, 0, null, 1));
                _columnsTimeAndDays.put("sunday", new i1.d_2.a_2("sunday", "INTEGER", true, 0, null, 1));
                // Both sets are empty because TimeAndDays neither references another table nor has
                // an index.
                final HashSet<i1.d_2.b_2> _foreignKeysTimeAndDays = new HashSet<i1.d_2.b_2>(0);
                final HashSet<i1.d_2.d_3> _indicesTimeAndDays = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoTimeAndDays = new i1.d_2("TimeAndDays", _columnsTimeAndDays, _foreignKeysTimeAndDays, _indicesTimeAndDays);
                final i1.d_2 _existingTimeAndDays = i1.d_2.a(_db, "TimeAndDays");
                if (!_infoTimeAndDays.equals(_existingTimeAndDays)) {
                    return new g1.c0_2.b_2(false, "TimeAndDays(eu.sylerix.app.data.database.entities.time.TimeAndDays).\n"
                            + " Expected:\n" + _infoTimeAndDays + "\n"
                            + " Found:\n" + _existingTimeAndDays);
                }
                // Identical in shape to the Alarm check except for the table name and the class
                // path in the message.
                final HashMap<String, i1.d_2.a_2> _columnsSchoolTime = new HashMap<String, i1.d_2.a_2>(5);
                _columnsSchoolTime.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsSchoolTime.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsSchoolTime.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsSchoolTime.put("active", new i1.d_2.a_2("active", "INTEGER", true, 0, null, 1));
                _columnsSchoolTime.put("time_and_days_id", new i1.d_2.a_2("time_and_days_id", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysSchoolTime = new HashSet<i1.d_2.b_2>(2);
                _foreignKeysSchoolTime.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                _foreignKeysSchoolTime.add(new i1.d_2.b_2("TimeAndDays", "CASCADE", "NO ACTION", Arrays.asList("time_and_days_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesSchoolTime = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoSchoolTime = new i1.d_2("SchoolTime", _columnsSchoolTime, _foreignKeysSchoolTime, _indicesSchoolTime);
                final i1.d_2 _existingSchoolTime = i1.d_2.a(_db, "SchoolTime");
                if (!_infoSchoolTime.equals(_existingSchoolTime)) {
                    return new g1.c0_2.b_2(false, "SchoolTime(eu.sylerix.app.data.database.entities.time.schooltime.SchoolTime).\n"
                            + " Expected:\n" + _infoSchoolTime + "\n"
                            + " Found:\n" + _existingSchoolTime);
                }
                // The same five columns and two cascading references as Alarm and SchoolTime.
                final HashMap<String, i1.d_2.a_2> _columnsRestTime = new HashMap<String, i1.d_2.a_2>(5);
                _columnsRestTime.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsRestTime.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsRestTime.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsRestTime.put("active", new i1.d_2.a_2("active", "INTEGER", true, 0, null, 1));
                _columnsRestTime.put("time_and_days_id", new i1.d_2.a_2("time_and_days_id", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysRestTime = new HashSet<i1.d_2.b_2>(2);
                _foreignKeysRestTime.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                _foreignKeysRestTime.add(new i1.d_2.b_2("TimeAndDays", "CASCADE", "NO ACTION", Arrays.asList("time_and_days_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesRestTime = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoRestTime = new i1.d_2("RestTime", _columnsRestTime, _foreignKeysRestTime, _indicesRestTime);
                final i1.d_2 _existingRestTime = i1.d_2.a(_db, "RestTime");
                if (!_infoRestTime.equals(_existingRestTime)) {
                    return new g1.c0_2.b_2(false, "RestTime(eu.sylerix.app.data.database.entities.time.resttime.RestTime).\n"
                            + " Expected:\n" + _infoRestTime + "\n"
                            + " Found:\n" + _existingRestTime);
                }
                // Seven columns; geofence_icon is the only nullable one.
                final HashMap<String, i1.d_2.a_2> _columnsActivity = new HashMap<String, i1.d_2.a_2>(7);
                _columnsActivity.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsActivity.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsActivity.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsActivity.put("time", new i1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                _columnsActivity.put("type", new i1.d_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsActivity.put("geofence_icon", new i1.d_2.a_2("geofence_icon", "TEXT", false, 0, null, 1));
                _columnsActivity.put("message", new i1.d_2.a_2("message", "TEXT", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysActivity = new HashSet<i1.d_2.b_2>(1);
                _foreignKeysActivity.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesActivity = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoActivity = new i1.d_2("Activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
                final i1.d_2 _existingActivity = i1.d_2.a(_db, "Activity");
                if (!_infoActivity.equals(_existingActivity)) {
                    return new g1.c0_2.b_2(false, "Activity(eu.sylerix.app.data.database.entities.activity.Activity).\n"
                            + " Expected:\n" + _infoActivity + "\n"
                            + " Found:\n" + _existingActivity);
                }
                // Twelve columns. time_id is nullable, which allows the SET NULL action declared
                // for it.
                final HashMap<String, i1.d_2.a_2> _columnsGeofence = new HashMap<String, i1.d_2.a_2>(12);
                _columnsGeofence.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsGeofence.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsGeofence.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsGeofence.put("time_id", new i1.d_2.a_2("time_id", "INTEGER", false, 0, null, 1));
                _columnsGeofence.put("radius_in_m", new i1.d_2.a_2("radius_in_m", "INTEGER", true, 0, null, 1));
                _columnsGeofence.put("position_lat", new i1.d_2.a_2("position_lat", "REAL", true, 0, null, 1));
                _columnsGeofence.put("position_lon", new i1.d_2.a_2("position_lon", "REAL", true, 0, null, 1));
                _columnsGeofence.put("active", new i1.d_2.a_2("active", "INTEGER", true, 0, null, 1));
                _columnsGeofence.put("name", new i1.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsGeofence.put("emoji", new i1.d_2.a_2("emoji", "TEXT", true, 0, null, 1));
                _columnsGeofence.put("has_changes", new i1.d_2.a_2("has_changes", "INTEGER", true, 0, null, 1));
                _columnsGeofence.put("delete_on_next_load", new i1.d_2.a_2("delete_on_next_load", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysGeofence = new HashSet<i1.d_2.b_2>(2);
                _foreignKeysGeofence.add(new i1.d_2.b_2("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                // SET NULL here must agree with ON DELETE SET NULL on time_id in the Geofence DDL.
                _foreignKeysGeofence.add(new i1.d_2.b_2("TimeAndDays", "SET NULL", "NO ACTION", Arrays.asList("time_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesGeofence = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoGeofence = new i1.d_2("Geofence", _columnsGeofence, _foreignKeysGeofence, _indicesGeofence);
                final i1.d_2 _existingGeofence = i1.d_2.a(_db, "Geofence");
                if (!_infoGeofence.equals(_existingGeofence)) {
                    return new g1.c0_2.b_2(false, "Geofence(eu.sylerix.app.data.database.entities.geofence.Geofence).\n"
                            + " Expected:\n" + _infoGeofence + "\n"
                            + " Found:\n" + _existingGeofence);
                }
                // Fifteen columns, with voice_message_path, message_text and sender_name the
                // nullable ones.
                final HashMap<String, i1.d_2.a_2> _columnsMessage = new HashMap<String, i1.d_2.a_2>(15);
                _columnsMessage.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsMessage.put("device_id", new i1.d_2.a_2("device_id", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsMessage.put("voice_message_path", new i1.d_2.a_2("voice_message_path", "TEXT", false, 0, null, 1));
                _columnsMessage.put("voice_message_url", new i1.d_2.a_2("voice_message_url", "TEXT", true, 0, null, 1));
                _columnsMessage.put("is_in_download", new i1.d_2.a_2("is_in_download", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("message_text", new i1.d_2.a_2("message_text", "TEXT", false, 0, null, 1));
                _columnsMessage.put("sender_name", new i1.d_2.a_2("sender_name", "TEXT", false, 0, null, 1));
                _columnsMessage.put("delivered", new i1.d_2.a_2("delivered", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("read", new i1.d_2.a_2("read", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("type", new i1.d_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsMessage.put("sent_by", new i1.d_2.a_2("sent_by", "TEXT", true, 0, null, 1));
                _columnsMessage.put("time", new i1.d_2.a_2("time", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("read_by_me", new i1.d_2.a_2("read_by_me", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("show_sender_text", new i1.d_2.a_2("show_sender_text", "INTEGER", true, 0, null, 1));
                // The empty foreign-key set matches the Message DDL. Adding a reference in one
                // place without the other makes the check fail.
                final HashSet<i1.d_2.b_2> _foreignKeysMessage = new HashSet<i1.d_2.b_2>(0);
                final HashSet<i1.d_2.d_3> _indicesMessage = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoMessage = new i1.d_2("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final i1.d_2 _existingMessage = i1.d_2.a(_db, "Message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new g1.c0_2.b_2(false, "Message(eu.sylerix.app.data.database.entities.message.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                // Six columns. user_id is NOT NULL, unlike Device.user_id.
                final HashMap<String, i1.d_2.a_2> _columnsPolicy = new HashMap<String, i1.d_2.a_2>(6);
                _columnsPolicy.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPolicy.put("user_id", new i1.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                _columnsPolicy.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsPolicy.put("text", new i1.d_2.a_2("text", "TEXT", true, 0, null, 1));
                _columnsPolicy.put("language", new i1.d_2.a_2("language", "TEXT", true, 0, null, 1));
                _columnsPolicy.put("is_accepted", new i1.d_2.a_2("is_accepted", "INTEGER", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysPolicy = new HashSet<i1.d_2.b_2>(1);
                // Cascades from User, matching the Policy DDL.
                _foreignKeysPolicy.add(new i1.d_2.b_2("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                final HashSet<i1.d_2.d_3> _indicesPolicy = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoPolicy = new i1.d_2("Policy", _columnsPolicy, _foreignKeysPolicy, _indicesPolicy);
                final i1.d_2 _existingPolicy = i1.d_2.a(_db, "Policy");
                if (!_infoPolicy.equals(_existingPolicy)) {
                    return new g1.c0_2.b_2(false, "Policy(eu.sylerix.app.data.database.entities.Policy).\n"
                            + " Expected:\n" + _infoPolicy + "\n"
                            + " Found:\n" + _existingPolicy);
                }
                // Six NOT NULL text and id columns, with no references and no index.
                final HashMap<String, i1.d_2.a_2> _columnsShopNews = new HashMap<String, i1.d_2.a_2>(6);
                _columnsShopNews.put("id", new i1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsShopNews.put("backend_id", new i1.d_2.a_2("backend_id", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("title", new i1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("url", new i1.d_2.a_2("url", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("content", new i1.d_2.a_2("content", "TEXT", true, 0, null, 1));
                _columnsShopNews.put("generations", new i1.d_2.a_2("generations", "TEXT", true, 0, null, 1));
                final HashSet<i1.d_2.b_2> _foreignKeysShopNews = new HashSet<i1.d_2.b_2>(0);
                final HashSet<i1.d_2.d_3> _indicesShopNews = new HashSet<i1.d_2.d_3>(0);
                final i1.d_2 _infoShopNews = new i1.d_2("ShopNews", _columnsShopNews, _foreignKeysShopNews, _indicesShopNews);
                final i1.d_2 _existingShopNews = i1.d_2.a(_db, "ShopNews");
                if (!_infoShopNews.equals(_existingShopNews)) {
                    return new g1.c0_2.b_2(false, "ShopNews(eu.sylerix.app.data.database.entities.ShopNews).\n"
                            + " Expected:\n" + _infoShopNews + "\n"
                            + " Found:\n" + _existingShopNews);
                }
                // Reached only when all fourteen comparisons returned equal; the message argument
                // is null in this case.
                return new g1.c0_2.b_2(true, null);
            }
        });
        // The callback above is constructed before this check, so a configuration with a null b
        // field still builds it and then throws at the next step.
        final Context _context = configuration.b;
        // configuration.c is passed on unchecked, so null is accepted here.
        final String _name = configuration.c;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The final argument is the literal false; the context, the name and the callback come
        // from the lines above.
        return new k1.b_2(_context, _name, _openCallback, false);
    }

    @Override
    public List<h1.b_2> h() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries. A new
        // DatabaseMigration object is created on each call.
        return Arrays.asList(new h1.b_2[]{new DatabaseMigration()});
    }

    @Override
    public Set<Class<? extends h1.a_2>> i() {
        // Each call returns a new, empty and mutable HashSet.
        return new HashSet<Class<? extends h1.a_2>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> j() {
        // Each of the fourteen DAO interfaces is registered with Collections.emptyList(), which is
        // immutable. The map itself is a new mutable HashMap per call.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(GeofenceDao.class, Collections.emptyList());
        _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
        _typeConvertersMap.put(RestTimeDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserDao.class, Collections.emptyList());
        _typeConvertersMap.put(PhoneBookDao.class, Collections.emptyList());
        _typeConvertersMap.put(LocationDao.class, Collections.emptyList());
        _typeConvertersMap.put(FriendshipDao.class, Collections.emptyList());
        _typeConvertersMap.put(ChatDao.class, Collections.emptyList());
        _typeConvertersMap.put(AlarmDao.class, Collections.emptyList());
        _typeConvertersMap.put(ActivityDao.class, Collections.emptyList());
        _typeConvertersMap.put(PolicyDao.class, Collections.emptyList());
        _typeConvertersMap.put(SettingsDao.class, Collections.emptyList());
        _typeConvertersMap.put(AlarmClockDao.class, Collections.emptyList());
        _typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public AlarmDao getAlarmDao() {
        // Fast path: once the field is set, the volatile read returns it without locking.
        if (alarmDaoImpl != null) {
            return alarmDaoImpl;
        } else {
            // The lock is on this database object, which all fourteen getters share, so first-time
            // creation of different DAOs is serialised.
            synchronized(this) {
                // The second null check stops two threads that both missed the fast path from each
                // creating an instance. The thread entering second finds the field already set.
                if(alarmDaoImpl == null) {
                    alarmDaoImpl = new AlarmDao_Impl(this);
                }
                // Returning inside the lock hands back the instance that this thread or an earlier
                // one stored.
                return alarmDaoImpl;
            }
        }
    }

    @Override
    public ActivityDao getActivityDao() {
        // Same double-checked pattern as getAlarmDao, applied to activityDaoImpl.
        if (activityDaoImpl != null) {
            return activityDaoImpl;
        } else {
            synchronized(this) {
                if(activityDaoImpl == null) {
                    activityDaoImpl = new ActivityDao_Impl(this);
                }
                return activityDaoImpl;
            }
        }
    }

    @Override
    public ChatDao getChatDao() {
        // Same pattern; chatDaoImpl is created at most once under the shared lock.
        if (chatDaoImpl != null) {
            return chatDaoImpl;
        } else {
            synchronized(this) {
                if(chatDaoImpl == null) {
                    chatDaoImpl = new ChatDao_Impl(this);
                }
                return chatDaoImpl;
            }
        }
    }

    @Override
    public LocationDao getLocationDao() {
        // locationDaoImpl follows the same lazy, locked creation.
        if (locationDaoImpl != null) {
            return locationDaoImpl;
        } else {
            synchronized(this) {
                if(locationDaoImpl == null) {
                    locationDaoImpl = new LocationDao_Impl(this);
                }
                return locationDaoImpl;
            }
        }
    }

    @Override
    public FriendshipDao getFriendshipDao() {
        // friendshipDaoImpl follows the same lazy, locked creation.
        if (friendshipDaoImpl != null) {
            return friendshipDaoImpl;
        } else {
            synchronized(this) {
                if(friendshipDaoImpl == null) {
                    friendshipDaoImpl = new FriendshipDao_Impl(this);
                }
                return friendshipDaoImpl;
            }
        }
    }

    @Override
    public MessageDao getMessageDao() {
        // messageDaoImpl follows the same lazy, locked creation.
        if (messageDaoImpl != null) {
            return messageDaoImpl;
        } else {
            synchronized(this) {
                if(messageDaoImpl == null) {
                    messageDaoImpl = new MessageDao_Impl(this);
                }
                return messageDaoImpl;
            }
        }
    }

    @Override
    public PhoneBookDao getPhoneBookDao() {
        // phoneBookDaoImpl follows the same lazy, locked creation.
        if (phoneBookDaoImpl != null) {
            return phoneBookDaoImpl;
        } else {
            synchronized(this) {
                if(phoneBookDaoImpl == null) {
                    phoneBookDaoImpl = new PhoneBookDao_Impl(this);
                }
                return phoneBookDaoImpl;
            }
        }
    }

    @Override
    public UserDao getUserDao() {
        // userDaoImpl follows the same lazy, locked creation.
        if (userDaoImpl != null) {
            return userDaoImpl;
        } else {
            synchronized(this) {
                if(userDaoImpl == null) {
                    userDaoImpl = new UserDao_Impl(this);
                }
                return userDaoImpl;
            }
        }
    }

    @Override
    public DeviceDao getDeviceDao() {
        // deviceDaoImpl follows the same lazy, locked creation.
        if (deviceDaoImpl != null) {
            return deviceDaoImpl;
        } else {
            synchronized(this) {
                if(deviceDaoImpl == null) {
                    deviceDaoImpl = new DeviceDao_Impl(this);
                }
                return deviceDaoImpl;
            }
        }
    }

    @Override
    public RestTimeDao getRestTimeDao() {
        // restTimeDaoImpl follows the same lazy, locked creation.
        if (restTimeDaoImpl != null) {
            return restTimeDaoImpl;
        } else {
            synchronized(this) {
                if(restTimeDaoImpl == null) {
                    restTimeDaoImpl = new RestTimeDao_Impl(this);
                }
                return restTimeDaoImpl;
            }
        }
    }

    @Override
    public GeofenceDao getGeofenceDao() {
        // geofenceDaoImpl follows the same lazy, locked creation.
        if (geofenceDaoImpl != null) {
            return geofenceDaoImpl;
        } else {
            synchronized(this) {
                if(geofenceDaoImpl == null) {
                    geofenceDaoImpl = new GeofenceDao_Impl(this);
                }
                return geofenceDaoImpl;
            }
        }
    }

    @Override
    public PolicyDao getPolicyDao() {
        // policyDaoImpl follows the same lazy, locked creation.
        if (policyDaoImpl != null) {
            return policyDaoImpl;
        } else {
            synchronized(this) {
                if(policyDaoImpl == null) {
                    policyDaoImpl = new PolicyDao_Impl(this);
                }
                return policyDaoImpl;
            }
        }
    }

    @Override
    public SettingsDao getSettingsDao() {
        // settingsDaoImpl follows the same lazy, locked creation.
        if (settingsDaoImpl != null) {
            return settingsDaoImpl;
        } else {
            synchronized(this) {
                if(settingsDaoImpl == null) {
                    settingsDaoImpl = new SettingsDao_Impl(this);
                }
                return settingsDaoImpl;
            }
        }
    }

    @Override
    public AlarmClockDao getAlarmClockDao() {
        // alarmClockDaoImpl, the last of the fourteen, follows the same pattern. The lock is the
        // same object for every getter.
        if (alarmClockDaoImpl != null) {
            return alarmClockDaoImpl;
        } else {
            synchronized(this) {
                if(alarmClockDaoImpl == null) {
                    alarmClockDaoImpl = new AlarmClockDao_Impl(this);
                }
                return alarmClockDaoImpl;
            }
        }
    }
}
