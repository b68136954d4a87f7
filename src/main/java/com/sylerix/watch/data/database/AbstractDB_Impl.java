/*
 * Defines the Room database that keeps users, their watch devices and every per-device record in
 * fourteen SQLite tables, and hands out the data access objects that read and write them. Room
 * calls createOpenHelper when the database is built. Its delegate creates the tables on a fresh
 * file, drops them for a destructive migration, switches on foreign keys each time a connection
 * opens, and checks every table against the expected layout after migrations.
 * createInvalidationTracker names the same fourteen tables so observers learn of writes, and
 * clearAllTables empties them in one transaction. Each DAO accessor builds one instance on first
 * use and caches it in a volatile field that all threads share.
 */
package com.sylerix.watch.data.database;

import app.data.dao.SchoolTimeDaoImpl;
import app.data.dao.FriendshipDao;
import app.data.dao.ShopNewsDao;
import app.data.dao.FriendshipDaoImpl;
import app.data.dao.ShopNewsDaoImpl;
import app.data.dao.TimeAndDaysDao;
import app.data.dao.GeofenceDao;
import app.data.dao.TimeAndDaysDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.GeofenceDaoImpl;
import app.data.dao.UserDaoImpl;
import app.data.dao.LocationDao;
import app.data.dao.LocationDaoImpl;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.data.dao.ActivityDao;
import app.data.dao.PhoneBookDao;
import app.data.dao.PhoneBookDaoImpl;
import app.data.dao.ActivityDaoImpl;
import app.data.dao.AlarmDao;
import app.data.dao.PolicyDao;
import app.data.dao.PolicyDaoImpl;
import app.data.dao.AlarmDaoImpl;
import app.data.dao.RestTimeDao;
import app.data.dao.RestTimeDaoImpl;
import app.data.dao.DeviceDao;
import app.data.dao.DeviceDaoImpl;
import app.data.dao.SchoolTimeDao;
import migration.Migration4To5;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database bound to AbstractDB. It supplies the schema creation, validation, invalidation
 * and migration hooks that RoomDatabase calls, plus the DAO getters AbstractDB declares. The table
 * list appears in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and
 * onValidateSchema. A table added to the schema but left out of one of them is skipped by that
 * step: its rows survive clearing, its writes reach no observer, or its layout is never checked.
 */
