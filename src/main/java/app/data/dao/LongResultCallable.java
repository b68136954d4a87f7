/*
 * Produces a nullable Long for one of two DAOs: kind 0 runs a caller-supplied single-column query
 * on the SchoolTime DAO's database, and any other kind inserts a UserEntity in a transaction and
 * returns its row id. owner and argument are cast according to kind.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.entity.SchoolTimeEntity;
import app.data.entity.UserEntity;

import java.util.concurrent.Callable;

public final class LongResultCallable implements Callable {

    // 0: single-value query on SchoolTime, anything else: insert returning the new row id
    public final int kind;
    /**
     * UserDaoImpl for the insert branch, SchoolTimeDaoImpl for kind 0; a mismatch makes the cast
     * throw.
     */
    public final Object owner;
    public final Object argument;

    public LongResultCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        return switch (kind) {
            default -> {
                RoomDatabase __db = ((UserDaoImpl) owner).__db;
                __db.beginTransaction();
                try {
                    Long _result = ((UserDaoImpl) owner).__insertionAdapterOfUserEntity
                            .insertAndReturnId((UserEntity) argument);
                    __db.setTransactionSuccessful();
                    yield _result;
                } finally {
                    __db.endTransaction();
                }
            }
            case 0 -> {
                final RoomSQLiteQuery _statement = (RoomSQLiteQuery) argument;
                var __db = ((SchoolTimeDaoImpl) owner).database;
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Stays null when the query returns no rows and also when the first column of
                    // the first row is NULL; a MAX over an empty table, for example, yields one
                    // NULL row and so null.
                    Long _result = null;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    }
                    yield _result;
                } finally {
                    _cursor.close();
                    // The statement is released after this one use, so each call needs a fresh
                    // RoomSQLiteQuery.
                    _statement.release();
                }
            }
        };
    }
}
