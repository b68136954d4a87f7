/*
 * Room DAO for RestTime rows: per-device and single-row reads, inserts, updates, deletes, and a
 * Flow that emits again when either table changes. All methods except the two upserts wrap their
 * SQL in a Callable, and the result reaches the caller through the Continuation. Every read that
 * returns RestTimeWithTimeAndDays follows the same steps: read the RestTime rows, collect their
 * time_and_days_id values as keys of a LongSparseArray, fill it with
 * __fetchRelationshipTimeAndDaysAsappWatchDataDaoTimeAndDays, then pair each row with its entry.
 * The adapters and the delete-by-device statement are built once and shared by all calls. The
 * upserts hand their work to withTransaction.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;

import java.time.LocalTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.resttime.RestTimeWithTimeAndDays;
import app.resttime.RestTime;
import app.data.entity.TimeAndDaysEntity;

/**
 * Room DAO for RestTime rows. Every call runs through CoroutinesRoom. Reads that pair rows with
 * TimeAndDaysEntity use a second IN query inside the same transaction.
 */
public final class RestTimeDaoImpl implements RestTimeDao {
    public final Converters __converter = new Converters();
    /**
     * Database that every query, transaction and shared statement of this class uses. The adapters
     * and the delete statement are bound to this same instance.
     */
    public final RoomDatabase __db;
    /**
     * Insert adapter whose insertAndReturnId supplies the row id that insertRestTime returns.
     */
    public final RestTimeInsertAdapter __insertionAdapterOfUpsertParams;
    /**
     * Update adapter used by updateRestTime for one entity and by updateMivaTo for a list. Rows
     * are matched by id.
     */
    public final RestTimeUpdateAdapter __updateAdapterOfUpsertParams;

    /**
     * Shared DELETE statement. deleteMivaToForDevice acquires it, binds the device id, and must
     * release it afterwards so the next call can reuse it.
     */
    public final RestTimeDeleteByDeviceStatement __preparedStmtOfDeleteByDevice;

    /**
     * Each adapter and shared statement is built once here against the given database and then
     * reused by every call.
     */
    public RestTimeDaoImpl(@NonNull final AbstractDB __db) {
        this.__db = __db;
        this.__insertionAdapterOfUpsertParams = new RestTimeInsertAdapter(__db);
        this.__updateAdapterOfUpsertParams = new RestTimeUpdateAdapter(__db);
        new RestTimeDeleteByTimeAndDaysStatement(__db);
        this.__preparedStmtOfDeleteByDevice = new RestTimeDeleteByDeviceStatement(__db);
    }

