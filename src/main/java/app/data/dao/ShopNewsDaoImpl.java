/*
 * Implements the ShopNews DAO on a Room database by pairing each operation with a callable that
 * Room's coroutine helpers run as suspending work. Writes pass true to CoroutinesRoom.execute so
 * Room runs them in a transaction, reads pass false plus a cancellation signal, and bulk insert
 * goes through withTransaction so its whole block shares one transaction. Single deletes and
 * delete-by-list reuse DaoTaskCallable with kinds 3 and 8, which cast the owner back to this class
 * and use its database and deleteAdapter fields.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.data.entity.ShopNewsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ShopNewsDaoImpl implements ShopNewsDao {

    public final Converters converters;

    public final RoomDatabase database;

    public final EntityUpdateAdapter deleteAdapter;

    public final ShopNewsInsertAdapter insertAdapter;

    public ShopNewsDaoImpl(@NonNull AbstractDB abstractDB) {
        this.converters = new Converters();
        this.database = abstractDB;
        this.insertAdapter = new ShopNewsInsertAdapter(this, abstractDB);
        // DaoTaskCallable reaches this adapter through its default branch when given kind 3.
        this.deleteAdapter = new EntityUpdateAdapter(this, abstractDB, 1);
    }

    @Override
    public final Object delete(ShopNewsEntity shopNewsEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(3, this, shopNewsEntity), continuation);
    }

    @Override
    public final Object deleteAll(List list, Continuation continuation) {
        // Kind 8 deletes every row whose backend_id is not in the list, so the list is the set of
        // backend ids to keep.
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(8, this, list), continuation);
    }

    @Override
    public final Object getAll(Continuation continuation) {
        // The query has no parameters, so it is acquired with 0 bind slots.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM ShopNews", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new DaoQueryCallable(5, this, roomSQLiteQueryAcquire), continuation);
    }

    @Override
    public final Object getById(long j, Continuation<? super ShopNewsEntity> continuation) {
        // The id is bound here, before the callable runs, and the query is released in the
        // callable's finally block, so each getById call acquires its own query.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM ShopNews WHERE id == ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, j);
        Callable<ShopNewsEntity> callable = new Callable<ShopNewsEntity>() {
            @Override
            public ShopNewsEntity call() {
                Converters converters = ShopNewsDaoImpl.this.converters;
                RoomDatabase roomDatabase = ShopNewsDaoImpl.this.database;
                ShopNewsEntity shopNewsEntity = null;
                Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column makes the lookup throw.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "backend_id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "generations");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updated_at");
                    // Only the first row is read; with no match the result is null.
                    if (cursorQuery.moveToFirst()) {
                        long j = cursorQuery.getLong(columnIndexOrThrow);
                        String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                        String string2 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                        String string3 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                        String string4 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                        String string5 = cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6);
                        // getClass() only forces a null check on the instance; parseStringList and
                        // toInstant are called statically.
                        converters.getClass();
                        // generations is stored as one string and parsed into a list, and
                        // updated_at is a nullable long turned into an Instant, so a NULL column
                        // passes null to its converter.
                        shopNewsEntity = new ShopNewsEntity(j, string, string2, string3, string4, Converters.parseStringList(string5), Converters.toInstant(cursorQuery.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow7))));
                    }
                    return shopNewsEntity;
                } finally {
                    cursorQuery.close();
                    roomSQLiteQueryAcquire.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), callable, continuation);
    }

    @Override
    public final Object getIdByBackendId(String str, Continuation continuation) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT id FROM ShopNews WHERE backend_id = ?", 1);
        // A null id binds SQL NULL, and backend_id = NULL never matches, so a null argument finds
        // no row.
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new DaoCallable(5, this, roomSQLiteQueryAcquire), continuation);
    }

    @Override
    public final Object insert(ShopNewsEntity shopNewsEntity, Continuation continuation) {
        // Delegates to TransactionCallable with kind 2 and this DAO as owner, run in a
        // transaction.
        return CoroutinesRoom.execute(this.database, true, new TransactionCallable(2, this, shopNewsEntity), continuation);
    }

    @Override
    public final Object insertAll(ArrayList list, Continuation continuation) {
        // withTransaction runs the DaoInvoker block inside one transaction, so its inserts commit
        // together or roll back together if the block throws.
        return RoomDatabaseKt.withTransaction(this.database, new DaoInvoker(1, this, list), continuation);
    }
}
