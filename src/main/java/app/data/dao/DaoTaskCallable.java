/*
 * Packs one Room DAO operation into a Callable: the constructor stores a kind number, the DAO that
 * owns the database, and the operation's argument, and call() switches on the kind to cast both
 * and run a single read or write. Kinds 0, 2, 4, 5 and 6 return the first column of the first row
 * as a Long or null, while the write kinds run inside a transaction and return Unit. A kind paired
 * with the wrong owner or argument type fails at the cast with ClassCastException.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.data.entity.SchoolTimeEntity;

import app.data.entity.ShopNewsEntity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import data.message.Message;

public final class DaoTaskCallable implements Callable {

    /**
     * Selects the branch in call(); it must agree with the runtime types of owner and argument, or
     * the casts there throw.
     */
    public final int kind;

    /**
     * The DAO whose database and, for inserts and deletes, adapter the chosen branch uses.
     */
    public final Object owner;

    /**
     * A bound RoomSQLiteQuery for the read kinds, an entity for the insert and single-delete
     * kinds, or a list of backend ids for kind 8.
     */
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
                // With a null cancellation signal this read cannot be cancelled while the query
                // runs.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Yields null both when no row matches and when the first column is SQL NULL,
                    // so a missing id gives null rather than 0.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : result;
                } finally {
                    // The cursor is closed and the query released even if reading throws; release
                    // hands the query back to Room's shared pool, so a read kind must not be
                    // called twice on the same instance.
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                MessageDaoImpl messageDao = (MessageDaoImpl) this.owner;
                RoomDatabase database = messageDao.database;
                // The insert commits only if setTransactionSuccessful runs; if the adapter throws,
                // endTransaction in the finally block rolls it back.
                database.beginTransaction();
                try {
                    messageDao.insertionAdapter.insert((Message) this.argument);
                    database.setTransactionSuccessful();
                    // Returning Unit.INSTANCE gives the suspending caller a Kotlin Unit result.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 2: {
                // Same single-value read as kind 0, against the RestTimeDaoImpl database.
                RoomDatabase database = ((RestTimeDaoImpl) this.owner).__db;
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
            // Kinds 4 to 8 came from a second class of the same name: 4 to 6 read an id (Location,
            // Alarm, Activity), 7 inserts a SchoolTime, 8 deletes the ShopNews rows not in a list of
            // backend ids.
            case 4: {
              // These branches assign result before returning instead of using a conditional
              // expression, but the outcome matches kind 0: null for no row or SQL NULL.
              LocationDaoImpl dao = (LocationDaoImpl) this.owner;
              RoomDatabase roomDatabase = dao.__db;
              RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
              Long result = null;
              Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
              try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                  result = Long.valueOf(cursor.getLong(0));
                }
                return result;
              } finally {
                cursor.close();
                query.release();
              }
            }
            case 5: {
              AlarmDaoImpl dao = (AlarmDaoImpl) this.owner;
              RoomDatabase roomDatabase = dao.database;
              RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
              Long result = null;
              Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
              try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                  result = Long.valueOf(cursor.getLong(0));
                }
                return result;
              } finally {
                cursor.close();
                query.release();
              }
            }
            case 6: {
              ActivityDaoImpl dao = (ActivityDaoImpl) this.owner;
              RoomDatabase roomDatabase = dao.__db;
              RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
              Long result = null;
              Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
              try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                  result = Long.valueOf(cursor.getLong(0));
                }
                return result;
              } finally {
                cursor.close();
                query.release();
              }
            }
            case 7: {
              SchoolTimeDaoImpl dao = (SchoolTimeDaoImpl) this.owner;
              RoomDatabase roomDatabase = dao.database;
              roomDatabase.beginTransaction();
              try {
                // Same transaction pattern as kind 1, inserting through the SchoolTimeDaoImpl
                // adapter.
                dao.insertionAdapter.insert((SchoolTimeEntity) this.argument);
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                roomDatabase.endTransaction();
              }
            }
            case 8: {
              StringBuilder builder = StringUtil.newStringBuilder();
              builder.append("DELETE FROM ShopNews WHERE backend_id NOT IN (");
              List list = (List) this.argument;
              // One placeholder is added per list element, so three ids give DELETE FROM ShopNews
              // WHERE backend_id NOT IN (?,?,?); an empty list gives NOT IN (), which SQLite
              // treats as true for every row, deleting them all.
              StringUtil.appendPlaceholders(builder, list.size());
              builder.append(")");
              String sql = builder.toString();
              ShopNewsDaoImpl dao = (ShopNewsDaoImpl) this.owner;
              SupportSQLiteStatement statement = dao.database.compileStatement(sql);
              Iterator it = list.iterator();
              // SQLite bind indices start at 1, so the n-th id fills the n-th placeholder in list
              // order.
              int i = 1;
              while (it.hasNext()) {
                String backendId = (String) it.next();
                // A null id is bound as SQL NULL; with a NULL in the list NOT IN is never true, so
                // no row is deleted.
                if (backendId == null) {
                  statement.bindNull(i);
                } else {
                  statement.bindString(i, backendId);
                }
                i++;
              }
              RoomDatabase roomDatabase = dao.database;
              // Only execution is wrapped in the transaction; the statement was compiled and bound
              // before it, and the delete commits only if executeUpdateDelete returns normally.
              roomDatabase.beginTransaction();
              try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                roomDatabase.endTransaction();
              }
            }

            // Every kind other than 0 to 2 and 4 to 8 lands here. ShopNewsDaoImpl uses kind 3 to delete one
            // entity.
            default: {
                ShopNewsDaoImpl shopNewsDao = (ShopNewsDaoImpl) this.owner;
                RoomDatabase database = shopNewsDao.database;
                database.beginTransaction();
                try {
                    // Deletes the given entity through the ShopNewsDaoImpl delete adapter, rolled
                    // back if the adapter throws.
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
