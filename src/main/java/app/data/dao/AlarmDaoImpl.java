/*
 * Implements AlarmDao on Room. Suspend methods wrap their work in CoroutinesRoom.execute, the
 * observer builds a Flow that re-queries whenever Alarm or TimeAndDays change, and the upserts
 * hand a body to withTransaction. Reads go through readAlarms, which collects the time_and_days_id
 * values of all rows, fetches the matching TimeAndDays rows with one IN query in loadTimeAndDays,
 * then pairs each alarm with its row. readFirstAlarm wraps readAlarms for single lookups and
 * releases the query, while the Flow keeps its query until it is finalized. Writes use the insert
 * and update adapters and a shared delete statement, all built on the same database.
 */
package app.data.dao;

import android.database.Cursor;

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

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.alarm.Alarm;
import app.alarm.AlarmWithTimeAndDays;
import app.data.entity.TimeAndDaysEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the `Alarm` table. Reads that return AlarmWithTimeAndDays load the TimeAndDays rows
 * in a second query inside the same transaction.
 */
public final class AlarmDaoImpl implements AlarmDao {
    /**
     * The database that every adapter, statement and query here runs against; the constructor
     * receives it as an AbstractDB.
     */
    public final RoomDatabase database;

    public final AlarmInsertAdapter alarmInsertionAdapter;

    public final AlarmUpdateAdapter alarmUpdateAdapter;

    /**
     * A shared statement that is reused across calls: it must be taken with acquire and given back
     * with release, as deleteAlarmsForDevice does.
     */
    public final AlarmDeleteByDeviceStatement deleteByDeviceStatement;

    public AlarmDaoImpl(@NonNull AbstractDB abstractDB) {
        this.database = abstractDB;
        this.alarmInsertionAdapter = new AlarmInsertAdapter(abstractDB);
        this.alarmUpdateAdapter = new AlarmUpdateAdapter(abstractDB);
        this.deleteByDeviceStatement = new AlarmDeleteByDeviceStatement(abstractDB);
    }

