/*
 * Implements GeofenceDao on top of a Room database: it maps rows of the Geofence table to Geofence
 * objects and, for most reads, pairs each with the TimeAndDaysEntity row named by its time_id.
 * Writes go through three adapters built once in the constructor and run on Room's coroutine
 * executor inside a transaction. Reads either run once as suspend calls or come back as Flows that
 * re-run when TimeAndDays or Geofence changes. Every relation read follows the same order: collect
 * time_id keys in a first cursor pass, rewind, fill them with one batched query through
 * __fetchRelationshipTimeAndDays, then build results in a second pass. The emoji column holds
 * Emoji constant names, translated both ways by the two static switch helpers, and an unknown name
 * throws.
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

import com.sylerix.watch.data.database.AbstractDB;
import com.sylerix.watch.utils.Emoji;

import converter.Converters;

import geofence.Geofence;
import geofence.GeofenceWithTime;

import java.time.LocalTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.data.entity.TimeAndDaysEntity;

/**
 * Room DAO for the Geofence table. Queries that return GeofenceWithTime also resolve each row's
 * time_id to its TimeAndDaysEntity row.
 */
public final class GeofenceDaoImpl implements GeofenceDao {
    public final Converters __timeConverter = new Converters();
    /**
     * Database handle that every query, transaction and flow in this DAO runs against; the
     * constructor takes an AbstractDB and keeps it as a RoomDatabase.
     */
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and kept for the DAO's lifetime, so repeated writes reuse the
     * same adapter instead of building one per call.
     */
    public final GeofenceInsertionAdapter __insertionAdapterOfGeofence;
    /**
     * Used only by deleteGeofence, which calls handle on it inside its own transaction.
     */
    public final DeleteOrUpdateAdapter __deleteAdapterOfGeofence;
    /**
     * Used only by updateGeofence, which calls handle on it inside its own transaction.
     */
    public final GeofenceUpdateAdapter __updateAdapterOfGeofence;

    /**
     * The DAO must be built with the same database that later runs its queries, because each
     * adapter is bound to that database here. The insertion and update adapters also receive this
     * DAO; the delete adapter gets only the database and the argument 0.
     */
    public GeofenceDaoImpl(@NonNull final AbstractDB __db) {
        this.__db = __db;
        this.__insertionAdapterOfGeofence = new GeofenceInsertionAdapter(this, __db);
        this.__deleteAdapterOfGeofence = new DeleteOrUpdateAdapter(__db, 0);
        this.__updateAdapterOfGeofence = new GeofenceUpdateAdapter(this, __db);
    }

