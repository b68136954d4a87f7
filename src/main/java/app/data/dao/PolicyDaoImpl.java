/*
 * Room access to the Policy table, looked up by user_id. Reads share readPolicy, which maps the
 * first row of a query to a Policy. getPolicyForUser runs it once and then releases its query,
 * while observePolicy keeps its query for every re-run of the Flow and releases it only on
 * finalization. Writes go through helper callables and, for the upsert, through a body that
 * withTransaction runs.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sylerix.watch.data.database.AbstractDB;

import java.util.concurrent.Callable;

import app.data.entity.Policy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the `Policy` table. The insert runs through DaoTaskCallable2 kind 1, the update
 * through DatabaseCallable kind 1, the upsert through PolicyTransactionFunction.
 */
public final class PolicyDaoImpl implements PolicyDao {
    /**
     * The database that all queries and adapters here use; the constructor receives it as an
     * AbstractDB.
     */
    public final RoomDatabase __db;

    public final PolicyInsertAdapter __insertionAdapterOfPolicy;

    /**
     * Built with kind 1; DeleteOrUpdateAdapter holds its update query and its binding.
     */
    public final DeleteOrUpdateAdapter __updateAdapterOfPolicyEntity;

    public PolicyDaoImpl(@NonNull AbstractDB __db) {
        this.__db = __db;
        this.__insertionAdapterOfPolicy = new PolicyInsertAdapter(__db);
        this.__updateAdapterOfPolicyEntity = new DeleteOrUpdateAdapter(__db, 1);
    }

    /**
     * The first row of the query as a Policy, or null when there is none.
     */
    public final Policy readPolicy(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved before moving to a row, so a missing column throws even
            // when the query matches nothing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_accepted");
            // No row gives null; when a user has several rows, only the first in cursor order is
            // read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Nullable text columns map to null, and is_accepted reads any non-zero integer as
            // true.
            return new Policy(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfUserId),
                    _cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId),
                    _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText),
                    _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage),
                    _cursor.getInt(_cursorIndexOfIsAccepted) != 0);
        } finally {
            // Only the cursor is closed; the caller owns the query and releases it.
            _cursor.close();
        }
    }

    @Override
    public Object insertPolicy(final Policy policy, final Continuation<? super Unit> $completion) {
        // The insert runs in a transaction context because of the true flag; DaoTaskCallable2 does
        // the work.
        return CoroutinesRoom.execute(__db, true, new DaoTaskCallable2(1, this, policy), $completion);
    }

    @Override
    public Object getPolicyForUser(final long userId, final Continuation<? super Policy> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Policy WHERE user_id == ?", 1);
        _statement.bindLong(1, userId);
        // The false flag leaves this single read outside a transaction; the cancellation signal
        // lets a cancelled coroutine abort the query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Policy>() {
            @Override
            @Nullable
            public Policy call() {
                try {
                    return readPolicy(_statement);
                } finally {
                    // Released even when reading throws, since this query runs only once.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updatePolicy(final Policy policy, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new DatabaseCallable(1, this, policy), $completion);
    }

    @Override
    public Flow<Policy> observePolicy(final long userId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Policy WHERE user_id == ?", 1);
        _statement.bindLong(1, userId);
        // The flow re-runs call whenever the Policy table changes and emits the first matching
        // row, or null when the user has none.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"Policy"}, new Callable<Policy>() {
            @Override
            @Nullable
            public Policy call() {
                return readPolicy(_statement);
            }

            @Override
            protected void finalize() {
                // The query is not released in call, because every re-run binds to this same
                // query.
                _statement.release();
            }
        });
    }

    @Override
    public Object upsertPolicy(final Policy policy, final Continuation<? super Unit> $completion) {
        // PolicyTransactionFunction's body runs in one suspending transaction, so its steps commit
        // together.
        return RoomDatabaseKt.withTransaction(__db, new PolicyTransactionFunction(this, policy), $completion);
    }
}
