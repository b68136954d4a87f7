package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.data.entity.SchoolTimeEntity;

/**
 * One Callable serves several DAOs. kind picks the branch, and dao and argument must be the types
 * that branch casts to, or the call throws ClassCastException.
 */
public final class DaoTaskCallable implements Callable {
    public final int kind;
    public final Object dao;
    public final Object argument;

    public DaoTaskCallable(int kind, Object dao, Object argument) {
      this.kind = kind;
      this.dao = dao;
      this.argument = argument;
    }

    @Override
    public final Object call() {
      // kind selects the DAO and the work to run
      switch (this.kind) {
        // Cases 0 to 2 read the first column of the first row as a Long. The result is null when
        // there is no row or the value is NULL.
        case 0: {
          LocationDaoImpl dao = (LocationDaoImpl) this.dao;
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
            // The query is released after the cursor closes, so it must not be reused once this
            // call ends.
            query.release();
          }
        }
        case 1: {
          AlarmDaoImpl dao = (AlarmDaoImpl) this.dao;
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
        case 2: {
          ActivityDaoImpl dao = (ActivityDaoImpl) this.dao;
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
        case 3: {
          SchoolTimeDaoImpl dao = (SchoolTimeDaoImpl) this.dao;
          RoomDatabase roomDatabase = dao.database;
          // The insert runs in its own transaction, so a failure leaves no partial write.
          roomDatabase.beginTransaction();
          try {
            dao.__insertionAdapterOfSchoolTimeEntity.insert((SchoolTimeEntity) this.argument);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            roomDatabase.endTransaction();
          }
        }
        default: {
          StringBuilder builder = StringUtil.newStringBuilder();
          // Removes ShopNews rows whose backend_id is not in the list. Three ids give "NOT IN
          // (?,?,?)", with one placeholder per element.
          builder.append("DELETE FROM ShopNews WHERE backend_id NOT IN (");
          List list = (List) this.argument;
          StringUtil.appendPlaceholders(builder, list.size());
          builder.append(")");
          String sql = builder.toString();
          ShopNewsDaoImpl dao = (ShopNewsDaoImpl) this.dao;
          SupportSQLiteStatement statement = dao.database.compileStatement(sql);
          Iterator it = list.iterator();
          int i = 1;
          while (it.hasNext()) {
            String backendId = (String) it.next();
            // A null id is bound as NULL. With a NULL in the list, NOT IN is never true, so no row
            // is deleted.
            if (backendId == null) {
              statement.bindNull(i);
            } else {
              statement.bindString(i, backendId);
            }
            i++;
          }
          RoomDatabase roomDatabase = dao.database;
          // Only execution runs in the transaction. Compiling and binding happen before it starts.
          roomDatabase.beginTransaction();
          try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            roomDatabase.endTransaction();
          }
        }
      }
    }
}
