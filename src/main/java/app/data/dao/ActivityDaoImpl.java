/*
 * Provides Room data access for Activity rows: suspending lookups, inserts, updates, upserts and
 * age-based deletes, plus a Flow that re-reads the activities of a set of devices and pairs each
 * row with its Device. Insert, update, upsert and the backend-id lookup hand their work to helper
 * objects built with this DAO and the shared RoomDatabase. The observing path reads activity rows,
 * gathers their device ids as keys of a LongSparseArray, and lets loadDevices fill that map in
 * place before pairing rows with devices. Enum columns hold constant names and are parsed back by
 * exact-match switches that throw IllegalArgumentException on unknown text.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.Converters;
import app.activitydb.ActivityEntity;
import app.activitydb.ActivityWithDevice;
import device.Device;
import device.DeviceConfig;
import device.DeviceSettings;

import com.sylerix.watch.data.database.AbstractDB;
import com.sylerix.watch.data.repositories.base.TrackingMode;
import com.sylerix.watch.data.utlis.DeviceLanguage;
import com.sylerix.watch.data.utlis.LocatingInterval;
import com.sylerix.watch.data.utlis.RingProfile;
import com.sylerix.watch.utils.ActivityType;
import com.sylerix.watch.utils.DeviceType;
import com.sylerix.watch.utils.Emoji;

import java.time.Instant;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ActivityDaoImpl implements ActivityDao {
    /**
     * Only its static conversion methods are called; calls of getClass() on this instance act as
     * null checks and change nothing.
     */
    public final Converters __converters = new Converters();
    /**
     * Every query, transaction and coroutine dispatch in this class runs against this one
     * database, which the constructor takes as an AbstractDB.
     */
    public final RoomDatabase __db;
    public final ActivityInsertAdapter __insertionAdapterOfActivityEntity;
    public final ActivityUpdateAdapter __updateAdapterOfActivityEntity;
    /**
     * Reused across deleteActivitiesBefore calls; each use must pair acquire() with release(),
     * which the nested finally blocks guarantee even when the delete throws.
     */
    public final SharedQueryStatement __preparedStmtOfDeleteOlderThan;

    /**
     * Builds every adapter and the shared delete statement against the same database, so they all
     * share its connection pool and invalidation tracking.
     */
    public ActivityDaoImpl(@NonNull AbstractDB abstractDB) {
        this.__db = abstractDB;
        this.__insertionAdapterOfActivityEntity = new ActivityInsertAdapter(this, abstractDB);
        this.__updateAdapterOfActivityEntity = new ActivityUpdateAdapter(this, abstractDB);
        this.__preparedStmtOfDeleteOlderThan = new SharedQueryStatement(abstractDB, 0);
    }

    /**
     * Parses a stored language name by exact, case-sensitive match: "ENGLISH" gives
     * DeviceLanguage.ENGLISH, while "English" or "" throws IllegalArgumentException. loadDevices
     * calls it for the language column, so one bad value aborts that whole device load.
     */
    public static DeviceLanguage __DeviceLanguage_stringToEnum(@NonNull String str) {
        // Dereferencing str makes a null column value fail with NullPointerException before the
        // switch is reached.
        str.getClass();
        switch (str) {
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    /**
     * Writes each ActivityType as its constant name; these strings must stay identical to the
     * cases parsed from the type column in observeActivitiesByDevices, or stored rows will no
     * longer read back.
     */
    public static String __ActivityType_enumToString(ActivityDaoImpl activityDaoImpl, ActivityType activityType) {
        switch (activityType) {
            case LOW_BATTERY:
                return "LOW_BATTERY";
            case GEOFENCE_ENTERED:
                return "GEOFENCE_ENTERED";
            case GEOFENCE_LEFT:
                return "GEOFENCE_LEFT";
            case SOS_TRIGGERED:
                return "SOS_TRIGGERED";
            case CALL_ANSWERED:
                return "CALL_ANSWERED";
            case DROPPED:
                return "DROPPED";
            // Reached by any ActivityType constant that has no case here, so adding a constant to
            // the enum without extending this switch makes the write throw.
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + activityType);
        }
    }

    /**
     * Gives the stored text for an Emoji; stringToEnum below is its exact inverse, so a rename on
     * one side must be mirrored on the other.
     */
    public static String __Emoji_enumToString(ActivityDaoImpl activityDaoImpl, Emoji emoji) {
        switch (emoji) {
            case SCHOOL:
                return "SCHOOL";
            case HOUSE:
                return "HOUSE";
            case HOUSE_2:
                return "HOUSE_2";
            case OFFICE_BUILDING:
                return "OFFICE_BUILDING";
            case BACKPACK:
                return "BACKPACK";
            case FOOTBALL:
                return "FOOTBALL";
            case MASKS:
                return "MASKS";
            case TREE:
                return "TREE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + emoji);
        }
    }

    /**
     * Reads a geofence_icon value back into an Emoji by exact match, for example "HOUSE_2" gives
     * Emoji.HOUSE_2, and unknown text throws IllegalArgumentException. Both getClass() calls turn
     * a null instance or null string into an immediate NullPointerException.
     */
    public static Emoji stringToEnum(ActivityDaoImpl activityDaoImpl, String str) {
        activityDaoImpl.getClass();
        str.getClass();
        switch (str) {
            case "SCHOOL":
                return Emoji.SCHOOL;
            case "OFFICE_BUILDING":
                return Emoji.OFFICE_BUILDING;
            case "BACKPACK":
                return Emoji.BACKPACK;
            case "TREE":
                return Emoji.TREE;
            case "HOUSE":
                return Emoji.HOUSE;
            case "MASKS":
                return Emoji.MASKS;
            case "FOOTBALL":
                return Emoji.FOOTBALL;
            case "HOUSE_2":
                return Emoji.HOUSE_2;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    @Override
    public Object getActivityIdByBackendId(String str, Continuation continuation) {
        // The query is acquired with one parameter slot, and that slot must be bound before the
        // query runs.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT id FROM Activity WHERE backend_id == ?", 1);
        // A null id is bound as SQL NULL; because "backend_id == NULL" is never true in SQL, that
        // lookup matches no rows.
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Runs outside a transaction (false). The cancellation signal lets cancelling the calling
        // coroutine interrupt the running query.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new DaoTaskCallable(6, this, roomSQLiteQueryAcquire), continuation);
    }

    @Override
    public Object insertActivity(final ActivityEntity activityEntity, Continuation continuation) {
        // The true flag makes Room run the delegated insert inside a transaction on its write
        // dispatcher.
        return CoroutinesRoom.execute(this.__db, true, new DaoCallable(0, this, activityEntity), continuation);
    }

    @Override
    public Object deleteActivitiesBefore(final Instant instant, Continuation<? super Unit> continuation) {
        // Suspends until the delete finishes and returns Unit to the coroutine.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = ActivityDaoImpl.this.__preparedStmtOfDeleteOlderThan.acquire();
                ActivityDaoImpl.this.__converters.getClass();
                // The instant is converted to the stored long form before binding; a null result
                // binds SQL NULL instead.
                Long fromInstant = Converters.fromInstant(instant);
                if (fromInstant == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, fromInstant.longValue());
                }
                try {
                    // Binding happens before the transaction begins, so the transaction covers
                    // only the statement execution.
                    ActivityDaoImpl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Marking success before endTransaction is what commits; if
                        // executeUpdateDelete throws, this line is skipped and the finally rolls
                        // the delete back.
                        ActivityDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ActivityDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    // The outer finally returns the statement to the shared holder whether the
                    // transaction committed, rolled back or threw.
                    ActivityDaoImpl.this.__preparedStmtOfDeleteOlderThan.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertActivity(final ActivityEntity activityEntity, Continuation<? super Unit> continuation) {
        // withTransaction runs the delegated suspend work in one database transaction, so every
        // step it performs commits or rolls back together.
        return RoomDatabaseKt.withTransaction(this.__db, new DaoInvoker(0, this, activityEntity), continuation);
    }

    @Override
    public Object updateActivity(final ActivityEntity activityEntity, Continuation continuation) {
        // Like insertActivity, the delegated update runs in a transaction (true flag).
        return CoroutinesRoom.execute(this.__db, true, new DaoQueryCallable(0, this, activityEntity), continuation);
    }

    @Override
    public Flow<List<ActivityWithDevice>> observeActivitiesByDevices(List<Long> list) {
        // Builds "... device_id IN (?,?,?)" with one placeholder per list entry; a list of 3 ids
        // gives 3 placeholders and a query sized for 3 bindings.
        StringBuilder sbNewStringBuilder = StringUtil.newStringBuilder();
        sbNewStringBuilder.append("SELECT * FROM Activity WHERE device_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(sbNewStringBuilder, size);
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(sbNewStringBuilder.append(")").toString(), size);
        // Room bind indices start at 1, so the list element at position k is bound to index k + 1;
        // null entries are bound as SQL NULL.
        int i = 1;
        for (Long l : list) {
            if (l == null) {
                roomSQLiteQueryAcquire.bindNull(i);
            } else {
                roomSQLiteQueryAcquire.bindLong(i, l.longValue());
            }
            i++;
        }
        // The Flow re-runs the callable whenever the Device or Activity table is invalidated. The
        // same acquired query, with its bindings, is reused for every emission.
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"Device", "Activity"}, new Callable<List<ActivityWithDevice>>() {
            @Override
            @NonNull
            public List<ActivityWithDevice> call() throws Exception {
                // The activity read and the device lookup run in one transaction, so each emission
                // sees the Device table in the same state as the Activity rows it reads.
                ActivityDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursorQuery = DBUtil.query(ActivityDaoImpl.this.__db, roomSQLiteQueryAcquire, true, null);
                    try {
                        // The getColumnIndexOrThrow lookups fail at once if the result set lacks
                        // an expected column, rather than reading the wrong data.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "device_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "backend_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "geofence_icon");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "message");
                        LongSparseArray<Device> longSparseArray = new LongSparseArray<>();
                        // Collect the referenced device ids, then load those devices in one pass
                        while (cursorQuery.moveToNext()) {
                            // Each key is stored with a null value as a placeholder; repeated
                            // device ids collapse to one key, so each device is requested once.
                            longSparseArray.put(cursorQuery.getLong(columnIndexOrThrow2), null);
                        }
                        // Rewinds to before the first row; without it the second loop would start
                        // at the end of the cursor and produce an empty list.
                        cursorQuery.moveToPosition(-1);
                        // loadDevices replaces the null placeholders in this same map, so the
                        // lookups in the loop below depend on that in-place mutation.
                        ActivityDaoImpl.this.loadDevices(longSparseArray);
                        // The row count is only an initial capacity for the result list.
                        ArrayList<ActivityWithDevice> arrayList = new ArrayList<>(cursorQuery.getCount());
                        while (cursorQuery.moveToNext()) {
                            long j = cursorQuery.getLong(columnIndexOrThrow);
                            long j2 = cursorQuery.getLong(columnIndexOrThrow2);
                            String string6 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                            // A NULL time column is passed to the converter as a null Long rather
                            // than as 0.
                            Long lValueOf2 = cursorQuery.isNull(columnIndexOrThrow4) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow4));
                            ActivityDaoImpl.this.__converters.getClass();
                            Instant instant2 = Converters.toInstant(lValueOf2);
                            String string7 = cursorQuery.getString(columnIndexOrThrow5);
                            // The type column is read as non-null; a NULL value makes this
                            // dereference throw NullPointerException and ends the emission.
                            string7.getClass();
                            ActivityType activityTypeStringToEnum;
                            switch (string7) {
                                case "CALL_ANSWERED":
                                    activityTypeStringToEnum = ActivityType.CALL_ANSWERED;
                                    break;
                                case "SOS_TRIGGERED":
                                    activityTypeStringToEnum = ActivityType.SOS_TRIGGERED;
                                    break;
                                case "LOW_BATTERY":
                                    activityTypeStringToEnum = ActivityType.LOW_BATTERY;
                                    break;
                                case "GEOFENCE_ENTERED":
                                    activityTypeStringToEnum = ActivityType.GEOFENCE_ENTERED;
                                    break;
                                case "GEOFENCE_LEFT":
                                    activityTypeStringToEnum = ActivityType.GEOFENCE_LEFT;
                                    break;
                                case "DROPPED":
                                    activityTypeStringToEnum = ActivityType.DROPPED;
                                    break;
                                // Any text not written by __ActivityType_enumToString, such as
                                // "dropped" in lower case, throws here and fails the whole
                                // emission.
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string7));
                            }
                            // A NULL geofence_icon stays a null Emoji; any other value must parse
                            // exactly through stringToEnum.
                            Emoji emojiStringToEnum = cursorQuery.isNull(columnIndexOrThrow6) ? null
                                    : ActivityDaoImpl.stringToEnum(ActivityDaoImpl.this, cursorQuery.getString(columnIndexOrThrow6));
                            String string5 = cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7);
                            ActivityEntity activityEntity = new ActivityEntity(j, j2, string6, instant2, activityTypeStringToEnum, emojiStringToEnum, string5);
                            // Yields null when loadDevices found no Device row for this id,
                            // because the placeholder value is never replaced; callers of
                            // ActivityWithDevice must allow a null device.
                            Device device = longSparseArray.get(cursorQuery.getLong(columnIndexOrThrow2));
                            arrayList.add(new ActivityWithDevice(activityEntity, device));
                        }
                        // Marked successful only after every row has been converted, so a parse
                        // failure ends the transaction without committing.
                        ActivityDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursorQuery.close();
                    }
                } finally {
                    ActivityDaoImpl.this.__db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // Hands the acquired query back to Room's pool once the callable is
                // garbage-collected, since the query must outlive every emission of the Flow.
                roomSQLiteQueryAcquire.release();
            }
        });
    }

    /**
     * Fills the given map in place: each key is a Device id, and each value becomes the loaded
     * Device or stays null. Nothing is returned, so callers read the results from the same map.
     */
    public void loadDevices(@NonNull LongSparseArray<Device> longSparseArray) {
        Converters converters = this.__converters;
        // With no keys there is nothing to fetch, and this early return avoids building an "IN ()"
        // query.
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Larger key sets are fetched in chunks
        if (longSparseArray.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(longSparseArray, false, new SparseArrayHandler(this));
            return;
        }
        StringBuilder sbNewStringBuilder = StringUtil.newStringBuilder();
        // The column order in this list defines the fixed positions 0 to 62 that the loop reads by
        // index, so adding, removing or reordering a column means shifting every later index in
        // the loop.
        sbNewStringBuilder.append("SELECT `id`,`user_id`,`backend_id`,`profile_pic`,`notification_count`,`reg_code`,`last_cr_sent`,`tracking_mode`,`locating_interval`,`time_zone`,`language`,`sos_numbers`,`additional_numbers`,`name`,`last_profile_update`,`gender`,`ring_profile`,`hexColor`,`phoneNr`,`weight`,`stepLength`,`hearts`,`stepTarget`,`isLaidDownAlertActive`,`isLowBatteryAlertActive`,`isLocatingActive`,`isPoliceCallActive`,`isPhonebookActive`,`isStepCountEnabled`,`isDialPadEnabled`,`isAutomaticTimeChangeEnabled`,`isEmergencyAlertActive`,`device_type`,`generation`,`maxChatMessageLength`,`maxPhonebookEntries`,`maxAlarmTimes`,`maxSilenceTimes`,`hasChatName`,`hasTextChat`,`hasVoiceChat`,`hasEmojis`,`hasLaidDownAlert`,`hasLowBatteryAlert`,`hasHearts`,`hasBestFriend`,`hasStepTarget`,`hasStepCounter`,`hasLocatingSwitch`,`hasSilenceTime`,`hasCallButton`,`hasSilenceTimeSwitch`,`hasSilenceTimeWeekdays`,`hasPoliceCallSwitch`,`hasDialPadSwitch`,`hasPhonebookSwitch`,`hasLanguages`,`hasRingProfiles`,`hasPhonebookAvatars`,`hasAutomaticTimeChange`,`hasEmergencyAlert`,`maxGeofences`,`maxSchoolWayTimeLength` FROM `Device` WHERE `id` IN (");
        int size = longSparseArray.size();
        StringUtil.appendPlaceholders(sbNewStringBuilder, size);
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(sbNewStringBuilder.append(")").toString(), size);
        int i2 = 1;
        for (int i3 = 0; i3 < longSparseArray.size(); i3++) {
            // Binds the keys in map order, so key index i3 goes to parameter i3 + 1.
            roomSQLiteQueryAcquire.bindLong(i2, longSparseArray.keyAt(i3));
            i2++;
        }
        // Runs without its own transaction or cancellation signal; when called from the Flow it
        // runs inside that callable's transaction.
        Cursor cursorQuery = DBUtil.query(this.__db, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "id");
            // If the result has no id column, the method returns leaving every value null, and the
            // finally still closes the cursor.
            if (columnIndex == -1) {
                return;
            }
            while (cursorQuery.moveToNext()) {
                long j = cursorQuery.getLong(columnIndex);
                // Rows whose id was not requested are skipped, so only keys already present in the
                // map are ever written.
                if (!longSparseArray.containsKey(j)) {
                    continue;
                }
                // Position 0 is also `id`, so j2 normally equals j; it becomes the Device's own id
                // while j is the map key.
                long j2 = cursorQuery.getLong(0);
                Long lValueOf = cursorQuery.isNull(1) ? null : Long.valueOf(cursorQuery.getLong(1));
                String string5 = cursorQuery.isNull(2) ? null : cursorQuery.getString(2);
                String string6 = cursorQuery.isNull(3) ? null : cursorQuery.getString(3);
                converters.getClass();
                Uri uri = Converters.toUri(string6);
                int i6 = cursorQuery.getInt(4);
                String string7 = cursorQuery.isNull(5) ? null : cursorQuery.getString(5);
                // A NULL last_cr_sent is passed to the converter as a null Long.
                Instant instant3 = Converters.toInstant(cursorQuery.isNull(6) ? null : Long.valueOf(cursorQuery.getLong(6)));
                String string8 = cursorQuery.getString(7);
                // tracking_mode is read as non-null; NULL throws NullPointerException, and unknown
                // text throws IllegalArgumentException below.
                string8.getClass();
                TrackingMode trackingMode;
                switch (string8) {
                    case "NORMAL":
                        trackingMode = TrackingMode.NORMAL;
                        break;
                    case "SCHOOLWAY":
                        trackingMode = TrackingMode.SCHOOLWAY;
                        break;
                    case "EXPLORER":
                        trackingMode = TrackingMode.EXPLORER;
                        break;
                    case "UNKNOWN":
                        trackingMode = TrackingMode.UNKNOWN;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string8));
                }
                String string9 = cursorQuery.getString(8);
                // locating_interval must hold one of the five constant names exactly, otherwise
                // the load of the whole batch stops with an exception.
                string9.getClass();
                LocatingInterval locatingInterval;
                switch (string9) {
                    case "ONE_MINUTE":
                        locatingInterval = LocatingInterval.ONE_MINUTE;
                        break;
                    case "FIVE_MINUTES":
                        locatingInterval = LocatingInterval.FIVE_MINUTES;
                        break;
                    case "FIFTEEN_MINUTES":
                        locatingInterval = LocatingInterval.FIFTEEN_MINUTES;
                        break;
                    case "SIXTY_MINUTES":
                        locatingInterval = LocatingInterval.SIXTY_MINUTES;
                        break;
                    case "THIRTY_MINUTES":
                        locatingInterval = LocatingInterval.THIRTY_MINUTES;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string9));
                }
                String string10 = cursorQuery.isNull(9) ? null : cursorQuery.getString(9);
                // language must be non-null and valid; a bad value aborts this method partway,
                // leaving already-loaded entries filled and the rest null, before the exception
                // reaches the caller.
                DeviceLanguage deviceLanguageStringToEnum = __DeviceLanguage_stringToEnum(cursorQuery.getString(10));
                // sos_numbers and additional_numbers are stored as JSON text and parsed into
                // lists; NULL columns are passed as null to the converter.
                ArrayList<String> arrayListListFromJson = Converters.listFromJson(cursorQuery.isNull(11) ? null : cursorQuery.getString(11));
                ArrayList<String> arrayListListFromJson2 = Converters.listFromJson(cursorQuery.isNull(12) ? null : cursorQuery.getString(12));
                String string11 = cursorQuery.isNull(13) ? null : cursorQuery.getString(13);
                Instant instant4 = Converters.toInstant(cursorQuery.isNull(14) ? null : Long.valueOf(cursorQuery.getLong(14)));
                String string12 = cursorQuery.isNull(15) ? null : cursorQuery.getString(15);
                String string13 = cursorQuery.getString(16);
                string13.getClass();
                RingProfile ringProfile;
                switch (string13) {
                    case "SILENT":
                        ringProfile = RingProfile.SILENT;
                        break;
                    case "VIBRATE":
                        ringProfile = RingProfile.VIBRATE;
                        break;
                    case "RING":
                        ringProfile = RingProfile.RING;
                        break;
                    case "RING_AND_VIBRATE":
                        ringProfile = RingProfile.RING_AND_VIBRATE;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string13));
                }
                // Settings come from positions 8 to 31: 17 and 18 are nullable strings, 19 and 20
                // are floats, 21 and 22 are ints, and 23 to 31 are flags where any nonzero int,
                // such as 1 or 2, reads as true and 0 as false.
                DeviceSettings deviceSettings = new DeviceSettings(locatingInterval, string10, deviceLanguageStringToEnum, arrayListListFromJson, arrayListListFromJson2, string11, instant4, string12, ringProfile, cursorQuery.isNull(17) ? null : cursorQuery.getString(17), cursorQuery.isNull(18) ? null : cursorQuery.getString(18), cursorQuery.getFloat(19), cursorQuery.getFloat(20), cursorQuery.getInt(21), cursorQuery.getInt(22), cursorQuery.getInt(23) != 0, cursorQuery.getInt(24) != 0, cursorQuery.getInt(25) != 0, cursorQuery.getInt(26) != 0, cursorQuery.getInt(27) != 0, cursorQuery.getInt(28) != 0, cursorQuery.getInt(29) != 0, cursorQuery.getInt(30) != 0, cursorQuery.getInt(31) != 0);
                String string14 = cursorQuery.getString(32);
                // device_type is required; NULL or text other than TRACKER, WATCH or CARE stops
                // the load.
                string14.getClass();
                DeviceType deviceType;
                switch (string14) {
                    case "TRACKER":
                        deviceType = DeviceType.TRACKER;
                        break;
                    case "WATCH":
                        deviceType = DeviceType.WATCH;
                        break;
                    case "CARE":
                        deviceType = DeviceType.CARE;
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string14));
                }
                // Positions 32 to 62 feed DeviceConfig: 33 is a nullable string, 34 to 37 are
                // ints, and 38 to 55 are flags.
                String string15 = cursorQuery.isNull(33) ? null : cursorQuery.getString(33);
                int i7 = cursorQuery.getInt(34);
                int i8 = cursorQuery.getInt(35);
                int i9 = cursorQuery.getInt(36);
                int i10 = cursorQuery.getInt(37);
                boolean z = cursorQuery.getInt(38) != 0;
                boolean z2 = cursorQuery.getInt(39) != 0;
                boolean z3 = cursorQuery.getInt(40) != 0;
                boolean z4 = cursorQuery.getInt(41) != 0;
                boolean z5 = cursorQuery.getInt(42) != 0;
                boolean z6 = cursorQuery.getInt(43) != 0;
                boolean z7 = cursorQuery.getInt(44) != 0;
                boolean z8 = cursorQuery.getInt(45) != 0;
                boolean z9 = cursorQuery.getInt(46) != 0;
                boolean z10 = cursorQuery.getInt(47) != 0;
                boolean z11 = cursorQuery.getInt(48) != 0;
                boolean z12 = cursorQuery.getInt(49) != 0;
                boolean z13 = cursorQuery.getInt(50) != 0;
                boolean z14 = cursorQuery.getInt(51) != 0;
                boolean z15 = cursorQuery.getInt(52) != 0;
                boolean z16 = cursorQuery.getInt(53) != 0;
                boolean z17 = cursorQuery.getInt(54) != 0;
                boolean z18 = cursorQuery.getInt(55) != 0;
                // hasLanguages and hasRingProfiles hold serialized lists that the converters
                // parse; NULL columns are passed as null.
                ArrayList<DeviceLanguage> arrayListParseLanguages = Converters.parseLanguages(cursorQuery.isNull(56) ? null : cursorQuery.getString(56));
                ArrayList<RingProfile> arrayListParseRingProfiles = Converters.parseRingProfiles(cursorQuery.isNull(57) ? null : cursorQuery.getString(57));
                // The last five arguments come from positions 58 to 62: three flags, an int, and a
                // long read from maxSchoolWayTimeLength.
                DeviceConfig deviceConfig = new DeviceConfig(deviceType, string15, i7, i8, i9, i10, z, z2, z3, z4, z5, z6, z7, z8, z9, z10, z11, z12, z13, z14, z15, z16, z17, z18, arrayListParseLanguages, arrayListParseRingProfiles, cursorQuery.getInt(58) != 0, cursorQuery.getInt(59) != 0, cursorQuery.getInt(60) != 0, cursorQuery.getInt(61), cursorQuery.getLong(62));
                // Overwrites the null placeholder for key j, which is the value
                // observeActivitiesByDevices later reads for each activity row.
                longSparseArray.put(j, new Device(j2, lValueOf, string5, uri, i6, string7, instant3, trackingMode, deviceSettings, deviceConfig));
            }
        } finally {
            // Closing in finally also covers the early return when no id column exists and any
            // parse exception thrown inside the loop.
            cursorQuery.close();
        }
    }
}
