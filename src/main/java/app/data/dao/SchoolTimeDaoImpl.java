/*
 * Implements SchoolTimeDao on Room. Methods that take a Continuation pass a Callable or a
 * transaction block to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction.
 * getSchoolTimesByDeviceId instead returns a Flow that re-runs its query whenever the TimeAndDays
 * or SchoolTime tables change. Reads that return SchoolTimeWithTimeAndDays run two queries in one
 * transaction. They collect time_and_days_id values from the SchoolTime cursor into a
 * LongSparseArray, let loadTimeAndDays fill it, then rewind the cursor and pair each row with its
 * entry. Updates go through the update adapter built in the constructor; inserts and upserts go
 * through helper callables and blocks that receive this DAO.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import kotlin.Unit;

import com.sylerix.watch.data.database.AbstractDB;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import converter.Converters;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.time.LocalTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.entity.TimeAndDaysEntity;

import app.data.entity.SchoolTimeEntity;
import app.data.entity.SchoolTimeWithTimeAndDays;

/**
 * Room DAO for SchoolTime rows. Each row is paired with the TimeAndDaysEntity row named by its
 * time_and_days_id.
 */
public final class SchoolTimeDaoImpl implements SchoolTimeDao {
    /**
     * The same database every query, transaction and helper callable in this class runs against.
     */
    public final RoomDatabase database;
    /**
     * Applied to an entity by updateSchoolTime through handle.
     */
    public final SchoolTimeUpdateAdapter deletionOrUpdateAdapter;
    public final SchoolTimeInsertAdapter insertionAdapter;
    public final Converters timeConverter = new Converters();

    public SchoolTimeDaoImpl(@NonNull AbstractDB abstractDB) {
        this.database = abstractDB;
        this.insertionAdapter = new SchoolTimeInsertAdapter(abstractDB);
        this.deletionOrUpdateAdapter = new SchoolTimeUpdateAdapter(abstractDB);
        new SchoolTimeDeleteStatement(abstractDB);
    }