    /**
     * Suspend-style entry seen from Java: the Object return is either Unit or the coroutine
     * suspension marker, and the result is delivered through the Continuation argument.
     */
    @Override
    public Object updateGeofence(final Geofence geofence,
                                 final Continuation<? super Unit> arg1) {
        // Passing true asks CoroutinesRoom to run the Callable on Room's transaction executor, so
        // this write does not run on the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The explicit transaction means a failure inside handle skips
                // setTransactionSuccessful, and endTransaction in the finally block then rolls the
                // update back.
                __db.beginTransaction();
                try {
                    __updateAdapterOfGeofence.handle(geofence);
                    // Marks the work for commit only after handle returned normally; the commit
                    // itself happens in endTransaction below.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and failure, so the transaction is always closed and
                    // the database is not left holding it open.
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object insertGeofence(final Geofence geofence, final Continuation<? super Long> arg1) {
        // The insert body lives in DatabaseCallable, built with the selector 0, this DAO and the
        // geofence; this method only schedules it on the transaction executor and hands the
        // resulting Long to the continuation.
        return CoroutinesRoom.execute(__db, true, new DatabaseCallable(0, this, geofence), arg1);
    }

    @Override
    public Object deleteGeofence(final Geofence geofence, final Continuation<? super Unit> arg1) {
        // Same transaction pattern as updateGeofence, but with the delete adapter; a handle
        // failure rolls back and the exception reaches the caller through the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deleteAdapterOfGeofence.handle(geofence);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Returns a Flow that yields null while no row has this id, and a fresh GeofenceWithTime after
     * each change to either table.
     */
    @Override
    public Flow<GeofenceWithTime> observeGeofence(final long id) {
        final String _sql = "SELECT * FROM Geofence WHERE id == ?";
        // The statement is acquired once, outside the Callable, because the flow reuses it on
        // every re-run; releasing it after the first run would break later emissions.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQL parameter positions start at 1, so the single id goes into slot 1.
        _statement.bindLong(_argIndex, id);
        // The flow re-runs this query whenever either listed table changes, because the result
        // joins Geofence rows with their TimeAndDaysEntity rows. The true flag makes each run a
        // transaction.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"TimeAndDays","Geofence"}, new Callable<GeofenceWithTime>() {
            @Override
            @Nullable
            public GeofenceWithTime call() throws Exception {
                // The Geofence read and the TimeAndDaysEntity lookup share one transaction so both see
                // the same state. The transaction only reads, so commit or rollback leaves the
                // data the same.
                __db.beginTransaction();
                try {
                    // The query runs inside the transaction opened above, so it reads the same
                    // snapshot as the TimeAndDaysEntity lookup made later in this call.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        // Columns are looked up by name rather than assumed positions;
                        // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                        // missing from the result.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                        final int _cursorIndexOfTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_id");
                        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_in_m");
                        final int _cursorIndexOfPositionLat = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lat");
                        final int _cursorIndexOfPositionLon = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lon");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                        final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
                        final int _cursorIndexOfDeleteOnNextLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_on_next_load");
                        // Placeholder map keyed by time_id; each value starts as null and is
                        // replaced by __fetchRelationshipTimeAndDays when a matching row exists.
                        final LongSparseArray<TimeAndDaysEntity> _collectionTimeAndDays = new LongSparseArray<TimeAndDaysEntity>();
                        // First pass, used only to gather keys. Rows with a null time_id add
                        // nothing, and repeated ids collapse into one entry, so rows with time_id
                        // 5, 5 and null leave the map holding just 5.
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey != null) {
                                _collectionTimeAndDays.put(_tmpKey, null);
                            }
                        }
                        // Rewinds to before the first row so the cursor can be walked again once
                        // the relation map is filled.
                        _cursor.moveToPosition(-1);
                        // Loads all referenced TimeAndDaysEntity rows in one IN query rather than one
                        // query per geofence.
                        __fetchRelationshipTimeAndDays(_collectionTimeAndDays);
                        final GeofenceWithTime _result;
                        // Only the first matching row is used; if the query returned several, the
                        // rest would be ignored.
                        if (_cursor.moveToFirst()) {
                            final Geofence _tmpGeofence;
                            // Nullable columns (backend_id, time_id, name) are checked with isNull
                            // and become null. Integer flags count as true when non-zero, so 2
                            // reads as true like 1. The emoji text goes through __stringToEmoji,
                            // which throws on a name it does not know.
                            _tmpGeofence = new Geofence(_cursor.getLong(_cursorIndexOfId),_cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId),_cursor.getLong(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfTimeId) ? null : _cursor.getLong(_cursorIndexOfTimeId),_cursor.getInt(_cursorIndexOfRadius),_cursor.getDouble(_cursorIndexOfPositionLat),_cursor.getDouble(_cursorIndexOfPositionLon),_cursor.getInt(_cursorIndexOfActive) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),__stringToEmoji(GeofenceDaoImpl.this, _cursor.getString(_cursorIndexOfEmoji)),_cursor.getInt(_cursorIndexOfHasChanges) != 0,_cursor.getInt(_cursorIndexOfDeleteOnNextLoad) != 0);
                            final TimeAndDaysEntity _tmpTimeAndDays;
                            final Long _tmpKey_1;
                            // The key is read again from the current row instead of reused from
                            // the first pass, because that loop's variable belongs to whichever
                            // row came last.
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey_1 != null) {
                                // This may still be null when time_id refers to a TimeAndDaysEntity row
                                // that does not exist.
                                _tmpTimeAndDays = _collectionTimeAndDays.get(_tmpKey_1);
                            } else {
                                // A geofence with no time_id is still returned, just with no
                                // TimeAndDaysEntity attached.
                                _tmpTimeAndDays = null;
                            }
                            _result = new GeofenceWithTime(_tmpGeofence,_tmpTimeAndDays);
                        } else {
                            _result = null;
                        }
                        // Reached only after the result is built; any exception above skips it and
                        // the read-only transaction simply ends.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed on every exit path, but the statement is kept for
                        // the flow's next run.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The shared statement is released only when this Callable is garbage collected, since
            // the flow may run it any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * One-shot read of the bare Geofence without its TimeAndDaysEntity. It returns null through
     * the continuation when no row has this id.
     */
    @Override
    public Object getGeofenceById(final long id, final Continuation<? super Geofence> arg1) {
        final String _sql = "SELECT * FROM Geofence WHERE id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The cancellation signal lets a cancelled coroutine abort the running SQLite query
        // instead of waiting for it.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction executor is requested: this reads a single table, so it needs
        // no consistent multi-query snapshot.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Geofence>() {
            @Override
            @NonNull
            public Geofence call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_id");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_in_m");
                    final int _cursorIndexOfPositionLat = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lat");
                    final int _cursorIndexOfPositionLon = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lon");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                    final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
                    final int _cursorIndexOfDeleteOnNextLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_on_next_load");
                    final Geofence _result;
                    if (_cursor.moveToFirst()) {
                        // Builds the object with the same column-to-argument mapping as the
                        // relation reads, including the throwing emoji conversion.
                        _result = new Geofence(_cursor.getLong(_cursorIndexOfId),_cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId),_cursor.getLong(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfTimeId) ? null : _cursor.getLong(_cursorIndexOfTimeId),_cursor.getInt(_cursorIndexOfRadius),_cursor.getDouble(_cursorIndexOfPositionLat),_cursor.getDouble(_cursorIndexOfPositionLon),_cursor.getInt(_cursorIndexOfActive) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),__stringToEmoji(GeofenceDaoImpl.this, _cursor.getString(_cursorIndexOfEmoji)),_cursor.getInt(_cursorIndexOfHasChanges) != 0,_cursor.getInt(_cursorIndexOfDeleteOnNextLoad) != 0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // In a one-shot query the statement is released right after its single run,
                    // together with the cursor.
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Looks up only the local id column for a backend id; reading the cursor is left to
     * IdQueryCallable, built with this DAO, the statement and the argument 1.
     */
    @Override
    public Object getGeofenceIdByBackendId(final String backendId,
                                           final Continuation<? super Long> arg1) {
        final String _sql = "SELECT id FROM Geofence WHERE backend_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null backendId is bound as SQL NULL. Since NULL == NULL is not true in SQL, that
        // comparison matches no row.
        if (backendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backendId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new IdQueryCallable(this, _statement, 1), arg1);
    }

    @Override
    public Object upsertGeofence(final Geofence geofence, final Continuation<? super Long> arg1) {
        // Room's withTransaction runs the whole ConfigLambda body for this geofence as one
        // transaction, so all of its database steps commit together or none do.
        return RoomDatabaseKt.withTransaction(__db, new ConfigLambda(this, geofence), arg1);
    }

    /**
     * A device with several geofences gets one list entry per matching row, in the order SQLite
     * returns them.
     */
    @Override
    public Flow<List<GeofenceWithTime>> observeGeofencesByDevice(final long deviceId) {
        final String _sql = "SELECT * FROM Geofence WHERE device_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // Emits a new list whenever Geofence or TimeAndDaysEntity changes. A device with no geofences
        // yields an empty list, not null.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"TimeAndDays","Geofence"}, new Callable<List<GeofenceWithTime>>() {
            @Override
            @NonNull
            public List<GeofenceWithTime> call() throws Exception {
                // The transaction keeps the Geofence scan and the TimeAndDays batch query on one
                // snapshot, so a list never pairs a geofence with a time row written between the
                // two queries.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                        final int _cursorIndexOfTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_id");
                        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_in_m");
                        final int _cursorIndexOfPositionLat = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lat");
                        final int _cursorIndexOfPositionLon = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lon");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                        final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
                        final int _cursorIndexOfDeleteOnNextLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_on_next_load");
                        final LongSparseArray<TimeAndDaysEntity> _collectionTimeAndDays = new LongSparseArray<TimeAndDaysEntity>();
                        // Key pass as in observeGeofence: distinct non-null time_id values, so ten
                        // geofences that share one schedule cause only one key to be fetched.
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey != null) {
                                _collectionTimeAndDays.put(_tmpKey, null);
                            }
                        }
                        // Without this rewind the cursor would sit past the last row after the key
                        // pass, and the loop below would add nothing.
                        _cursor.moveToPosition(-1);
                        // One IN query for all keys in the map, instead of one query per geofence.
                        __fetchRelationshipTimeAndDays(_collectionTimeAndDays);
                        // Pre-sizes the list to the row count, since every row becomes exactly one
                        // item.
                        final List<GeofenceWithTime> _result = new ArrayList<GeofenceWithTime>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final GeofenceWithTime _item;
                            final Geofence _tmpEntity;
                            _tmpEntity = new Geofence(_cursor.getLong(_cursorIndexOfId),_cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId),_cursor.getLong(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfTimeId) ? null : _cursor.getLong(_cursorIndexOfTimeId),_cursor.getInt(_cursorIndexOfRadius),_cursor.getDouble(_cursorIndexOfPositionLat),_cursor.getDouble(_cursorIndexOfPositionLon),_cursor.getInt(_cursorIndexOfActive) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),__stringToEmoji(GeofenceDaoImpl.this, _cursor.getString(_cursorIndexOfEmoji)),_cursor.getInt(_cursorIndexOfHasChanges) != 0,_cursor.getInt(_cursorIndexOfDeleteOnNextLoad) != 0);
                            final TimeAndDaysEntity _tmpRelation;
                            final Long _tmpKey_1;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey_1 != null) {
                                // May be null when time_id points to a TimeAndDays row that does
                                // not exist; the geofence is kept in the list anyway.
                                _tmpRelation = _collectionTimeAndDays.get(_tmpKey_1);
                            } else {
                                _tmpRelation = null;
                            }
                            _item = new GeofenceWithTime(_tmpEntity,_tmpRelation);
                            // Items keep cursor order; nothing here sorts or removes duplicates.
                            _result.add(_item);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    // Always ends the transaction; on an exception the flow reports the error to
                    // its collector.
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // Releases the flow's shared statement only when the Callable is reclaimed, as in
                // observeGeofence.
                _statement.release();
            }
        });
    }

    @Override
    public Object getGeofencesByDevice(final long deviceId,
                                       final Continuation<? super List<GeofenceWithTime>> arg1) {
        final String _sql = "SELECT * FROM Geofence WHERE device_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // One-shot variant of observeGeofencesByDevice. It still uses a transaction so the rows
        // and their TimeAndDaysEntity match.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<GeofenceWithTime>>() {
            @Override
            @NonNull
            public List<GeofenceWithTime> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Same two-pass read as the observing version, run only once for this call.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                        final int _cursorIndexOfTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_id");
                        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_in_m");
                        final int _cursorIndexOfPositionLat = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lat");
                        final int _cursorIndexOfPositionLon = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lon");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                        final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
                        final int _cursorIndexOfDeleteOnNextLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_on_next_load");
                        final LongSparseArray<TimeAndDaysEntity> _collectionTimeAndDays = new LongSparseArray<TimeAndDaysEntity>();
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey != null) {
                                _collectionTimeAndDays.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipTimeAndDays(_collectionTimeAndDays);
                        // An empty device yields an empty list rather than null, since the list is
                        // created even when the cursor has no rows.
                        final List<GeofenceWithTime> _result = new ArrayList<GeofenceWithTime>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final GeofenceWithTime _item;
                            final Geofence _tmpEntity;
                            _tmpEntity = new Geofence(_cursor.getLong(_cursorIndexOfId),_cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId),_cursor.getLong(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfTimeId) ? null : _cursor.getLong(_cursorIndexOfTimeId),_cursor.getInt(_cursorIndexOfRadius),_cursor.getDouble(_cursorIndexOfPositionLat),_cursor.getDouble(_cursorIndexOfPositionLon),_cursor.getInt(_cursorIndexOfActive) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),__stringToEmoji(GeofenceDaoImpl.this, _cursor.getString(_cursorIndexOfEmoji)),_cursor.getInt(_cursorIndexOfHasChanges) != 0,_cursor.getInt(_cursorIndexOfDeleteOnNextLoad) != 0);
                            final TimeAndDaysEntity _tmpRelation;
                            final Long _tmpKey_1;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey_1 != null) {
                                _tmpRelation = _collectionTimeAndDays.get(_tmpKey_1);
                            } else {
                                _tmpRelation = null;
                            }
                            _item = new GeofenceWithTime(_tmpEntity,_tmpRelation);
                            _result.add(_item);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // Released here after the single run, unlike the flow versions, which keep
                        // their statement for re-runs.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Returns the geofence together with its schedule for a backend id, or null through the
     * continuation when nothing matches, including when backendId is null.
     */
    @Override
    public Object getGeofenceByBackendId(final String backendId,
                                         final Continuation<? super GeofenceWithTime> arg1) {
        final String _sql = "SELECT * FROM Geofence WHERE backend_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (backendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, backendId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // true uses the transaction executor, because this read also queries TimeAndDays and the
        // two queries must agree.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<GeofenceWithTime>() {
            @Override
            @Nullable
            public GeofenceWithTime call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
                        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                        final int _cursorIndexOfTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "time_id");
                        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius_in_m");
                        final int _cursorIndexOfPositionLat = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lat");
                        final int _cursorIndexOfPositionLon = CursorUtil.getColumnIndexOrThrow(_cursor, "position_lon");
                        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "emoji");
                        final int _cursorIndexOfHasChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "has_changes");
                        final int _cursorIndexOfDeleteOnNextLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_on_next_load");
                        final LongSparseArray<TimeAndDaysEntity> _collectionTimeAndDays = new LongSparseArray<TimeAndDaysEntity>();
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey = null;
                            } else {
                                _tmpKey = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey != null) {
                                _collectionTimeAndDays.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipTimeAndDays(_collectionTimeAndDays);
                        final GeofenceWithTime _result;
                        // Takes only the first row; if several geofences shared this backend id,
                        // the others would be dropped.
                        if (_cursor.moveToFirst()) {
                            final Geofence _tmpGeofence;
                            // Same mapping as the other reads; an unknown emoji name in the stored
                            // row makes this throw, and the whole call fails rather than skipping
                            // the row.
                            _tmpGeofence = new Geofence(_cursor.getLong(_cursorIndexOfId),_cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId),_cursor.getLong(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfTimeId) ? null : _cursor.getLong(_cursorIndexOfTimeId),_cursor.getInt(_cursorIndexOfRadius),_cursor.getDouble(_cursorIndexOfPositionLat),_cursor.getDouble(_cursorIndexOfPositionLon),_cursor.getInt(_cursorIndexOfActive) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),__stringToEmoji(GeofenceDaoImpl.this, _cursor.getString(_cursorIndexOfEmoji)),_cursor.getInt(_cursorIndexOfHasChanges) != 0,_cursor.getInt(_cursorIndexOfDeleteOnNextLoad) != 0);
                            final TimeAndDaysEntity _tmpTimeAndDays;
                            final Long _tmpKey_1;
                            if (_cursor.isNull(_cursorIndexOfTimeId)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfTimeId);
                            }
                            if (_tmpKey_1 != null) {
                                // Null when the referenced TimeAndDays row is missing, or stays
                                // null if the fill step returned early.
                                _tmpTimeAndDays = _collectionTimeAndDays.get(_tmpKey_1);
                            } else {
                                _tmpTimeAndDays = null;
                            }
                            _result = new GeofenceWithTime(_tmpGeofence,_tmpTimeAndDays);
                        } else {
                            _result = null;
                        }
                        // Commits the read-only transaction only once both queries and the object
                        // building have succeeded.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, arg1);
    }

    // Fills each key of the map with the TimeAndDaysEntity row of that id.
    public final void __fetchRelationshipTimeAndDays(
            @NonNull final LongSparseArray<TimeAndDaysEntity> _map) {
        // With no keys there is nothing to fetch, and returning here also avoids building an empty
        // IN () list.
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits how many ? parameters one statement may bind, so larger maps are handed to
        // RelationUtil, which processes the keys in smaller batches through LongSparseHandler
        // built on this DAO.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, new LongSparseHandler(this));
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The select list fixes the column order that the position constants below rely on.
        _stringBuilder.append("SELECT `id`,`start`,`end`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday` FROM `TimeAndDays` WHERE `id` IN (");
        final int _inputSize = _map.size();
        // Adds one ? per key, separated by commas; for three keys the statement ends in IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Exactly one bound argument per key; no other parameters appear in this statement.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in the map's own order to slots 1 to n; the order does not matter for an IN
        // test.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs within whatever transaction the caller opened; each caller shown begins one before
        // calling this method.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // getColumnIndex returns -1 for a missing column instead of throwing, which lets the
            // check below return quietly.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // If the result has no id column, every key keeps its null placeholder and callers see
            // no TimeAndDaysEntity.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions follow the SELECT list above: id is 0 and sunday is 9. Adding or
            // reordering a column there means these must change too.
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
                // The key is read through the looked-up index, while the entity fields use the
                // fixed positions.
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only keys that were asked for are filled. A key with no matching TimeAndDaysEntity row
                // stays mapped to null.
                if (_map.containsKey(_tmpKey)) {
                    final TimeAndDaysEntity _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final LocalTime _tmpStart;
                    final Integer _tmp;
                    // start is nullable, so it is read as an Integer and null is kept;
                    // Converters.toLocalTime then turns the stored integer into a LocalTime.
                    if (_cursor.isNull(_cursorIndexOfStart)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfStart);
                    }
                    _tmpStart = Converters.toLocalTime(_tmp);
                    final LocalTime _tmpEnd;
                    final Integer _tmp_1;
                    // end is handled the same way as start, through its own Integer and the same
                    // converter.
                    if (_cursor.isNull(_cursorIndexOfEnd)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfEnd);
                    }
                    _tmpEnd = Converters.toLocalTime(_tmp_1);
                    final boolean _tmpMonday;
                    // Each weekday column is an integer flag; any non-zero value means that day is
                    // set.
                    _tmpMonday = _cursor.getInt(_cursorIndexOfMonday) != 0;
                    final boolean _tmpTuesday;
                    _tmpTuesday = _cursor.getInt(_cursorIndexOfTuesday) != 0;
                    final boolean _tmpWednesday;
                    _tmpWednesday = _cursor.getInt(_cursorIndexOfWednesday) != 0;
                    final boolean _tmpThursday;
                    _tmpThursday = _cursor.getInt(_cursorIndexOfThursday) != 0;
                    final boolean _tmpFriday;
                    _tmpFriday = _cursor.getInt(_cursorIndexOfFriday) != 0;
                    final boolean _tmpSaturday;
                    _tmpSaturday = _cursor.getInt(_cursorIndexOfSaturday) != 0;
                    final boolean _tmpSunday;
                    _tmpSunday = _cursor.getInt(_cursorIndexOfSunday) != 0;
                    _item_1 = new TimeAndDaysEntity(_tmpId,_tmpStart,_tmpEnd,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                    // Replaces the null placeholder for this key, so callers that later call get
                    // on the map receive the entity.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path, including the early return when the id column is missing.
            _cursor.close();
        }
    }

    /**
     * Matches exact, case-sensitive constant names: "HOUSE" gives Emoji.HOUSE, but "house" or any
     * name not listed throws IllegalArgumentException, and that exception ends the whole read that
     * called this. A null string makes the switch throw NullPointerException.
     */
    public static Emoji __stringToEmoji(GeofenceDaoImpl dao, @NonNull final String value) {
        switch (value) {
            case "SCHOOL": return Emoji.SCHOOL;
            case "HOUSE": return Emoji.HOUSE;
            case "HOUSE_2": return Emoji.HOUSE_2;
            case "OFFICE_BUILDING": return Emoji.OFFICE_BUILDING;
            case "BACKPACK": return Emoji.BACKPACK;
            case "FOOTBALL": return Emoji.FOOTBALL;
            case "MASKS": return Emoji.MASKS;
            case "TREE": return Emoji.TREE;
            // The exception message includes the offending value, so the stored text shows up in
            // the error.
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Inverse of __stringToEmoji: each listed constant returns its own name, so converting a value
     * to text and back gives the same constant. Both switches must list the same constants; an
     * Emoji constant missing here reaches the default branch and throws, and a null value throws
     * NullPointerException.
     */
    public static String __emojiToString(GeofenceDaoImpl dao, @NonNull final Emoji _value) {
        switch (_value) {
            case SCHOOL: return "SCHOOL";
            case HOUSE: return "HOUSE";
            case HOUSE_2: return "HOUSE_2";
            case OFFICE_BUILDING: return "OFFICE_BUILDING";
            case BACKPACK: return "BACKPACK";
            case FOOTBALL: return "FOOTBALL";
            case MASKS: return "MASKS";
            case TREE: return "TREE";
            // Reached only by an Emoji constant not listed above, so adding a constant to the enum
            // without adding a case here makes writes of it fail.
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }
}