    /**
     * Keys are TimeAndDaysEntity ids; their values are replaced by the loaded rows.
     */
    public final void loadTimeAndDays(@NonNull LongSparseArray<TimeAndDaysEntity> longSparseArray) {
        // No keys means no query, so an empty IN list is never built.
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Above Room's bind limit of 999 parameters, RelationUtil splits the keys into batches and
        // passes each batch to SparseArrayFunction, then puts the rows found back into this array;
        // 1200 keys run as batches of 999 and 201.
        if (longSparseArray.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(longSparseArray, false, new SparseArrayFunction(this));
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT `id`,`start`,`end`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday` FROM `TimeAndDays` WHERE `id` IN (");
        int size = longSparseArray.size();
        // Adds one placeholder per key, so three keys give IN (?,?,?); the loop below binds them
        // 1-based in key order.
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        for (int index = 0; index < size; index++) {
            acquire.bindLong(index + 1, longSparseArray.keyAt(index));
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // If the id column is absent, nothing is filled in and every key keeps its null value;
            // finally still closes the cursor and releases the query.
            int columnIndex = CursorUtil.getColumnIndex(query, "id");
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                long key = query.getLong(columnIndex);
                if (longSparseArray.containsKey(key)) {
                    // Only ids that were asked for are stored. Columns 0 to 9 are read by position
                    // in the order of the SELECT list, so changing that list means changing these
                    // indexes; any non-zero day flag reads as true.
                    longSparseArray.put(key, new TimeAndDaysEntity(query.getLong(0),
                            Converters.toLocalTime(query.isNull(1) ? null : Integer.valueOf(query.getInt(1))),
                            Converters.toLocalTime(query.isNull(2) ? null : Integer.valueOf(query.getInt(2))),
                            query.getInt(3) != 0, query.getInt(4) != 0, query.getInt(5) != 0, query.getInt(6) != 0,
                            query.getInt(7) != 0, query.getInt(8) != 0, query.getInt(9) != 0));
                }
            }
        } finally {
            query.close();
            // This method acquired the query, so it releases it, after the cursor is closed.
            acquire.release();
        }
    }

    /**
     * Reads every Alarm row of the query with its TimeAndDays row. Runs inside the caller's
     * transaction.
     */
    public final List<AlarmWithTimeAndDays> readAlarms(RoomSQLiteQuery acquire) {
        Cursor query = DBUtil.query(this.database, acquire, true, null);
        try {
            // A missing column throws here before any row is read, whereas loadTimeAndDays returns
            // quietly.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "device_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "backend_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "active");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "time_and_days_id");
            // First pass: one key per distinct time_and_days_id, so three alarms that share id 4
            // cause a single lookup of 4.
            LongSparseArray<TimeAndDaysEntity> longSparseArray = new LongSparseArray<>();
            while (query.moveToNext()) {
                longSparseArray.put(query.getLong(columnIndexOrThrow5), null);
            }
            // Rewinds to before the first row; without this the second loop would see no rows and
            // the list would come back empty.
            query.moveToPosition(-1);
            loadTimeAndDays(longSparseArray);
            ArrayList<AlarmWithTimeAndDays> arrayList = new ArrayList<>(query.getCount());
            // Second pass: each alarm gets the row loaded for its time_and_days_id, or null when
            // no TimeAndDays row has that id.
            while (query.moveToNext()) {
                Alarm alarm = new Alarm(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0, query.getLong(columnIndexOrThrow5));
                arrayList.add(new AlarmWithTimeAndDays(alarm, longSparseArray.get(query.getLong(columnIndexOrThrow5))));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here; the caller owns the query and releases it.
            query.close();
        }
    }

    /**
     * The first alarm of the query, or null, read in one transaction and released afterwards.
     */
    public final Object readFirstAlarm(final RoomSQLiteQuery acquire, Continuation continuation) {
        // The true flag asks Room to run in a transaction context, the callable also opens its own
        // transaction, and the cancellation signal lets a cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<AlarmWithTimeAndDays>() {
            @Override
            public AlarmWithTimeAndDays call() {
                AlarmDaoImpl.this.database.beginTransaction();
                try {
                    List<AlarmWithTimeAndDays> alarms = AlarmDaoImpl.this.readAlarms(acquire);
                    AlarmDaoImpl.this.database.setTransactionSuccessful();
                    // With several matching rows only the first in cursor order is returned; no
                    // rows give null.
                    return alarms.isEmpty() ? null : alarms.get(0);
                } finally {
                    AlarmDaoImpl.this.database.endTransaction();
                    // Release comes after endTransaction and runs even when reading throws, so the
                    // query is returned exactly once per call.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAlarm(Alarm alarm, Continuation<? super Unit> continuation) {
        // The insert itself is carried out by DaoQueryCallable, run in a transaction context
        // because of the true flag.
        return CoroutinesRoom.execute(this.database, true, new DaoQueryCallable(1, this, alarm), continuation);
    }

    @Override
    public Object getAlarmByTimeAndDays(long timeAndDaysId, Continuation<? super AlarmWithTimeAndDays> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Alarm WHERE time_and_days_id == ?", 1);
        acquire.bindLong(1, timeAndDaysId);
        // readFirstAlarm releases this query, so it is not released here.
        return readFirstAlarm(acquire, continuation);
    }

    @Override
    public Object updateAlarm(final Alarm alarm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                AlarmDaoImpl.this.database.beginTransaction();
                try {
                    // The update runs in its own transaction, so a failure ends it without
                    // committing.
                    AlarmDaoImpl.this.alarmUpdateAdapter.handle(alarm);
                    AlarmDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AlarmDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<AlarmWithTimeAndDays>> observeAlarmsForDevice(long deviceId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Alarm WHERE device_id == ?", 1);
        acquire.bindLong(1, deviceId);
        // Listing both tables makes the flow emit again when either one changes, so editing an
        // alarm's time or days refreshes the list, not only changes to the Alarm row.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"TimeAndDays", "Alarm"}, new Callable<List<AlarmWithTimeAndDays>>() {
            @Override
            @NonNull
            public List<AlarmWithTimeAndDays> call() {
                AlarmDaoImpl.this.database.beginTransaction();
                try {
                    List<AlarmWithTimeAndDays> alarms = AlarmDaoImpl.this.readAlarms(acquire);
                    AlarmDaoImpl.this.database.setTransactionSuccessful();
                    return alarms;
                } finally {
                    AlarmDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // Each emission of the flow reuses the query, so it is released only here.
                acquire.release();
            }
        });
    }

    @Override
    public Object getAlarmIdByBackendId(String backendId, Continuation<? super Long> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM Alarm WHERE backend_id == ?", 1);
        if (backendId == null) {
            // A null id is bound as SQL NULL; because = NULL is never true, no row matches it.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, backendId);
        }
        // This read runs outside a transaction; DaoTaskCallable performs it with the bound query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new DaoTaskCallable(5, this, acquire), continuation);
    }

    @Override
    public Object getAlarmIdByTimeAndDays(long timeAndDaysId, Continuation<? super Long> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id FROM Alarm WHERE time_and_days_id == ?", 1);
        acquire.bindLong(1, timeAndDaysId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new DaoTaskCallable(5, this, acquire), continuation);
    }

    @Override
    public Object getAlarmByBackendId(String backendId, Continuation<? super AlarmWithTimeAndDays> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Alarm WHERE backend_id == ?", 1);
        if (backendId == null) {
            // A null id is bound as SQL NULL, which no row can equal, so readFirstAlarm then
            // returns null.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, backendId);
        }
        return readFirstAlarm(acquire, continuation);
    }

    @Override
    public Object deleteAlarmsForDevice(final long deviceId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // The statement is taken before the transaction and given back in the outer
                // finally, so it returns to the pool even if beginTransaction or the delete
                // throws.
                SupportSQLiteStatement acquire = AlarmDaoImpl.this.deleteByDeviceStatement.acquire();
                acquire.bindLong(1, deviceId);
                try {
                    AlarmDaoImpl.this.database.beginTransaction();
                    try {
                        // Removes every alarm of the device; zero matching rows is not an error.
                        acquire.executeUpdateDelete();
                        AlarmDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AlarmDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    AlarmDaoImpl.this.deleteByDeviceStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object upsertAlarmForTimeAndDays(Alarm alarm, Continuation<? super Unit> continuation) {
        // Everything DispatchFunction does runs in one suspending transaction, so its steps commit
        // together or not at all.
        return RoomDatabaseKt.withTransaction(this.database, new DispatchFunction(0, this, alarm), continuation);
    }

    @Override
    public Object upsertAlarm(Alarm alarm, Continuation<? super Unit> continuation) {
        // EntityTransactionFunction's steps likewise share one transaction and commit together or
        // not at all.
        return RoomDatabaseKt.withTransaction(this.database, new EntityTransactionFunction(this, alarm), continuation);
    }
}
