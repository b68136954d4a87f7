/*
 * Deletes the row matched by the DAO's shared prepared delete statement, with id bound as its only
 * argument. The delete runs inside a Room transaction and call returns Unit.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable<Unit> {
    public final long id;
    public final DeviceDaoImpl dao;

    public DeleteByIdCallable(DeviceDaoImpl dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.__preparedStmtOfDeleteDevice;
        RoomDatabase roomDatabase = this.dao.__db;
        // acquire hands out the shared compiled statement. The outer finally releases it even when
        // the delete throws, so the DAO can reuse it for later calls.
        SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
        statement.bindLong(1, this.id);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without setTransactionSuccessful, endTransaction rolls the delete back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(statement);
        }
    }
}
