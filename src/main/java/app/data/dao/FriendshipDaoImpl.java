/*
 * Implements the Friendship data-access calls on a Room database: insert, update, a transactional
 * save, delete by device, an id lookup and a live query. Writes go through the shared
 * MultiInsertAdapter, MultiUpdateAdapter and MultiDeleteStatement, each built with kind 0 and with
 * this instance as owner so that bind can reach its converters. InsertCallable and
 * TransactionCallable also take kind 0 to pick their Friendship branch. Each suspending call hands
 * a Callable to CoroutinesRoom, which runs it off the caller's thread and resumes the Continuation
 * with the result.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.friendship.FriendshipEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class FriendshipDaoImpl implements FriendshipDao {
    public final RoomDatabase database;

    /**
     * Built with kind 0 so createQuery and bind use the Friendship column order; the owner must be
     * this object because bind casts it back to FriendshipDaoImpl to reach converters.
     */
    public final MultiInsertAdapter insertAdapter;

    public final MultiUpdateAdapter updateAdapter;

    public final MultiDeleteStatement deleteStatement;

    /**
     * Read by the Friendship branches of both adapters and by the live query; the conversions are
     * called statically, so this instance only has to be non-null.
     */
    public final Converters converters = new Converters();

    /**
     * The adapters' constructors take AbstractDB, so that type is required here; it is kept as a
     * plain RoomDatabase for the transaction calls.
     */
    public FriendshipDaoImpl(@NonNull AbstractDB database) {
        this.database = database;
        this.insertAdapter = new MultiInsertAdapter(this, database, 0);
        this.updateAdapter = new MultiUpdateAdapter(this, database, 0);
        this.deleteStatement = new MultiDeleteStatement(database, 0);
    }

    @Override
    public Object insertFriendship(final FriendshipEntity entity,
            final Continuation $completion) {
        // Kind 0 selects the Friendship branch, which inserts inside a transaction and yields
        // Unit; passing true makes CoroutinesRoom run it as a transactional write.
        var _call = new InsertCallable(0, this, entity);
        return CoroutinesRoom.execute(database, true, _call, $completion);
    }

    @Override
    public Object updateFriendship(final FriendshipEntity entity,
                                   final Continuation $completion) {
        // TransactionCallable kind 0 calls updateAdapter.handle, which selects the row by id; if
        // no row has that id the table is left unchanged.
        var _call = new TransactionCallable(0, this, entity);
        return CoroutinesRoom.execute(database, true, _call, $completion);
    }

    @Override
    public Object saveFriendship(final FriendshipEntity entity,
            final Continuation<? super Unit> $completion) {
        // withTransaction wraps the DispatchFunction's work in one Room transaction, so if it
        // throws, nothing it wrote is kept.
        var __fun_saveFriendship=new DispatchFunction(2, this, entity);
        return RoomDatabaseKt.withTransaction(database, __fun_saveFriendship, $completion);
    }

    @Override
    public Object deleteByDeviceId(final long deviceId,
                                   final Continuation<? super Unit> $completion) {
        final Callable<Unit> _callable = new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired per call and bound to the device id; the outer
                // finally returns it to deleteStatement even if the delete or the transaction
                // throws.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                _stmt.bindLong(1, deviceId);
                try {
                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls back; a device with no Friendship rows deletes zero
                    // rows and still succeeds.
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteStatement.release(_stmt);
                }
            }
        };
        return CoroutinesRoom.execute(database, true, _callable, $completion);
    }

    @Override
    public Object getFriendshipIdsByDevice(final long deviceId,
            final Continuation $completion) {
        // Parameter 1 is the device id; the pooled query is handed to DaoTaskCallable, and since
        // this is a read, false is passed for inTransaction.
        final String _sql = "SELECT id FROM Friendship WHERE device_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        // The cancellation signal lets a cancelled coroutine interrupt the query while it runs.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        var _call = new DaoTaskCallable(0, this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _call, $completion);
    }

    @Override
    public Flow<FriendshipEntity> observeFriendshipsByDevice(final long deviceId) {
        // The flow watches the Friendship table, so Room re-runs call() after each write to it and
        // emits the new result.
        final String _sql = "SELECT * FROM Friendship WHERE device_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceId);
        return CoroutinesRoom.createFlow(database, false, new String[] {"Friendship"}, new Callable<FriendshipEntity>() {
            @Nullable
            @Override
            public FriendshipEntity call() throws Exception {
                // Column indexes are looked up by name, so getColumnIndexOrThrow throws if the
                // table lacks one of the seven columns.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
                    final int _cursorIndexOfRegCode = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfFriendConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_confirmed");
                    final int _cursorIndexOfYouConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "you_confirmed");
                    final FriendshipEntity _result;
                    // Only the first matching row is mapped; with no matching row the flow emits
                    // null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpFriendshipId;
                        _tmpFriendshipId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        final String _tmpRegCode;
                        // reg_code, name and profile may be NULL and then map to null fields.
                        if (_cursor.isNull(_cursorIndexOfRegCode)) {
                            _tmpRegCode = null;
                        } else {
                            _tmpRegCode = _cursor.getString(_cursorIndexOfRegCode);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProfile)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProfile);
                        }
                        converters.getClass();
                        final Uri _tmpProfile;
                        // The profile is stored as text and turned back into a Uri by the same
                        // Converters class that wrote it in MultiInsertAdapter.
                        _tmpProfile = Converters.stringToUri(_tmp);
                        final boolean _tmpFriendConfirmed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfFriendConfirmed);
                        // Flags are stored as integers and any non-zero value reads as true: 1
                        // gives true, 0 gives false.
                        _tmpFriendConfirmed = _tmp_1 != 0;
                        final boolean _tmpYouConfirmed;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfYouConfirmed);
                        _tmpYouConfirmed = _tmp_2 != 0;
                        _result = new FriendshipEntity(_tmpFriendshipId,_tmpDeviceId,_tmpRegCode,_tmpName,_tmpProfile,_tmpFriendConfirmed,_tmpYouConfirmed);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this callable is finalized, because the
                // flow keeps re-running it while it is in use.
                _statement.release();
            }
        });
    }
}
