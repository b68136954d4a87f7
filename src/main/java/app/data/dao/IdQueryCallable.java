/*
 * Single-use Callable that runs a prepared id query on its owner DAO's database and hands back the
 * value.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the first column of the first row as a Long: null when there is no row or the value is
 * NULL. kind picks the owner: 1 GeofenceDaoImpl, 2 UserDaoImpl. The query is released after the
 * single run.
 */
public final class IdQueryCallable implements Callable<Long> {
    public final Object owner;
    public final RoomSQLiteQuery query;
    public final int kind;

    public IdQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.owner = owner;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Long call() {
        // Any kind other than 1 is cast to UserDaoImpl, so an owner of another type throws
        // ClassCastException here.
        RoomDatabase database = this.kind == 1 ? ((GeofenceDaoImpl) this.owner).__db : ((UserDaoImpl) this.owner).__db;
        Cursor cursor = DBUtil.query(database, this.query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            // The query is released after the first call, so an instance cannot be run a second
            // time.
            this.query.release();
        }
    }
}
