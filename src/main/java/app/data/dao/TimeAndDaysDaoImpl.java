/*
 * Runs reads and writes on the TimeAndDays table through Room's coroutine helpers. One-shot
 * operations build a Callable and hand it to CoroutinesRoom.execute, passing true for writes and
 * false plus a cancellation signal for reads, while observeById builds a Flow that re-runs its
 * query. Replace, insert and update delegate to shared callable classes chosen by a kind number,
 * with this instance as owner. Row mapping turns nullable integer start and end values into
 * LocalTime and integer day columns into booleans.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;

import java.time.LocalTime;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.data.entity.TimeAndDaysEntity;

/**
 * Room DAO for the TimeAndDaysEntity table. Stored day flags and integer times are mapped to and from
 * TimeAndDaysEntity.
 */
public final class TimeAndDaysDaoImpl implements TimeAndDaysDao {

    public final Converters converters;

    public final RoomDatabase database;

    /**
     * One compiled statement shared across deleteById calls; each use must acquire it and give it
     * back.
     */
    public final MultiDeleteStatement deleteStatement;

    public final MultiInsertAdapter insertAdapter;

    public final MultiUpdateAdapter updateAdapter;

    public TimeAndDaysDaoImpl(@NonNull AbstractDB abstractDB) {
        this.converters = new Converters();
        this.database = abstractDB;
        this.insertAdapter = new MultiInsertAdapter(this, abstractDB, 2);
        this.updateAdapter = new MultiUpdateAdapter(this, abstractDB, 1);
        this.deleteStatement = new MultiDeleteStatement(abstractDB, 1);
    }

    @Override
    public final Object deleteById(final long j, Continuation<? super Unit> continuation) {
        Callable<Unit> callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                SharedSQLiteStatement sharedStatement = TimeAndDaysDaoImpl.this.deleteStatement;
                RoomDatabase roomDatabase = TimeAndDaysDaoImpl.this.database;
                // acquire hands out the shared statement, so the id is bound just before execution
                // and the statement is given back in the outer finally even when the delete fails.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindLong(1, j);
                Unit result;
                try {
                    // The transaction opens inside the try whose finally releases the statement,
                    // so a failure in beginTransaction still releases it; the delete commits only
                    // after setTransactionSuccessful.
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object getIdById(long j, Continuation<? super Long> continuation) {
        // Selecting id by id acts as an existence check: the result is the same id when the row
        // exists and null otherwise.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT id FROM TimeAndDays WHERE id == ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        Callable<Long> callable = new Callable<Long>() {
            @Override
            public Long call() {
                RoomDatabase roomDatabase = TimeAndDaysDaoImpl.this.database;
                Long result = null;
                Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
                try {
                    // For example, getIdById(7) yields 7 if row 7 exists and null if it does not;
                    // a NULL id column also yields null.
                    return cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Long.valueOf(cursorQuery.getLong(0)) : result;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), callable, continuation);
    }

    @Override
    public final Flow<TimeAndDaysEntity> observeById(long j) {
        // The query is acquired once per Flow and bound to the id here, then reused for every
        // re-run of the callable.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM TimeAndDays WHERE id == ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        Callable<TimeAndDaysEntity> callable = new Callable<TimeAndDaysEntity>() {
            @Override
            public TimeAndDaysEntity call() {
                Converters converters = TimeAndDaysDaoImpl.this.converters;
                RoomDatabase roomDatabase = TimeAndDaysDaoImpl.this.database;
                TimeAndDaysEntity timeAndDays = null;
                Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "start");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "end");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "monday");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tuesday");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "wednesday");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "thursday");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "friday");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "saturday");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sunday");
                    // With no matching row the callable returns null, so the flow emits null, for
                    // example after the row has been deleted.
                    if (cursorQuery.moveToFirst()) {
                        long j = cursorQuery.getLong(columnIndexOrThrow);
                        Integer endValue = null;
                        // start and end are nullable integers; a NULL column stays null and is
                        // passed as null to Converters.toLocalTime.
                        Integer numValueOf = cursorQuery.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow2));
                        converters.getClass();
                        LocalTime startTime = Converters.toLocalTime(numValueOf);
                        if (!cursorQuery.isNull(columnIndexOrThrow3)) {
                            endValue = Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow3));
                        }
                        // Day flags are stored as integers and any nonzero value reads as true, so
                        // 1 gives true and 0 gives false.
                        timeAndDays = new TimeAndDaysEntity(j, startTime, Converters.toLocalTime(endValue), cursorQuery.getInt(columnIndexOrThrow4) != 0, cursorQuery.getInt(columnIndexOrThrow5) != 0, cursorQuery.getInt(columnIndexOrThrow6) != 0, cursorQuery.getInt(columnIndexOrThrow7) != 0, cursorQuery.getInt(columnIndexOrThrow8) != 0, cursorQuery.getInt(columnIndexOrThrow9) != 0, cursorQuery.getInt(columnIndexOrThrow10) != 0);
                    }
                    return timeAndDays;
                } finally {
                    // Only the cursor is closed on each run; the bound query stays available for
                    // the next re-run.
                    cursorQuery.close();
                }
            }

            // The flow may run the query repeatedly, so it is released only when the callable is collected
            @Override
            public final void finalize() {
                roomSQLiteQueryAcquire.release();
            }
        };
        // Room re-runs the callable whenever the TimeAndDaysEntity table is invalidated. Queries on
        // other tables do not trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"TimeAndDays"}, callable);
    }

    @Override
    public final Object replace(TimeAndDaysEntity timeAndDays, Continuation continuation) {
        // Delegates to InsertCallable with kind 1 and this DAO as owner, run in a transaction.
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(1, this, timeAndDays), continuation);
    }

    @Override
    public final Object insertSchedule(TimeAndDaysEntity timeAndDays, Continuation<? super Long> continuation) {
        // withTransaction runs DispatchFunction with kind 4 as one transaction, so all its work
        // commits or rolls back as a whole, and the Continuation receives a Long.
        return RoomDatabaseKt.withTransaction(this.database, new DispatchFunction(4, this, timeAndDays), continuation);
    }

    @Override
    public final Object updateSchedule(TimeAndDaysEntity timeAndDays, Continuation continuation) {
        // TransactionCallable with kind 3 and this DAO as owner performs the update, run in a
        // transaction.
        TransactionCallable transactionCallable = new TransactionCallable(3, this, timeAndDays);
        return CoroutinesRoom.execute(this.database, true, transactionCallable, continuation);
    }
}
