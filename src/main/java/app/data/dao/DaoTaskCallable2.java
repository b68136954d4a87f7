/*
 * Runs one of four Room operations when called: reading the newest message time as an Instant,
 * inserting a Policy, reading a nullable long from a one-column query, or updating a Policy. The
 * constructor only stores the selector, the DAO that supplies the database and adapters, and the
 * argument, which is either a prepared query or a Policy. The two query branches close their
 * cursor and release their statement in finally, so a query-holding instance is meant for a single
 * run.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.entity.Policy;

import java.time.Instant;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Shared callable for several DAOs; taskId selects the operation run on owner with argument.
public final class DaoTaskCallable2 implements Callable {
    public final int taskId;
    public final Object owner;
    public final Object argument;

    public DaoTaskCallable2(final int taskId, final Object owner, final Object argument) {
        this.taskId = taskId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // Only 0, 1 and 2 have their own cases. Every other taskId falls to the default and casts
        // owner to PolicyDaoImpl, so a mismatched owner throws ClassCastException.
        switch (this.taskId) {
            // Used by MessageDaoImpl.getLatestMessageTime. Only column 0 of the first row is read;
            // with no rows the result stays null, and a NULL column reaches the converter as null
            // rather than 0.
            case 0: {
                final MessageDaoImpl dao = (MessageDaoImpl) this.owner;
                final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.argument;
                Instant _result = null;
                final Cursor _cursor = DBUtil.query(dao.database, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = dao.converter.toInstant(_tmp);
                    }
                } finally {
                    // The statement is released even when reading throws, so it returns to Room's
                    // pool on every path.
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }

            case 1: {
                final PolicyDaoImpl dao = (PolicyDaoImpl) this.owner;
                // If insert throws, endTransaction runs without setTransactionSuccessful, so the
                // insert is rolled back and the exception propagates.
                dao.__db.beginTransaction();
                try {
                    dao.__insertionAdapterOfPolicy.insert((Policy) this.argument);
                    dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.__db.endTransaction();
                }
            }

            // Returns null both when there is no row and when the value is NULL, so a caller
            // cannot tell the two apart.
            case 2: {
                final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.argument;
                final Cursor _cursor = DBUtil.query(((SchoolTimeDaoImpl) this.owner).database, _statement, false, null);
                try {
                    final Long _result;
                    // The && stops before isNull when there is no row, so the cursor is never read
                    // past its end.
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getLong(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }

            default: {
                // Same transaction pattern as case 1, but the Policy goes through the update
                // adapter instead of the insertion adapter.
                final PolicyDaoImpl dao = (PolicyDaoImpl) this.owner;
                dao.__db.beginTransaction();
                try {
                    dao.__updateAdapterOfPolicyEntity.handle((Policy) this.argument);
                    dao.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.__db.endTransaction();
                }
            }
        }
    }
}