public final class AbstractDB_Impl extends AbstractDB {
    /**
     * Each field caches one DAO and stays null until its accessor first runs; only the accessor
     * assigns it, under the lock and only while it is null. volatile lets the unlocked null check
     * in the accessor see an object another thread fully built. Without it a reader could see the
     * reference before the constructor's writes.
     */
    public volatile UserDaoImpl userDaoImpl;
    public volatile DeviceDaoImpl deviceDaoImpl;
    public volatile LocationDaoImpl locationDaoImpl;
    public volatile PhoneBookDaoImpl phoneBookDaoImpl;
    public volatile FriendshipDaoImpl friendshipDaoImpl;
    public volatile AlarmDaoImpl alarmDaoImpl;
    public volatile TimeAndDaysDaoImpl timeAndDaysDaoImpl;
    public volatile SchoolTimeDaoImpl schoolTimeDaoImpl;
    public volatile RestTimeDaoImpl restTimeDaoImpl;
    public volatile ActivityDaoImpl activityDaoImpl;
    public volatile GeofenceDaoImpl geofenceDaoImpl;
    public volatile MessageDaoImpl messageDaoImpl;
    public volatile PolicyDaoImpl policyDaoImpl;
    public volatile ShopNewsDaoImpl shopNewsDaoImpl;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room's check throws when this runs on the main thread, unless the builder allowed
        // main-thread queries. The deletes plus VACUUM can take a long time.
        super.assertNotMainThread();
        // Getting the writable database opens the file if needed. That can run the delegate's
        // create, migrate and onOpen steps before any delete here.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through RoomDatabase rather than directly on the
            // connection, so the invalidation tracker is involved and can tell observers about the
            // deletes once the transaction ends.
            super.beginTransaction();
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, deleting User cascades to Policy and to Device rows with a
            // matching user_id. Those Device deletions cascade further to Location,
            // PhoneBookEntry, Friendship, Alarm, SchoolTime, RestTime, Activity and Geofence. The
            // later explicit deletes are still needed: Device rows with a NULL user_id survive the
            // cascade, and TimeAndDays, Message and ShopNews have no parent to cascade from.
            writableDatabase.execSQL("DELETE FROM `User`");
            writableDatabase.execSQL("DELETE FROM `Device`");
            writableDatabase.execSQL("DELETE FROM `Location`");
            writableDatabase.execSQL("DELETE FROM `PhoneBookEntry`");
            writableDatabase.execSQL("DELETE FROM `Friendship`");
            writableDatabase.execSQL("DELETE FROM `Alarm`");
            // Deleting TimeAndDays cascades into any SchoolTime and RestTime rows still present
            // and sets time_id to NULL in any remaining Geofence rows, before those tables are
            // emptied below.
            writableDatabase.execSQL("DELETE FROM `TimeAndDays`");
            writableDatabase.execSQL("DELETE FROM `SchoolTime`");
            writableDatabase.execSQL("DELETE FROM `RestTime`");
            writableDatabase.execSQL("DELETE FROM `Activity`");
            writableDatabase.execSQL("DELETE FROM `Geofence`");
            // Message declares no foreign key to Device, so the device cascade above leaves it
            // alone; only this explicit delete removes its rows.
            writableDatabase.execSQL("DELETE FROM `Message`");
            writableDatabase.execSQL("DELETE FROM `Policy`");
            writableDatabase.execSQL("DELETE FROM `ShopNews`");
            // Without this mark, endTransaction in the finally block rolls back every delete. That
            // is also what happens when any execSQL above throws, because control skips this line.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete threw, so the transaction level is always unwound before the
            // checkpoint and vacuum below. Those then run before the exception propagates.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file, so the deleted
            // pages are settled there. The returned cursor is closed straight away because only
            // the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. The check matters when clearAllTables is
            // called within an outer transaction, where endTransaction only closed the inner
            // level. In that case the file is not compacted here.
            if (!writableDatabase.inTransaction()) {
                // VACUUM rebuilds the file and releases the pages freed by the deletes, so the
                // database shrinks on disk.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Empty because no table here belongs to a full-text search table, so no shadow table name
        // has to be mapped to a visible one.
        Map shadowTablesMap = new HashMap(0);
        // Empty because the schema defines no views, so no view name has to be expanded into the
        // tables it reads.
        Map viewTables = new HashMap(0);
        // The tracker watches exactly these names once a connection opens. A table missing from
        // this list would be written without notifying any observer, so the list must match the
        // tables created in createAllTables.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "User", "Device", "Location", "PhoneBookEntry", "Friendship", "Alarm", "TimeAndDays", "SchoolTime", "RestTime", "Activity", "Geofence", "Message", "Policy", "ShopNews");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // RoomOpenHelper compares schema version 11, given here, with the version stored in the
        // file. A new file goes through createAllTables and onCreate. An older file goes through
        // the registered migrations, or through dropAllTables then createAllTables when
        // destructive fallback is allowed. Every open ends in onOpen. The two strings after the
        // delegate are the identity hash that createAllTables writes and a legacy hash, which the
        // helper also accepts when checking room_master_table.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // SQLite does not require a parent table to exist when a foreign key is declared,
                // which lets User refer to Device before Device is created and lets Device refer
                // back to User. ON DELETE SET NULL means deleting the selected device clears
                // selected_device_id instead of deleting the user, so that column must stay
                // nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `gender` TEXT NOT NULL, `e_mail` TEXT NOT NULL, `login_notification_type` TEXT NOT NULL, `logged_in` INTEGER NOT NULL, `selected_device_id` INTEGER, `refresh_token` TEXT NOT NULL, `mail_language` TEXT NOT NULL, `chat_name` TEXT NOT NULL, `shop_news_id` INTEGER NOT NULL, `shop_news_read` INTEGER NOT NULL, FOREIGN KEY(`selected_device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // Indexing the child column lets SQLite find the User rows to update when a Device
                // row is deleted, without scanning the table. onValidateSchema expects this index
                // by name, so renaming it here requires the same change there.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_User_selected_device_id` ON `User` (`selected_device_id`)");
                // user_id is nullable and cascades from User: deleting user 5 removes every device
                // with user_id 5, and each of those deletions cascades into the tables that
                // reference Device. A device with a NULL user_id belongs to no user and goes only
                // through a direct delete or clearAllTables. Flags are stored as NOT NULL INTEGER
                // columns, and weight and stepLength as REAL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER, `backend_id` TEXT NOT NULL, `profile_pic` TEXT, `notification_count` INTEGER NOT NULL, `reg_code` TEXT NOT NULL, `last_cr_sent` INTEGER, `tracking_mode` TEXT NOT NULL, `locating_interval` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `language` TEXT NOT NULL, `sos_numbers` TEXT NOT NULL, `additional_numbers` TEXT NOT NULL, `name` TEXT NOT NULL, `last_profile_update` INTEGER NOT NULL, `gender` TEXT NOT NULL, `ring_profile` TEXT NOT NULL, `hexColor` TEXT NOT NULL, `phoneNr` TEXT NOT NULL, `weight` REAL NOT NULL, `stepLength` REAL NOT NULL, `hearts` INTEGER NOT NULL, `stepTarget` INTEGER NOT NULL, `isLaidDownAlertActive` INTEGER NOT NULL, `isLowBatteryAlertActive` INTEGER NOT NULL, `isLocatingActive` INTEGER NOT NULL, `isPoliceCallActive` INTEGER NOT NULL, `isPhonebookActive` INTEGER NOT NULL, `isStepCountEnabled` INTEGER NOT NULL, `isDialPadEnabled` INTEGER NOT NULL, `isAutomaticTimeChangeEnabled` INTEGER NOT NULL, `isEmergencyAlertActive` INTEGER NOT NULL, `device_type` TEXT NOT NULL, `generation` TEXT NOT NULL, `maxChatMessageLength` INTEGER NOT NULL, `maxPhonebookEntries` INTEGER NOT NULL, `maxAlarmTimes` INTEGER NOT NULL, `maxSilenceTimes` INTEGER NOT NULL, `hasChatName` INTEGER NOT NULL, `hasTextChat` INTEGER NOT NULL, `hasVoiceChat` INTEGER NOT NULL, `hasEmojis` INTEGER NOT NULL, `hasLaidDownAlert` INTEGER NOT NULL, `hasLowBatteryAlert` INTEGER NOT NULL, `hasHearts` INTEGER NOT NULL, `hasBestFriend` INTEGER NOT NULL, `hasStepTarget` INTEGER NOT NULL, `hasStepCounter` INTEGER NOT NULL, `hasLocatingSwitch` INTEGER NOT NULL, `hasSilenceTime` INTEGER NOT NULL, `hasCallButton` INTEGER NOT NULL, `hasSilenceTimeSwitch` INTEGER NOT NULL, `hasSilenceTimeWeekdays` INTEGER NOT NULL, `hasPoliceCallSwitch` INTEGER NOT NULL, `hasDialPadSwitch` INTEGER NOT NULL, `hasPhonebookSwitch` INTEGER NOT NULL, `hasLanguages` TEXT NOT NULL, `hasRingProfiles` TEXT NOT NULL, `hasPhonebookAvatars` INTEGER NOT NULL, `hasAutomaticTimeChange` INTEGER NOT NULL, `hasEmergencyAlert` INTEGER NOT NULL, `maxGeofences` INTEGER NOT NULL, `maxSchoolWayTimeLength` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_user_id` ON `Device` (`user_id`)");
                // time and last_connect_to_app are nullable while sort_date is NOT NULL. The file
                // must hold both indexes below, one on time and one on device_id, because
                // validation expects the pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `time` INTEGER, `sort_date` INTEGER NOT NULL, `last_connect_to_app` INTEGER, `locating_type` TEXT, `battery` INTEGER NOT NULL, `signal` INTEGER NOT NULL, `trackingMode` TEXT, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_time` ON `Location` (`time`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_device_id` ON `Location` (`device_id`)");
                // position is NOT NULL, so every entry carries an order value; avatar is the only
                // optional column. Entries cascade away with their device.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneBookEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `position` INTEGER NOT NULL, `avatar` TEXT, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhoneBookEntry_device_id` ON `PhoneBookEntry` (`device_id`)");
                // Both confirmation flags are NOT NULL INTEGER columns, so each row always holds a
                // value for each side; profile may be NULL. Rows cascade away with their device.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Friendship` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `reg_code` TEXT NOT NULL, `name` TEXT NOT NULL, `profile` TEXT, `friend_confirmed` INTEGER NOT NULL, `you_confirmed` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Friendship_device_id` ON `Friendship` (`device_id`)");
                // Alarm has two cascading parents. Deleting either its device or its TimeAndDaysEntity
                // row deletes the alarm.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `active` INTEGER NOT NULL, `time_and_days_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_and_days_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // One index per child column, so a cascade from either Device or TimeAndDays finds
                // its Alarm rows through an index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Alarm_device_id` ON `Alarm` (`device_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Alarm_time_and_days_id` ON `Alarm` (`time_and_days_id`)");
                // TimeAndDaysEntity has no foreign keys of its own; it is the parent. Deleting a row
                // here deletes the Alarm, SchoolTime and RestTime rows that use it, and sets
                // Geofence.time_id to NULL. Deleting those child rows leaves the TimeAndDaysEntity row
                // in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TimeAndDays` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL)");
                // Same two cascades as Alarm: the row goes with its device or with its TimeAndDaysEntity
                // row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SchoolTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `active` INTEGER NOT NULL, `time_and_days_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_and_days_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SchoolTime_device_id` ON `SchoolTime` (`device_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SchoolTime_time_and_days_id` ON `SchoolTime` (`time_and_days_id`)");
                // RestTime repeats the SchoolTime layout column for column, including both
                // cascades and both indexes. A change to one layout does not carry over to the
                // other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RestTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `active` INTEGER NOT NULL, `time_and_days_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_and_days_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_RestTime_device_id` ON `RestTime` (`device_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_RestTime_time_and_days_id` ON `RestTime` (`time_and_days_id`)");
                // Activity rows cascade with their device. geofence_icon is plain nullable text
                // with no foreign key to Geofence, so deleting a geofence leaves earlier activity
                // rows untouched.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL, `geofence_icon` TEXT, `message` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Activity_device_id` ON `Activity` (`device_id`)");
                // Unlike Alarm, a geofence outlives its TimeAndDaysEntity row. time_id is nullable and
                // is set to NULL on delete, so readers must handle a geofence with no time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Geofence` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `time_id` INTEGER, `radius_in_m` INTEGER NOT NULL, `position_lat` REAL NOT NULL, `position_lon` REAL NOT NULL, `active` INTEGER NOT NULL, `name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `has_changes` INTEGER NOT NULL, `delete_on_next_load` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `Device`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`time_id`) REFERENCES `TimeAndDays`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Geofence_device_id` ON `Geofence` (`device_id`)");
                // Indexing time_id lets the SET NULL action on a TimeAndDays delete find the
                // affected geofences without a full scan.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Geofence_time_id` ON `Geofence` (`time_id`)");
                // device_id is NOT NULL but has no foreign key and no index, so SQLite neither
                // checks that the device exists nor removes messages when the device is deleted.
                // voice_message_url is required, while voice_message_path, message_text and
                // sender_name may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `voice_message_path` TEXT, `voice_message_url` TEXT NOT NULL, `is_in_download` INTEGER NOT NULL, `message_text` TEXT, `sender_name` TEXT, `delivered` INTEGER NOT NULL, `read` INTEGER NOT NULL, `type` TEXT NOT NULL, `sent_by` TEXT NOT NULL, `time` INTEGER NOT NULL, `read_by_me` INTEGER NOT NULL, `show_sender_text` INTEGER NOT NULL)");
                // Policy depends on User rather than Device: deleting a user cascades to its
                // policies. user_id here is NOT NULL, unlike Device.user_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Policy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `backend_id` TEXT NOT NULL, `text` TEXT NOT NULL, `language` TEXT NOT NULL, `is_accepted` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `User`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Policy_user_id` ON `Policy` (`user_id`)");
                // ShopNews stands alone with no foreign keys or indexes. User.shop_news_id is an
                // INTEGER column but is not declared as a reference to this table, so SQLite keeps
                // no link between them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ShopNews` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backend_id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `content` TEXT NOT NULL, `generations` TEXT NOT NULL, `updated_at` INTEGER NOT NULL)");
                // room_master_table holds the identity hash that RoomOpenHelper reads on each
                // open. When the stored value matches neither hash given to the helper, the open
                // fails instead of using a file with another layout.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so running this again
                // overwrites the hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8fffb48ef33c8d8d71c063b5757b0ca')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs only for a destructive migration, after which RoomOpenHelper calls
                // createAllTables, so every row is lost. room_master_table is not dropped here;
                // createAllTables replaces its row afterwards.
                db.execSQL("DROP TABLE IF EXISTS `User`");
                db.execSQL("DROP TABLE IF EXISTS `Device`");
                db.execSQL("DROP TABLE IF EXISTS `Location`");
                db.execSQL("DROP TABLE IF EXISTS `PhoneBookEntry`");
                db.execSQL("DROP TABLE IF EXISTS `Friendship`");
                db.execSQL("DROP TABLE IF EXISTS `Alarm`");
                db.execSQL("DROP TABLE IF EXISTS `TimeAndDays`");
                db.execSQL("DROP TABLE IF EXISTS `SchoolTime`");
                db.execSQL("DROP TABLE IF EXISTS `RestTime`");
                db.execSQL("DROP TABLE IF EXISTS `Activity`");
                db.execSQL("DROP TABLE IF EXISTS `Geofence`");
                db.execSQL("DROP TABLE IF EXISTS `Message`");
                db.execSQL("DROP TABLE IF EXISTS `Policy`");
                db.execSQL("DROP TABLE IF EXISTS `ShopNews`");
                // mCallbacks is null when the builder received no callbacks, hence the check. Each
                // callback is told that the old data is gone only after every table has been
                // dropped.
                if (AbstractDB_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AbstractDB_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Runs after createAllTables on a brand-new file, so callbacks can seed rows into
                // the empty tables. It is not reached when an existing file is opened.
                if (AbstractDB_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AbstractDB_Impl.this.mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the open connection first, so RoomDatabase methods reached from the
                // tracker setup or from the callbacks below use this connection.
                AbstractDB_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker's bookkeeping on this connection. It comes
                // before the callbacks, so any write a callback makes is already tracked.
                AbstractDB_Impl.this.internalInitInvalidationTracker(db);
                // Callbacks run last and see a connection with foreign keys on and tracking in
                // place.
                if (AbstractDB_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback callback : AbstractDB_Impl.this.mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Drops the triggers Room uses to keep full-text tables in sync before migrations
                // run, so a migration can alter tables without old triggers firing. This schema
                // declares no full-text tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            @NonNull
            public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Checks the tables one by one in the order of createAllTables and returns at the
                // first mismatch, so a broken later table is reported only once the earlier ones
                // pass. Each check builds the expected columns, foreign keys and indexes, reads
                // the real ones from the file with TableInfo.read, and compares the two. The
                // HashMap capacities only size the maps.
                HashMap hashMap = new HashMap(12);
                // Column arguments are name, declared type, NOT NULL flag, position in the primary
                // key and default value. id is the sole primary key column at position 1, every
                // other column has 0, and null means no default is expected.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
                hashMap.put("e_mail", new TableInfo.Column("e_mail", "TEXT", true, 0, null, 1));
                hashMap.put("login_notification_type", new TableInfo.Column("login_notification_type", "TEXT", true, 0, null, 1));
                hashMap.put("logged_in", new TableInfo.Column("logged_in", "INTEGER", true, 0, null, 1));
                // The false flag mirrors the nullable selected_device_id in createAllTables.
                // Changing nullability in only one of the two places makes the User check fail.
                hashMap.put("selected_device_id", new TableInfo.Column("selected_device_id", "INTEGER", false, 0, null, 1));
                hashMap.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", true, 0, null, 1));
                hashMap.put("mail_language", new TableInfo.Column("mail_language", "TEXT", true, 0, null, 1));
                hashMap.put("chat_name", new TableInfo.Column("chat_name", "TEXT", true, 0, null, 1));
                hashMap.put("shop_news_id", new TableInfo.Column("shop_news_id", "INTEGER", true, 0, null, 1));
                hashMap.put("shop_news_read", new TableInfo.Column("shop_news_read", "INTEGER", true, 0, null, 1));
                Set hashSet = new HashSet(1);
                // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child
                // columns and parent columns. The action strings must match what SQLite reports,
                // such as "SET NULL" with its space.
                hashSet.add(new TableInfo.ForeignKey("Device", "SET NULL", "NO ACTION", Arrays.asList("selected_device_id"), Arrays.asList("id")));
                Set hashSet2 = new HashSet(1);
                // Index arguments are name, unique flag, columns and sort orders. false marks a
                // plain index, and "ASC" is what SQLite reports for a column created without a
                // direction.
                hashSet2.add(new TableInfo.Index("index_User_selected_device_id", false, Arrays.asList("selected_device_id"), Arrays.asList("ASC")));
                TableInfo expectedUserInfo = new TableInfo("User", hashMap, hashSet, hashSet2);
                // Reads the live layout of User from the opened file, so the comparison reflects
                // what earlier versions and migrations actually produced.
                TableInfo foundUserInfo = TableInfo.read(db, "User");
                // A mismatch returns a failed result instead of throwing here; RoomOpenHelper
                // turns that result into an exception that stops the open.
                if (!expectedUserInfo.equals(foundUserInfo)) {
                    // The message names the entity class and prints both layouts, so comparing
                    // Expected with Found shows which column, key or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "User(com.sylerix.watch.data.database.entities.User).\n Expected:\n" + expectedUserInfo + "\n Found:\n" + foundUserInfo);
                }
                HashMap hashMap2 = new HashMap(63);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // user_id is the only nullable reference column in Device, matching the CREATE
                // statement, and it lets a device exist without an owning user.
                hashMap2.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
                hashMap2.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap2.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", false, 0, null, 1));
                hashMap2.put("notification_count", new TableInfo.Column("notification_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("reg_code", new TableInfo.Column("reg_code", "TEXT", true, 0, null, 1));
                hashMap2.put("last_cr_sent", new TableInfo.Column("last_cr_sent", "INTEGER", false, 0, null, 1));
                hashMap2.put("tracking_mode", new TableInfo.Column("tracking_mode", "TEXT", true, 0, null, 1));
                hashMap2.put("locating_interval", new TableInfo.Column("locating_interval", "TEXT", true, 0, null, 1));
                hashMap2.put("time_zone", new TableInfo.Column("time_zone", "TEXT", true, 0, null, 1));
                hashMap2.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
                hashMap2.put("sos_numbers", new TableInfo.Column("sos_numbers", "TEXT", true, 0, null, 1));
                hashMap2.put("additional_numbers", new TableInfo.Column("additional_numbers", "TEXT", true, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("last_profile_update", new TableInfo.Column("last_profile_update", "INTEGER", true, 0, null, 1));
                hashMap2.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
                hashMap2.put("ring_profile", new TableInfo.Column("ring_profile", "TEXT", true, 0, null, 1));
                hashMap2.put("hexColor", new TableInfo.Column("hexColor", "TEXT", true, 0, null, 1));
                hashMap2.put("phoneNr", new TableInfo.Column("phoneNr", "TEXT", true, 0, null, 1));
                hashMap2.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
                hashMap2.put("stepLength", new TableInfo.Column("stepLength", "REAL", true, 0, null, 1));
                hashMap2.put("hearts", new TableInfo.Column("hearts", "INTEGER", true, 0, null, 1));
                hashMap2.put("stepTarget", new TableInfo.Column("stepTarget", "INTEGER", true, 0, null, 1));
                hashMap2.put("isLaidDownAlertActive", new TableInfo.Column("isLaidDownAlertActive", "INTEGER", true, 0, null, 1));
                hashMap2.put("isLowBatteryAlertActive", new TableInfo.Column("isLowBatteryAlertActive", "INTEGER", true, 0, null, 1));
                hashMap2.put("isLocatingActive", new TableInfo.Column("isLocatingActive", "INTEGER", true, 0, null, 1));
                hashMap2.put("isPoliceCallActive", new TableInfo.Column("isPoliceCallActive", "INTEGER", true, 0, null, 1));
                hashMap2.put("isPhonebookActive", new TableInfo.Column("isPhonebookActive", "INTEGER", true, 0, null, 1));
                hashMap2.put("isStepCountEnabled", new TableInfo.Column("isStepCountEnabled", "INTEGER", true, 0, null, 1));
                hashMap2.put("isDialPadEnabled", new TableInfo.Column("isDialPadEnabled", "INTEGER", true, 0, null, 1));
                hashMap2.put("isAutomaticTimeChangeEnabled", new TableInfo.Column("isAutomaticTimeChangeEnabled", "INTEGER", true, 0, null, 1));
                hashMap2.put("isEmergencyAlertActive", new TableInfo.Column("isEmergencyAlertActive", "INTEGER", true, 0, null, 1));
                hashMap2.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, 1));
                hashMap2.put("generation", new TableInfo.Column("generation", "TEXT", true, 0, null, 1));
                hashMap2.put("maxChatMessageLength", new TableInfo.Column("maxChatMessageLength", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxPhonebookEntries", new TableInfo.Column("maxPhonebookEntries", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxAlarmTimes", new TableInfo.Column("maxAlarmTimes", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxSilenceTimes", new TableInfo.Column("maxSilenceTimes", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasChatName", new TableInfo.Column("hasChatName", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasTextChat", new TableInfo.Column("hasTextChat", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasVoiceChat", new TableInfo.Column("hasVoiceChat", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasEmojis", new TableInfo.Column("hasEmojis", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasLaidDownAlert", new TableInfo.Column("hasLaidDownAlert", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasLowBatteryAlert", new TableInfo.Column("hasLowBatteryAlert", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasHearts", new TableInfo.Column("hasHearts", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasBestFriend", new TableInfo.Column("hasBestFriend", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasStepTarget", new TableInfo.Column("hasStepTarget", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasStepCounter", new TableInfo.Column("hasStepCounter", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasLocatingSwitch", new TableInfo.Column("hasLocatingSwitch", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasSilenceTime", new TableInfo.Column("hasSilenceTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasCallButton", new TableInfo.Column("hasCallButton", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasSilenceTimeSwitch", new TableInfo.Column("hasSilenceTimeSwitch", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasSilenceTimeWeekdays", new TableInfo.Column("hasSilenceTimeWeekdays", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasPoliceCallSwitch", new TableInfo.Column("hasPoliceCallSwitch", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasDialPadSwitch", new TableInfo.Column("hasDialPadSwitch", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasPhonebookSwitch", new TableInfo.Column("hasPhonebookSwitch", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasLanguages", new TableInfo.Column("hasLanguages", "TEXT", true, 0, null, 1));
                hashMap2.put("hasRingProfiles", new TableInfo.Column("hasRingProfiles", "TEXT", true, 0, null, 1));
                hashMap2.put("hasPhonebookAvatars", new TableInfo.Column("hasPhonebookAvatars", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasAutomaticTimeChange", new TableInfo.Column("hasAutomaticTimeChange", "INTEGER", true, 0, null, 1));
                hashMap2.put("hasEmergencyAlert", new TableInfo.Column("hasEmergencyAlert", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxGeofences", new TableInfo.Column("maxGeofences", "INTEGER", true, 0, null, 1));
                hashMap2.put("maxSchoolWayTimeLength", new TableInfo.Column("maxSchoolWayTimeLength", "INTEGER", true, 0, null, 1));
                Set hashSet3 = new HashSet(1);
                // Device cascades from User on delete and takes no action on update, matching the
                // clause in createAllTables.
                hashSet3.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                Set hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_Device_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                TableInfo expectedDeviceInfo = new TableInfo("Device", hashMap2, hashSet3, hashSet4);
                TableInfo foundDeviceInfo = TableInfo.read(db, "Device");
                if (!expectedDeviceInfo.equals(foundDeviceInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Device(com.sylerix.watch.data.database.entities.device.Device).\n Expected:\n" + expectedDeviceInfo + "\n Found:\n" + foundDeviceInfo);
                }
                HashMap hashMap3 = new HashMap(12);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap3.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap3.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
                hashMap3.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
                // time and last_connect_to_app are nullable here just as in the CREATE statement,
                // while sort_date is NOT NULL. A location can therefore lack a time but never a
                // sort value.
                hashMap3.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
                hashMap3.put("sort_date", new TableInfo.Column("sort_date", "INTEGER", true, 0, null, 1));
                hashMap3.put("last_connect_to_app", new TableInfo.Column("last_connect_to_app", "INTEGER", false, 0, null, 1));
                hashMap3.put("locating_type", new TableInfo.Column("locating_type", "TEXT", false, 0, null, 1));
                hashMap3.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0, null, 1));
                hashMap3.put("signal", new TableInfo.Column("signal", "INTEGER", true, 0, null, 1));
                hashMap3.put("trackingMode", new TableInfo.Column("trackingMode", "TEXT", false, 0, null, 1));
                Set hashSet5 = new HashSet(1);
                hashSet5.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                // Both Location indexes must exist in the file; with only one of them present the
                // index sets differ and validation fails.
                Set hashSet6 = new HashSet(2);
                hashSet6.add(new TableInfo.Index("index_Location_time", false, Arrays.asList("time"), Arrays.asList("ASC")));
                hashSet6.add(new TableInfo.Index("index_Location_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                TableInfo expectedLocationInfo = new TableInfo("Location", hashMap3, hashSet5, hashSet6);
                TableInfo foundLocationInfo = TableInfo.read(db, "Location");
                if (!expectedLocationInfo.equals(foundLocationInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Location(com.sylerix.watch.data.database.entities.location.Location).\n Expected:\n" + expectedLocationInfo + "\n Found:\n" + foundLocationInfo);
                }
                HashMap hashMap4 = new HashMap(7);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap4.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap4.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
                hashMap4.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                hashMap4.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                Set hashSet7 = new HashSet(1);
                hashSet7.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                Set hashSet8 = new HashSet(1);
                hashSet8.add(new TableInfo.Index("index_PhoneBookEntry_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                TableInfo expectedPhoneBookEntryInfo = new TableInfo("PhoneBookEntry", hashMap4, hashSet7, hashSet8);
                TableInfo foundPhoneBookEntryInfo = TableInfo.read(db, "PhoneBookEntry");
                if (!expectedPhoneBookEntryInfo.equals(foundPhoneBookEntryInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "PhoneBookEntry(com.sylerix.watch.data.database.entities.phonebook.PhoneBookEntry).\n Expected:\n" + expectedPhoneBookEntryInfo + "\n Found:\n" + foundPhoneBookEntryInfo);
                }
                HashMap hashMap5 = new HashMap(7);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap5.put("reg_code", new TableInfo.Column("reg_code", "TEXT", true, 0, null, 1));
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap5.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, 1));
                hashMap5.put("friend_confirmed", new TableInfo.Column("friend_confirmed", "INTEGER", true, 0, null, 1));
                hashMap5.put("you_confirmed", new TableInfo.Column("you_confirmed", "INTEGER", true, 0, null, 1));
                Set hashSet9 = new HashSet(1);
                hashSet9.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                Set hashSet10 = new HashSet(1);
                hashSet10.add(new TableInfo.Index("index_Friendship_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                TableInfo expectedFriendshipInfo = new TableInfo("Friendship", hashMap5, hashSet9, hashSet10);
                TableInfo foundFriendshipInfo = TableInfo.read(db, "Friendship");
                if (!expectedFriendshipInfo.equals(foundFriendshipInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Friendship(com.sylerix.watch.data.database.entities.friendship.Friendship).\n Expected:\n" + expectedFriendshipInfo + "\n Found:\n" + foundFriendshipInfo);
                }
                HashMap hashMap6 = new HashMap(5);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap6.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap6.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                // time_and_days_id is NOT NULL, so with foreign keys on, every alarm must point at
                // an existing TimeAndDays row.
                hashMap6.put("time_and_days_id", new TableInfo.Column("time_and_days_id", "INTEGER", true, 0, null, 1));
                // Two cascading keys: an alarm is removed when either its device or its
                // TimeAndDays row is deleted.
                Set hashSet11 = new HashSet(2);
                hashSet11.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                hashSet11.add(new TableInfo.ForeignKey("TimeAndDays", "CASCADE", "NO ACTION", Arrays.asList("time_and_days_id"), Arrays.asList("id")));
                Set hashSet12 = new HashSet(2);
                hashSet12.add(new TableInfo.Index("index_Alarm_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                hashSet12.add(new TableInfo.Index("index_Alarm_time_and_days_id", false, Arrays.asList("time_and_days_id"), Arrays.asList("ASC")));
                TableInfo expectedAlarmInfo = new TableInfo("Alarm", hashMap6, hashSet11, hashSet12);
                TableInfo foundAlarmInfo = TableInfo.read(db, "Alarm");
                if (!expectedAlarmInfo.equals(foundAlarmInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Alarm(com.sylerix.watch.data.database.entities.time.alarm.Alarm).\n Expected:\n" + expectedAlarmInfo + "\n Found:\n" + foundAlarmInfo);
                }
                // start and end are NOT NULL INTEGER columns, and each weekday is its own NOT NULL
                // INTEGER column.
                HashMap hashMap7 = new HashMap(10);
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap7.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
                hashMap7.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
                hashMap7.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, 1));
                hashMap7.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, 1));
                hashMap7.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, 1));
                hashMap7.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, 1));
                hashMap7.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, 1));
                hashMap7.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, 1));
                hashMap7.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, 1));
                // Empty sets mean the file must have no foreign keys and no indexes on
                // TimeAndDaysEntity. Adding an index to the table without listing it here makes
                // validation fail.
                Set hashSet13 = new HashSet(0);
                Set hashSet14 = new HashSet(0);
                TableInfo expectedTimeAndDaysInfo = new TableInfo("TimeAndDays", hashMap7, hashSet13, hashSet14);
                TableInfo foundTimeAndDaysInfo = TableInfo.read(db, "TimeAndDays");
                if (!expectedTimeAndDaysInfo.equals(foundTimeAndDaysInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "TimeAndDays(com.sylerix.watch.data.database.entities.time.TimeAndDays).\n Expected:\n" + expectedTimeAndDaysInfo + "\n Found:\n" + foundTimeAndDaysInfo);
                }
                HashMap hashMap8 = new HashMap(5);
                hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap8.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap8.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap8.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                hashMap8.put("time_and_days_id", new TableInfo.Column("time_and_days_id", "INTEGER", true, 0, null, 1));
                // SchoolTime expects the same two cascades as Alarm and RestTime. Each table is
                // checked on its own, so one can change without the others as long as its create
                // statement and this check still agree.
                Set hashSet15 = new HashSet(2);
                hashSet15.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                hashSet15.add(new TableInfo.ForeignKey("TimeAndDays", "CASCADE", "NO ACTION", Arrays.asList("time_and_days_id"), Arrays.asList("id")));
                Set hashSet16 = new HashSet(2);
                hashSet16.add(new TableInfo.Index("index_SchoolTime_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                hashSet16.add(new TableInfo.Index("index_SchoolTime_time_and_days_id", false, Arrays.asList("time_and_days_id"), Arrays.asList("ASC")));
                TableInfo expectedSchoolTimeInfo = new TableInfo("SchoolTime", hashMap8, hashSet15, hashSet16);
                TableInfo foundSchoolTimeInfo = TableInfo.read(db, "SchoolTime");
                if (!expectedSchoolTimeInfo.equals(foundSchoolTimeInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "SchoolTime(com.sylerix.watch.data.database.entities.time.schooltime.SchoolTime).\n Expected:\n" + expectedSchoolTimeInfo + "\n Found:\n" + foundSchoolTimeInfo);
                }
                HashMap hashMap9 = new HashMap(5);
                hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap9.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap9.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap9.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                hashMap9.put("time_and_days_id", new TableInfo.Column("time_and_days_id", "INTEGER", true, 0, null, 1));
                Set hashSet17 = new HashSet(2);
                hashSet17.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                hashSet17.add(new TableInfo.ForeignKey("TimeAndDays", "CASCADE", "NO ACTION", Arrays.asList("time_and_days_id"), Arrays.asList("id")));
                Set hashSet18 = new HashSet(2);
                hashSet18.add(new TableInfo.Index("index_RestTime_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                hashSet18.add(new TableInfo.Index("index_RestTime_time_and_days_id", false, Arrays.asList("time_and_days_id"), Arrays.asList("ASC")));
                TableInfo expectedRestTimeInfo = new TableInfo("RestTime", hashMap9, hashSet17, hashSet18);
                TableInfo foundRestTimeInfo = TableInfo.read(db, "RestTime");
                if (!expectedRestTimeInfo.equals(foundRestTimeInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "RestTime(com.sylerix.watch.data.database.entities.time.resttime.RestTime).\n Expected:\n" + expectedRestTimeInfo + "\n Found:\n" + foundRestTimeInfo);
                }
                HashMap hashMap10 = new HashMap(7);
                hashMap10.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap10.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap10.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                // Unlike Location.time, Activity.time is NOT NULL here, so every activity row has
                // a time value.
                hashMap10.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap10.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap10.put("geofence_icon", new TableInfo.Column("geofence_icon", "TEXT", false, 0, null, 1));
                hashMap10.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                Set hashSet19 = new HashSet(1);
                hashSet19.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                Set hashSet20 = new HashSet(1);
                hashSet20.add(new TableInfo.Index("index_Activity_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                TableInfo expectedActivityInfo = new TableInfo("Activity", hashMap10, hashSet19, hashSet20);
                TableInfo foundActivityInfo = TableInfo.read(db, "Activity");
                if (!expectedActivityInfo.equals(foundActivityInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Activity(com.sylerix.watch.data.database.entities.activity.Activity).\n Expected:\n" + expectedActivityInfo + "\n Found:\n" + foundActivityInfo);
                }
                HashMap hashMap11 = new HashMap(12);
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap11.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap11.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                // time_id must stay nullable for the SET NULL action to work: SQLite cannot write
                // NULL into a NOT NULL column, so deleting a schedule would fail instead.
                hashMap11.put("time_id", new TableInfo.Column("time_id", "INTEGER", false, 0, null, 1));
                hashMap11.put("radius_in_m", new TableInfo.Column("radius_in_m", "INTEGER", true, 0, null, 1));
                hashMap11.put("position_lat", new TableInfo.Column("position_lat", "REAL", true, 0, null, 1));
                hashMap11.put("position_lon", new TableInfo.Column("position_lon", "REAL", true, 0, null, 1));
                hashMap11.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                hashMap11.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap11.put("emoji", new TableInfo.Column("emoji", "TEXT", true, 0, null, 1));
                hashMap11.put("has_changes", new TableInfo.Column("has_changes", "INTEGER", true, 0, null, 1));
                hashMap11.put("delete_on_next_load", new TableInfo.Column("delete_on_next_load", "INTEGER", true, 0, null, 1));
                Set hashSet21 = new HashSet(2);
                hashSet21.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
                // SET NULL here, against CASCADE for Device, keeps a geofence when its TimeAndDays
                // row is deleted.
                hashSet21.add(new TableInfo.ForeignKey("TimeAndDays", "SET NULL", "NO ACTION", Arrays.asList("time_id"), Arrays.asList("id")));
                Set hashSet22 = new HashSet(2);
                hashSet22.add(new TableInfo.Index("index_Geofence_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
                hashSet22.add(new TableInfo.Index("index_Geofence_time_id", false, Arrays.asList("time_id"), Arrays.asList("ASC")));
                TableInfo expectedGeofenceInfo = new TableInfo("Geofence", hashMap11, hashSet21, hashSet22);
                TableInfo foundGeofenceInfo = TableInfo.read(db, "Geofence");
                if (!expectedGeofenceInfo.equals(foundGeofenceInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Geofence(com.sylerix.watch.data.database.entities.geofence.Geofence).\n Expected:\n" + expectedGeofenceInfo + "\n Found:\n" + foundGeofenceInfo);
                }
                HashMap hashMap12 = new HashMap(15);
                hashMap12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap12.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, 1));
                hashMap12.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap12.put("voice_message_path", new TableInfo.Column("voice_message_path", "TEXT", false, 0, null, 1));
                hashMap12.put("voice_message_url", new TableInfo.Column("voice_message_url", "TEXT", true, 0, null, 1));
                hashMap12.put("is_in_download", new TableInfo.Column("is_in_download", "INTEGER", true, 0, null, 1));
                hashMap12.put("message_text", new TableInfo.Column("message_text", "TEXT", false, 0, null, 1));
                hashMap12.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, 1));
                hashMap12.put("delivered", new TableInfo.Column("delivered", "INTEGER", true, 0, null, 1));
                hashMap12.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                hashMap12.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap12.put("sent_by", new TableInfo.Column("sent_by", "TEXT", true, 0, null, 1));
                hashMap12.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap12.put("read_by_me", new TableInfo.Column("read_by_me", "INTEGER", true, 0, null, 1));
                hashMap12.put("show_sender_text", new TableInfo.Column("show_sender_text", "INTEGER", true, 0, null, 1));
                // Empty sets require Message to have no foreign keys and no indexes. Adding either
                // needs matching changes here, in createAllTables and in the migration that alters
                // existing files.
                Set hashSet23 = new HashSet(0);
                Set hashSet24 = new HashSet(0);
                TableInfo expectedMessageInfo = new TableInfo("Message", hashMap12, hashSet23, hashSet24);
                TableInfo foundMessageInfo = TableInfo.read(db, "Message");
                if (!expectedMessageInfo.equals(foundMessageInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Message(com.sylerix.watch.data.database.entities.message.Message).\n Expected:\n" + expectedMessageInfo + "\n Found:\n" + foundMessageInfo);
                }
                HashMap hashMap13 = new HashMap(6);
                hashMap13.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // user_id is NOT NULL, so every policy belongs to a user and goes with it.
                hashMap13.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                hashMap13.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap13.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                hashMap13.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
                hashMap13.put("is_accepted", new TableInfo.Column("is_accepted", "INTEGER", true, 0, null, 1));
                Set hashSet25 = new HashSet(1);
                hashSet25.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                Set hashSet26 = new HashSet(1);
                hashSet26.add(new TableInfo.Index("index_Policy_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                TableInfo expectedPolicyInfo = new TableInfo("Policy", hashMap13, hashSet25, hashSet26);
                TableInfo foundPolicyInfo = TableInfo.read(db, "Policy");
                if (!expectedPolicyInfo.equals(foundPolicyInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Policy(com.sylerix.watch.data.database.entities.Policy).\n Expected:\n" + expectedPolicyInfo + "\n Found:\n" + foundPolicyInfo);
                }
                HashMap hashMap14 = new HashMap(7);
                hashMap14.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap14.put("backend_id", new TableInfo.Column("backend_id", "TEXT", true, 0, null, 1));
                hashMap14.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap14.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap14.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap14.put("generations", new TableInfo.Column("generations", "TEXT", true, 0, null, 1));
                hashMap14.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
                // ShopNews likewise must have no foreign keys and no indexes in the file.
                Set hashSet27 = new HashSet(0);
                Set hashSet28 = new HashSet(0);
                TableInfo expectedShopNewsInfo = new TableInfo("ShopNews", hashMap14, hashSet27, hashSet28);
                TableInfo foundShopNewsInfo = TableInfo.read(db, "ShopNews");
                if (!expectedShopNewsInfo.equals(foundShopNewsInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShopNews(com.sylerix.watch.data.database.entities.ShopNews).\n Expected:\n" + expectedShopNewsInfo + "\n Found:\n" + foundShopNewsInfo);
                }
                // Reached only when all fourteen tables match. A valid result lets RoomOpenHelper
                // go on to write the identity row and finish the open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a8fffb48ef33c8d8d71c063b5757b0ca", "b05426891b4280c9b1d9dc05d038c73b");
        // Wraps the Room settings into SQLite open-helper settings. The context and file name come
        // from the configuration, and helper is registered as the callback so create, upgrade and
        // open events on the file reach the delegate above. A null name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
        // The factory chosen in the configuration builds the actual helper. No file is opened
        // until a readable or writable database is first requested.
        SupportSQLiteOpenHelper openHelper = configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
        return openHelper;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Migration4To5 is constructed with versions 4 and 5 and returned as an auto migration, so
        // Room can move a version-4 file to version 5 with it. The autoMigrationSpecs map passed
        // in is not read.
        Migration4To5 migration4To5 = new Migration4To5(4, 5);
        List<Migration> migrations = new ArrayList<>();
        migrations.add(migration4To5);
        return migrations;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, so no auto migration here needs a spec object and the builder is not required to
        // supply one.
        Set autoMigrationSpecs = new HashSet();
        return autoMigrationSpecs;
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so none needs a type converter from the builder. Room
        // uses this map to check that converters it must be given were provided.
        Map typeConvertersMap = new HashMap();
        typeConvertersMap.put(UserDao.class, Collections.emptyList());
        typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
        typeConvertersMap.put(LocationDao.class, Collections.emptyList());
        typeConvertersMap.put(PhoneBookDao.class, Collections.emptyList());
        typeConvertersMap.put(FriendshipDao.class, Collections.emptyList());
        typeConvertersMap.put(AlarmDao.class, Collections.emptyList());
        typeConvertersMap.put(TimeAndDaysDao.class, Collections.emptyList());
        typeConvertersMap.put(SchoolTimeDao.class, Collections.emptyList());
        typeConvertersMap.put(RestTimeDao.class, Collections.emptyList());
        typeConvertersMap.put(ActivityDao.class, Collections.emptyList());
        typeConvertersMap.put(GeofenceDao.class, Collections.emptyList());
        typeConvertersMap.put(MessageDao.class, Collections.emptyList());
        typeConvertersMap.put(PolicyDao.class, Collections.emptyList());
        typeConvertersMap.put(ShopNewsDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    /**
     * Lazy creation with a double check. The first read of the volatile field returns at once when
     * the DAO exists. Otherwise the lock on this database object is taken and the field is checked
     * again, because another thread may have built it meanwhile. For example, two threads that
     * both see null: one builds UserDaoImpl, and the other finds it set and returns the same
     * object. The local dao carries the result out of the lock.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final UserDao userDao() {
        UserDaoImpl dao;
        if (this.userDaoImpl != null) {
            return this.userDaoImpl;
        }
        synchronized (this) {
            if (this.userDaoImpl == null) {
                this.userDaoImpl = new UserDaoImpl(this);
            }
            dao = this.userDaoImpl;
        }
        return dao;
    }

    /**
     * Same pattern, so every caller shares one DeviceDaoImpl built with this database instance.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final DeviceDao deviceDao() {
        DeviceDaoImpl dao;
        if (this.deviceDaoImpl != null) {
            return this.deviceDaoImpl;
        }
        synchronized (this) {
            if (this.deviceDaoImpl == null) {
                this.deviceDaoImpl = new DeviceDaoImpl(this);
            }
            dao = this.deviceDaoImpl;
        }
        return dao;
    }

    /**
     * Every accessor locks on the same object, so two threads creating two different DAOs for the
     * first time are served one after the other.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final LocationDao locationDao() {
        LocationDaoImpl dao;
        if (this.locationDaoImpl != null) {
            return this.locationDaoImpl;
        }
        synchronized (this) {
            if (this.locationDaoImpl == null) {
                this.locationDaoImpl = new LocationDaoImpl(this);
            }
            dao = this.locationDaoImpl;
        }
        return dao;
    }

    /**
     * After the first call the field is set and reads never lock; only early calls that find it
     * null compete for the lock.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final PhoneBookDao phoneBookDao() {
        PhoneBookDaoImpl dao;
        if (this.phoneBookDaoImpl != null) {
            return this.phoneBookDaoImpl;
        }
        synchronized (this) {
            if (this.phoneBookDaoImpl == null) {
                this.phoneBookDaoImpl = new PhoneBookDaoImpl(this);
            }
            dao = this.phoneBookDaoImpl;
        }
        return dao;
    }

    @Override // com.sylerix.watch.data.database.AbstractDB
    public final FriendshipDao friendshipDao() {
        FriendshipDaoImpl dao;
        if (this.friendshipDaoImpl != null) {
            return this.friendshipDaoImpl;
        }
        synchronized (this) {
            if (this.friendshipDaoImpl == null) {
                this.friendshipDaoImpl = new FriendshipDaoImpl(this);
            }
            dao = this.friendshipDaoImpl;
        }
        return dao;
    }

    /**
     * Returned as the ActivityDao interface, while the cached field keeps the concrete
     * ActivityDaoImpl.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final ActivityDao activityDao() {
        ActivityDaoImpl dao;
        if (this.activityDaoImpl != null) {
            return this.activityDaoImpl;
        }
        synchronized (this) {
            if (this.activityDaoImpl == null) {
                this.activityDaoImpl = new ActivityDaoImpl(this);
            }
            dao = this.activityDaoImpl;
        }
        return dao;
    }

    @Override // com.sylerix.watch.data.database.AbstractDB
    public final AlarmDao alarmDao() {
        AlarmDaoImpl dao;
        if (this.alarmDaoImpl != null) {
            return this.alarmDaoImpl;
        }
        synchronized (this) {
            if (this.alarmDaoImpl == null) {
                this.alarmDaoImpl = new AlarmDaoImpl(this);
            }
            dao = this.alarmDaoImpl;
        }
        return dao;
    }

    /**
     * The TimeAndDays DAO is cached like the rest. Deletes made through it cascade into Alarm,
     * SchoolTime and RestTime and set Geofence.time_id to NULL once foreign keys are on.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final TimeAndDaysDao timeAndDaysDao() {
        TimeAndDaysDaoImpl dao;
        if (this.timeAndDaysDaoImpl != null) {
            return this.timeAndDaysDaoImpl;
        }
        synchronized (this) {
            if (this.timeAndDaysDaoImpl == null) {
                this.timeAndDaysDaoImpl = new TimeAndDaysDaoImpl(this);
            }
            dao = this.timeAndDaysDaoImpl;
        }
        return dao;
    }

    @Override // com.sylerix.watch.data.database.AbstractDB
    public final SchoolTimeDao schoolTimeDao() {
        SchoolTimeDaoImpl dao;
        if (this.schoolTimeDaoImpl != null) {
            return this.schoolTimeDaoImpl;
        }
        synchronized (this) {
            if (this.schoolTimeDaoImpl == null) {
                this.schoolTimeDaoImpl = new SchoolTimeDaoImpl(this);
            }
            dao = this.schoolTimeDaoImpl;
        }
        return dao;
    }

    @Override // com.sylerix.watch.data.database.AbstractDB
    public final RestTimeDao restTimeDao() {
        RestTimeDaoImpl dao;
        if (this.restTimeDaoImpl != null) {
            return this.restTimeDaoImpl;
        }
        synchronized (this) {
            if (this.restTimeDaoImpl == null) {
                this.restTimeDaoImpl = new RestTimeDaoImpl(this);
            }
            dao = this.restTimeDaoImpl;
        }
        return dao;
    }

    /**
     * Same lazy single instance. Reads made through it can find a NULL time_id after a TimeAndDays
     * row is deleted.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final GeofenceDao geofenceDao() {
        GeofenceDaoImpl dao;
        if (this.geofenceDaoImpl != null) {
            return this.geofenceDaoImpl;
        }
        synchronized (this) {
            if (this.geofenceDaoImpl == null) {
                this.geofenceDaoImpl = new GeofenceDaoImpl(this);
            }
            dao = this.geofenceDaoImpl;
        }
        return dao;
    }

    /**
     * Same lazy single instance. Deleting a device does not remove the rows in the table behind
     * this DAO.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final MessageDao messageDao() {
        MessageDaoImpl dao;
        if (this.messageDaoImpl != null) {
            return this.messageDaoImpl;
        }
        synchronized (this) {
            if (this.messageDaoImpl == null) {
                this.messageDaoImpl = new MessageDaoImpl(this);
            }
            dao = this.messageDaoImpl;
        }
        return dao;
    }

    @Override // com.sylerix.watch.data.database.AbstractDB
    public final PolicyDao policyDao() {
        PolicyDaoImpl dao;
        if (this.policyDaoImpl != null) {
            return this.policyDaoImpl;
        }
        synchronized (this) {
            if (this.policyDaoImpl == null) {
                this.policyDaoImpl = new PolicyDaoImpl(this);
            }
            dao = this.policyDaoImpl;
        }
        return dao;
    }

    /**
     * The last accessor follows the same double-checked creation as userDao.
     */
    @Override // com.sylerix.watch.data.database.AbstractDB
    public final ShopNewsDao shopNewsDao() {
        ShopNewsDaoImpl dao;
        if (this.shopNewsDaoImpl != null) {
            return this.shopNewsDaoImpl;
        }
        synchronized (this) {
            if (this.shopNewsDaoImpl == null) {
                this.shopNewsDaoImpl = new ShopNewsDaoImpl(this);
            }
            dao = this.shopNewsDaoImpl;
        }
        return dao;
    }
}
