/*
 * Runs the MessageDaoImpl's shared statement with one long parameter, rowId, as a Callable that
 * returns Unit. The statement is taken from the shared pool, bound, and executed inside a
 * transaction. It is released in the outer finally, including when the execution or the
 * transaction throws.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable2 implements Callable
{
    public final MessageDaoImpl owner;
    public final long rowId;

    public DeleteByIdCallable2(final MessageDaoImpl owner, final long rowId) {
        this.owner = owner;
        this.rowId = rowId;
    }

    @Override
    @NonNull
    public final Object call() throws Exception {
        final MessageDaoImpl owner = this.owner;
        final SharedSQLiteStatement upsertAdapter = owner.upsertAdapter;
        final RoomDatabase database = owner.database;
        // acquire may hand the same compiled statement to later callers, which is why every
        // acquire is paired with a release.
        final SupportSQLiteStatement acquire = upsertAdapter.acquire();
        acquire.bindLong(1, this.rowId);
        final Unit instance;
        try {
            database.beginTransaction();
            try {
                // The affected-row count returned by executeUpdateDelete is ignored, so a rowId
                // that matches nothing still commits.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                instance = Unit.INSTANCE;
            }
            finally {
                database.endTransaction();
            }
        }
        finally {
            upsertAdapter.release(acquire);
        }
        return instance;
    }
}
