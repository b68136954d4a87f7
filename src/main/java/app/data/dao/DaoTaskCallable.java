package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.entity.ShopNewsEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import data.message.Message;

/**
 * One callable serves several DAOs. owner and argument must be the types that kind expects, or the
 * casts throw ClassCastException.
 */
public final class DaoTaskCallable implements Callable {

    public final int kind;

    public final Object owner;

    public final Object argument;

    public DaoTaskCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    // Runs one of several DAO operations, selected by kind
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RoomDatabase database = ((FriendshipDaoImpl) this.owner).database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                Long result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Returns null when there is no row or when the first column is NULL.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                MessageDaoImpl messageDao = (MessageDaoImpl) this.owner;
                RoomDatabase database = messageDao.database;
                // The explicit transaction commits the insert only if setTransactionSuccessful is
                // reached. An exception skips it, so endTransaction rolls back.
                database.beginTransaction();
                try {
                    messageDao.insertAdapter.insert((Message) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 2: {
                RoomDatabase database = ((RestTimeDaoImpl) this.owner).database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                Long result = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            // Every kind other than 0 to 2 lands here. ShopNewsDaoImpl uses kind 3 to delete one
            // entity.
            default: {
                ShopNewsDaoImpl shopNewsDao = (ShopNewsDaoImpl) this.owner;
                RoomDatabase database = shopNewsDao.database;
                database.beginTransaction();
                try {
                    shopNewsDao.deleteAdapter.handle((ShopNewsEntity) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