    /**
     * Keys are TimeAndDaysEntity ids. Values are replaced by the loaded rows, and keys with no matching
     * row keep their old value. An empty map runs no query.
     */
    public final void loadTimeAndDays(@NonNull LongSparseArray<TimeAndDaysEntity> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Too many keys for a single query: fetch in chunks.
        if (longSparseArray.size() > 999) {
            // recursiveFetchLongSparseArray splits the map into smaller maps and runs
            // ArrayFillAction on each part, which keeps every query within SQLite's default cap of
            // 999 bound variables.
            RelationUtil.recursiveFetchLongSparseArray(longSparseArray, false, new ArrayFillAction(this));
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT `id`,`start`,`end`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday` FROM `TimeAndDays` WHERE `id` IN (");
        int size = longSparseArray.size();
        // Writes size comma-separated placeholders; for example 3 keys give IN (?,?,?).
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        // Bind indexes are 1-based, so the key at map index 0 goes to argument 1.
        int argIndex = 1;
        for (int index = 0; index < longSparseArray.size(); index++) {
            acquire.bindLong(argIndex, longSparseArray.keyAt(index));
            argIndex++;
        }
        // The cursor is neither copied nor cancellable, and the finally below always closes it.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "id");
            // Without an id column nothing is filled and every key keeps its old value.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                long key = query.getLong(columnIndex);
                if (longSparseArray.containsKey(key)) {
                    // Fields are read by fixed positions 0 to 9, matching the order of the SELECT
                    // list rather than column names.
                    long id = query.getLong(0);
                    // A null start or end column is passed to Converters.toLocalTime as a null
                    // Integer instead of 0.
                    Integer start = query.isNull(1) ? null : Integer.valueOf(query.getInt(1));
                    LocalTime schoolStart = Converters.toLocalTime(start);
                    LocalTime schoolEnd = Converters.toLocalTime(query.isNull(2) ? null : Integer.valueOf(query.getInt(2)));
                    // Weekday flags are stored as integers: 0 reads as false and any other value,
                    // such as 1 or 2, reads as true.
                    boolean monday = query.getInt(3) != 0;
                    boolean tuesday = query.getInt(4) != 0;
                    boolean wednesday = query.getInt(5) != 0;
                    boolean thursday = query.getInt(6) != 0;
                    boolean friday = query.getInt(7) != 0;
                    boolean saturday = query.getInt(8) != 0;
                    boolean sunday = query.getInt(9) != 0;
                    // Replaces the placeholder for this key in place, so callers read results from
                    // the same map they passed in.
                    longSparseArray.put(key, new TimeAndDaysEntity(id, schoolStart, schoolEnd, monday, tuesday, wednesday, thursday, friday, saturday, sunday));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Runs outside a transaction (false) with a cancellation signal; LongResultCallable receives
     * this DAO and the bound query and runs it.
     */
    @Override
    public Object getIdByBackendId(String str, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM SchoolTime WHERE backend_id == ?", 1);
        // A null backend_id binds SQL NULL, and backend_id == NULL is never true in SQL, so this
        // lookup matches no row.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new LongResultCallable(0, this, acquire), continuation);
    }

    @Override
    public Object getIdByTimeAndDaysId(long timeAndDaysId, Continuation continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM SchoolTime WHERE time_and_days_id == ?", 1);
        acquire.bindLong(1, timeAndDaysId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new DaoTaskCallable2(2, this, acquire), continuation);
    }

    @Override
    public Object getSchoolTimeByBackendId(String str, Continuation<? super SchoolTimeWithTimeAndDays> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SchoolTime WHERE backend_id == ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Runs in a transaction because loading TimeAndDaysEntity is a second query, and both reads must
        // see the same data.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<SchoolTimeWithTimeAndDays>() {
            @Override
            @Nullable
            public SchoolTimeWithTimeAndDays call() throws Exception {
                SchoolTimeWithTimeAndDays schoolTimeWithTimeAndDays;
                SchoolTimeDaoImpl.this.database.beginTransaction();
                try {
                    schoolTimeWithTimeAndDays = null;
                    // The first pass only gathers keys; the cursor is read again after the related
                    // rows are loaded.
                    Cursor query = DBUtil.query(SchoolTimeDaoImpl.this.database, acquire, true, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "device_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "backend_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "active");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "time_and_days_id");
                        // Each row adds its time_and_days_id with a null placeholder. Duplicate
                        // ids collapse into one key, so each TimeAndDays row is fetched once.
                        LongSparseArray<TimeAndDaysEntity> longSparseArray = new LongSparseArray<>();
                        while (query.moveToNext()) {
                            longSparseArray.put(query.getLong(columnIndexOrThrow5), null);
                        }
                        // Rewinds the cursor to before the first row, because the key pass left it
                        // past the last one.
                        query.moveToPosition(-1);
                        SchoolTimeDaoImpl.this.loadTimeAndDays(longSparseArray);
                        // Only the first matching row is used. For example, if two rows share this
                        // backend_id, the second is ignored; with none, the result stays null.
                        if (query.moveToFirst()) {
                            // backend_id may be null; active reads as true for any nonzero value.
                            SchoolTimeEntity deleteParams = new SchoolTimeEntity(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.getLong(columnIndexOrThrow5));
                            // get returns null when no TimeAndDaysEntity row exists for this id.
                            schoolTimeWithTimeAndDays = new SchoolTimeWithTimeAndDays(deleteParams, longSparseArray.get(query.getLong(columnIndexOrThrow5)));
                        }
                        SchoolTimeDaoImpl.this.database.setTransactionSuccessful();
                        return schoolTimeWithTimeAndDays;
                    } finally {
                        query.close();
                        // The query is released after this single run, so this Callable object is
                        // meant to be called only once.
                        acquire.release();
                    }
                } finally {
                    SchoolTimeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSchoolTimeByTimeAndDaysId(long timeAndDaysId, Continuation<? super SchoolTimeWithTimeAndDays> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SchoolTime WHERE time_and_days_id == ?", 1);
        acquire.bindLong(1, timeAndDaysId);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<SchoolTimeWithTimeAndDays>() {
            @Override
            @NonNull
            public SchoolTimeWithTimeAndDays call() throws Exception {
                SchoolTimeWithTimeAndDays schoolTimeWithTimeAndDays;
                SchoolTimeDaoImpl.this.database.beginTransaction();
                try {
                    schoolTimeWithTimeAndDays = null;
                    Cursor query = DBUtil.query(SchoolTimeDaoImpl.this.database, acquire, true, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "device_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "backend_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "active");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "time_and_days_id");
                        LongSparseArray<TimeAndDaysEntity> longSparseArray = new LongSparseArray<>();
                        while (query.moveToNext()) {
                            longSparseArray.put(query.getLong(columnIndexOrThrow5), null);
                        }
                        query.moveToPosition(-1);
                        SchoolTimeDaoImpl.this.loadTimeAndDays(longSparseArray);
                        if (query.moveToFirst()) {
                            SchoolTimeEntity deleteParams = new SchoolTimeEntity(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.getLong(columnIndexOrThrow5));
                            schoolTimeWithTimeAndDays = new SchoolTimeWithTimeAndDays(deleteParams, longSparseArray.get(query.getLong(columnIndexOrThrow5)));
                        }
                        SchoolTimeDaoImpl.this.database.setTransactionSuccessful();
                        return schoolTimeWithTimeAndDays;
                    } finally {
                        query.close();
                        acquire.release();
                    }
                } finally {
                    SchoolTimeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<SchoolTimeWithTimeAndDays>> getSchoolTimesByDeviceId(long deviceId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SchoolTime WHERE device_id == ?", 1);
        acquire.bindLong(1, deviceId);
        // The table-name array decides which writes trigger a re-query: changes to TimeAndDays
        // matter too, because their rows are paired into the result.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"TimeAndDays", "SchoolTime"}, new Callable<List<SchoolTimeWithTimeAndDays>>() {
            @Override
            @NonNull
            public List<SchoolTimeWithTimeAndDays> call() throws Exception {
                SchoolTimeDaoImpl.this.database.beginTransaction();
                try {
                    Cursor query = DBUtil.query(SchoolTimeDaoImpl.this.database, acquire, true, null);
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "device_id");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "backend_id");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "active");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "time_and_days_id");
                        LongSparseArray<TimeAndDaysEntity> longSparseArray = new LongSparseArray<>();
                        while (query.moveToNext()) {
                            longSparseArray.put(query.getLong(columnIndexOrThrow5), null);
                        }
                        query.moveToPosition(-1);
                        SchoolTimeDaoImpl.this.loadTimeAndDays(longSparseArray);
                        // Sized to the row count: one element per SchoolTime row, kept in cursor
                        // order.
                        ArrayList<SchoolTimeWithTimeAndDays> arrayList = new ArrayList<>(query.getCount());
                        while (query.moveToNext()) {
                            SchoolTimeEntity deleteParams = new SchoolTimeEntity(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.getLong(columnIndexOrThrow5));
                            // The pair's TimeAndDays part is null when no row exists for that id.
                            arrayList.add(new SchoolTimeWithTimeAndDays(deleteParams, longSparseArray.get(query.getLong(columnIndexOrThrow5))));
                        }
                        SchoolTimeDaoImpl.this.database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        query.close();
                    }
                } finally {
                    SchoolTimeDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // The query is shared by every emission, so it is released only when the callable
                // is finalized, not after each run.
                acquire.release();
            }
        });
    }

    @Override
    public Object insertSchoolTime(SchoolTimeEntity deleteParams, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(7, this, deleteParams), continuation);
    }

    @Override
    public Object updateSchoolTime(final SchoolTimeEntity deleteParams, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                SchoolTimeDaoImpl.this.database.beginTransaction();
                try {
                    // handle applies the update adapter to this one entity. If it throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back.
                    SchoolTimeDaoImpl.this.deletionOrUpdateAdapter.handle(deleteParams);
                    SchoolTimeDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SchoolTimeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertSchoolTime(SchoolTimeEntity deleteParams, Continuation<? super Unit> continuation) {
        // withTransaction runs the DaoTransactionBlock as one suspending transaction, so its work
        // commits or rolls back together.
        return RoomDatabaseKt.withTransaction(this.database, new DaoTransactionBlock(1, this, deleteParams), continuation);
    }

    @Override
    public Object upsertSchoolTimeForTimeAndDays(SchoolTimeEntity deleteParams, Continuation continuation) {
        // Same transactional wrapping as upsertSchoolTime, but with a TransactionFunction block.
        return RoomDatabaseKt.withTransaction(this.database, new TransactionFunction(1, this, deleteParams), continuation);
    }
}