    @Override
    public Object insertRestTime(final RestTime restTime, final Continuation $completion) {
        // The true flag tells CoroutinesRoom that this Callable runs a transaction, so it is
        // dispatched on Room's transaction executor and not the query executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId returns the id of the new row. An OR ABORT conflict throws
                    // here, which skips setTransactionSuccessful, so endTransaction rolls the
                    // insert back.
                    final Long _result = __insertionAdapterOfUpsertParams.insertAndReturnId(restTime);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getMivaToForDevice(final long deviceId,
            final Continuation<? super List<RestTime>> $completion) {
        // Plain read with no relation lookup and no transaction, so it is passed the false flag.
        final String _sql = "SELECT * FROM RestTime WHERE device_id == ?";
        // The pooled statement is sized for one argument. It is released in the finally block
        // below because this Callable runs only once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // The signal lets Room cancel the running query when the caller's coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RestTime>>() {
            @NonNull
            @Override
            public List<RestTime> call() throws Exception {
                // Columns are looked up by name, so the reads below do not depend on the column
                // order of SELECT *. A missing column makes getColumnIndexOrThrow throw.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfTimeAndDaysId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_and_days_id");
                    // The list is sized from the row count. When no rows match, the result is an
                    // empty list, not null.
                    final List<RestTime> _result = new ArrayList<RestTime>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final String _tmpBackendId;
                        // backend_id is nullable, so a NULL cell becomes a null backendId rather
                        // than going through getString.
                        if (_cursor.isNull(_cursorIndexOfBackendId)) {
                            _tmpBackendId = null;
                        } else {
                            _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
                        }
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        // active is stored as an integer. A value of 0 reads as false, and any
                        // other value, such as 1 or 2, reads as true.
                        _tmpActive = _tmp != 0;
                        final long _tmpTimeAndDaysId;
                        _tmpTimeAndDaysId = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                        _result.add(new RestTime(_tmpId,_tmpDeviceId,_tmpBackendId,_tmpActive,_tmpTimeAndDaysId));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getRestTimeIdByBackendId(final String backendId,
            final Continuation $completion) {
        // Selects only the id column, so column 0 of the cursor is the id.
        final String _sql = "SELECT id FROM RestTime WHERE backend_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null backendId binds SQL NULL. In SQL, NULL == NULL is not true, so that query matches
        // no row and the result is null.
        if (backendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backendId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Long _result;
                    // Only the first row is read. There is no ORDER BY, so when several rows share
                    // a backend_id, SQLite decides which id comes back.
                    if (_cursor.moveToFirst()) {
                        final long _tmp;
                        _tmp = _cursor.getLong(0);
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertRestTime(final RestTime restTime,
            final Continuation<? super Unit> $completion) {
        // Runs RestTimeDao's default upsertRestTime through RestTimeTransaction inside one
        // suspending Room transaction. Any calls it makes on this DAO commit or roll back
        // together.
        return RoomDatabaseKt.withTransaction(__db, new RestTimeTransaction(this, restTime), $completion);
    }

    @Override
    public Object updateRestTime(final RestTime restTime,
            final Continuation<? super Unit> $completion) {
        // Runs as a transaction-flagged write, the same way insertRestTime does.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle matches the row by the entity's id. When no row has that id, nothing
                    // changes and no error is raised. The affected-row count that handle returns
                    // is dropped.
                    __updateAdapterOfUpsertParams.handle(restTime);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Flow that re-runs the query and emits a fresh list whenever RestTime or TimeAndDaysEntity change.
     * Each rest time comes with its TimeAndDaysEntity row.
     */
    @Override
    public Flow<List<RestTimeWithTimeAndDays>> observeMivaToForDevice(final long deviceId) {
        final String _sql = "SELECT * FROM RestTime WHERE device_id == ?";
        // This statement lives as long as the flow and is run again on every emission. For that
        // reason it is released in finalize and not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // Both tables must be listed. Otherwise an edit to a TimeAndDaysEntity row would not trigger a
        // new emission.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"TimeAndDays","RestTime"}, new Callable<List<RestTimeWithTimeAndDays>>() {
            @NonNull
            @Override
            public List<RestTimeWithTimeAndDays> call() throws Exception {
                // The parent query and the TimeAndDaysEntity lookup share one transaction, so the
                // related rows match the parent rows read.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                        final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfTimeAndDaysId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_and_days_id");
                        // First pass: collect each referenced TimeAndDaysEntity id as a key with a null
                        // value. Repeated ids collapse into one key.
                        final LongSparseArray<TimeAndDaysEntity> _collectionTimeAndDays = new LongSparseArray<TimeAndDaysEntity>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                            _collectionTimeAndDays.put(_tmpKey, null);
                        }
                        // Rewinds to before the first row so the second pass starts at row one.
                        // Without this, the next moveToNext would return false and the result
                        // would be empty.
                        _cursor.moveToPosition(-1);
                        // Replaces the null values in place with loaded rows. Ids with no
                        // TimeAndDaysEntity row stay null.
                        __fetchRelationshipTimeAndDaysAsappWatchDataDaoTimeAndDays(_collectionTimeAndDays);
                        final List<RestTimeWithTimeAndDays> _result = new ArrayList<RestTimeWithTimeAndDays>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final RestTime _tmpRestTime;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpDeviceId;
                            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                            final String _tmpBackendId;
                            if (_cursor.isNull(_cursorIndexOfBackendId)) {
                                _tmpBackendId = null;
                            } else {
                                _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
                            }
                            final boolean _tmpActive;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfActive);
                            _tmpActive = _tmp != 0;
                            final long _tmpTimeAndDaysId;
                            _tmpTimeAndDaysId = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                            _tmpRestTime = new RestTime(_tmpId,_tmpDeviceId,_tmpBackendId,_tmpActive,_tmpTimeAndDaysId);
                            final TimeAndDaysEntity _tmpTimeAndDaysRelation;
                            final long _tmpKey_1;
                            // Reads time_and_days_id again to find this row's related entity in
                            // the filled map. Rows that share an id get the same TimeAndDaysEntity
                            // instance.
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                            // Null when the referenced TimeAndDaysEntity row does not exist.
                            _tmpTimeAndDaysRelation = _collectionTimeAndDays.get(_tmpKey_1);
                            final RestTimeWithTimeAndDays _item;
                            _item = new RestTimeWithTimeAndDays(_tmpRestTime,_tmpTimeAndDaysRelation);
                            _result.add(_item);
                        }
                        // Marked successful only after every row is built. An exception while
                        // reading leaves the transaction unmarked, and endTransaction then rolls
                        // it back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            public final void finalize() {
                // Runs when the Callable object is garbage-collected. Only then does the statement
                // the flow kept re-running go back to the pool.
                _statement.release();
            }
        });
    }

    @Override
    public Object getRestTimeByBackendId(final String backendId,
            final Continuation<? super RestTime> $completion) {
        // Full-row version of getRestTimeIdByBackendId. The null-binding rule is the same: a null
        // backendId finds nothing and the result is null.
        final String _sql = "SELECT * FROM RestTime WHERE backend_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (backendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backendId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RestTime>() {
            @Nullable
            @Override
            public RestTime call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfTimeAndDaysId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_and_days_id");
                    final RestTime _result;
                    // Only the first matching row is mapped. Any later rows with the same
                    // backend_id are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final String _tmpBackendId;
                        if (_cursor.isNull(_cursorIndexOfBackendId)) {
                            _tmpBackendId = null;
                        } else {
                            _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
                        }
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        final long _tmpTimeAndDaysId;
                        _tmpTimeAndDaysId = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                        _result = new RestTime(_tmpId,_tmpDeviceId,_tmpBackendId,_tmpActive,_tmpTimeAndDaysId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Id of the first row that references this TimeAndDaysEntity id, or null when none.
     */
    @Override
    public Object getRestTimeIdByTimeAndDays(final long timeAndDaysId,
            final Continuation $completion) {
        final String _sql = "SELECT id FROM RestTime WHERE time_and_days_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeAndDaysId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs on the query executor without a transaction, like the other id lookups. The
        // statement is released right after the single run.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmp;
                        _tmp = _cursor.getLong(0);
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateMivaTo(final List<RestTime> mivaTo,
            final Continuation<? super Unit> $completion) {
        // One transaction covers the whole list. If the OR ABORT update of any entity throws, none
        // of the list's updates are kept. An empty list commits without changing anything.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds and runs the UPDATE once per entity, in list order.
                    __updateAdapterOfUpsertParams.handleMultiple(mivaTo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Rest time for this TimeAndDaysEntity id with its TimeAndDaysEntity row. Returns null when no row
     * matches.
     */
    @Override
    public Object getRestTimeByTimeAndDays(final long timeAndDaysId,
            final Continuation<? super RestTimeWithTimeAndDays> $completion) {
        final String _sql = "SELECT * FROM RestTime WHERE time_and_days_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeAndDaysId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Flagged true because the relation lookup below runs in its own explicit transaction.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<RestTimeWithTimeAndDays>() {
            @NonNull
            @Override
            public RestTimeWithTimeAndDays call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                        final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfTimeAndDaysId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_and_days_id");
                        final LongSparseArray<TimeAndDaysEntity> _collectionTimeAndDays = new LongSparseArray<TimeAndDaysEntity>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                            _collectionTimeAndDays.put(_tmpKey, null);
                        }
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipTimeAndDaysAsappWatchDataDaoTimeAndDays(_collectionTimeAndDays);
                        final RestTimeWithTimeAndDays _result;
                        // Only the first row becomes the result. Its TimeAndDaysEntity comes from
                        // the map filled above and is null if the referenced row does not exist.
                        if (_cursor.moveToFirst()) {
                            final RestTime _tmpRestTime;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpDeviceId;
                            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                            final String _tmpBackendId;
                            if (_cursor.isNull(_cursorIndexOfBackendId)) {
                                _tmpBackendId = null;
                            } else {
                                _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
                            }
                            final boolean _tmpActive;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfActive);
                            _tmpActive = _tmp != 0;
                            final long _tmpTimeAndDaysId;
                            _tmpTimeAndDaysId = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                            _tmpRestTime = new RestTime(_tmpId,_tmpDeviceId,_tmpBackendId,_tmpActive,_tmpTimeAndDaysId);
                            final TimeAndDaysEntity _tmpTimeAndDaysRelation;
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeAndDaysId);
                            _tmpTimeAndDaysRelation = _collectionTimeAndDays.get(_tmpKey_1);
                            _result = new RestTimeWithTimeAndDays(_tmpRestTime,_tmpTimeAndDaysRelation);
                        } else {
                            // No row has this time_and_days_id, so the result is null. The map
                            // stayed empty, so the fetch above returned without running a query.
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // Released right after this single run. The flow version keeps its
                        // statement until finalize.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteMivaToForDevice(final long deviceId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and released in the
                // outer finally. It goes back to the pool even when beginTransaction or the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDevice.acquire();
                int _argIndex = 1;
                // Binds the device id to the single placeholder of the DELETE.
                _stmt.bindLong(_argIndex, deviceId);
                try {
                    __db.beginTransaction();
                    try {
                        // Deletes every RestTime row of the device. Zero matching rows is not an
                        // error.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteByDevice.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object upsertRestTimeForTimeAndDays(final RestTime restTime,
            final Continuation $completion) {
        // Same transaction pattern as upsertRestTime, but the body run inside the transaction is a
        // RestTimeTransactionBlock built with this DAO and the entity.
        return RoomDatabaseKt.withTransaction(__db, new RestTimeTransactionBlock(0, this, restTime), $completion);
    }

    /**
     * Fills _map in place. Each key is a TimeAndDaysEntity id, and its value becomes the row with that
     * id. Keys with no row keep their current value.
     */
    public final void __fetchRelationshipTimeAndDaysAsappWatchDataDaoTimeAndDays(
            @NonNull final LongSparseArray<TimeAndDaysEntity> _map) {
        // No keys were requested, so no query is run and the map stays empty.
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch them in chunks.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (__mapArg) -> {
                __fetchRelationshipTimeAndDaysAsappWatchDataDaoTimeAndDays(__mapArg);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`start`,`end`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday` FROM `TimeAndDays` WHERE `id` IN (");
        final int _mapSize = _map.size();
        // Adds one placeholder per key, so 3 keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _mapSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _mapSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in LongSparseArray order, which sorts keys ascending. For keys {9, 4}, 4
        // is bound at index 1 and 9 at index 2.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Opens no transaction of its own. Callers in this class run it inside theirs, so it reads
        // the same state as their parent query.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // A result without an id column cannot be matched to keys, so the map is left as it
            // was.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed positions follow the column order of the SELECT list above. Changing
            // that list means changing these indices too.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfStart = 1;
            final int _cursorIndexOfEnd = 2;
            final int _cursorIndexOfMonday = 3;
            final int _cursorIndexOfTuesday = 4;
            final int _cursorIndexOfWednesday = 5;
            final int _cursorIndexOfThursday = 6;
            final int _cursorIndexOfFriday = 7;
            final int _cursorIndexOfSaturday = 8;
            final int _cursorIndexOfSunday = 9;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose id is not a requested key are skipped, so only asked-for entries are
                // written.
                if (_map.containsKey(_tmpKey)) {
                    final TimeAndDaysEntity _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final LocalTime _tmpStart;
                    final Integer _tmp;
                    // A NULL start reaches Converters.toLocalTime as a null Integer, not as 0. The
                    // end column is handled the same way.
                    if (_cursor.isNull(_cursorIndexOfStart)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfStart);
                    }
                    _tmpStart = Converters.toLocalTime(_tmp);
                    final LocalTime _tmpEnd;
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfEnd)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfEnd);
                    }
                    _tmpEnd = Converters.toLocalTime(_tmp_1);
                    final boolean _tmpMonday;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfMonday);
                    // Each day flag is stored as an integer: 0 means false and any other value
                    // means true.
                    _tmpMonday = _tmp_2 != 0;
                    final boolean _tmpTuesday;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfTuesday);
                    _tmpTuesday = _tmp_3 != 0;
                    final boolean _tmpWednesday;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfWednesday);
                    _tmpWednesday = _tmp_4 != 0;
                    final boolean _tmpThursday;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfThursday);
                    _tmpThursday = _tmp_5 != 0;
                    final boolean _tmpFriday;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfFriday);
                    _tmpFriday = _tmp_6 != 0;
                    final boolean _tmpSaturday;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfSaturday);
                    _tmpSaturday = _tmp_7 != 0;
                    final boolean _tmpSunday;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfSunday);
                    _tmpSunday = _tmp_8 != 0;
                    _item_1 = new TimeAndDaysEntity(_tmpId,_tmpStart,_tmpEnd,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                    // Overwrites this key's placeholder with the loaded entity.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
