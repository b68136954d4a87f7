/*
 * Runs the DAO's shared prepared statement for deleting a device's entries, bound to one device
 * id, inside a database transaction, and returns Unit once it commits.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteEntriesForDeviceCallable implements Callable {
    public final PhoneBookDaoImpl dao;
    public final long deviceId;

    public DeleteEntriesForDeviceCallable(PhoneBookDaoImpl dao, long deviceId) {
      this.dao = dao;
      this.deviceId = deviceId;
    }

    @Override
    @NonNull
    public final Object call() throws Exception {
      PhoneBookDaoImpl phoneBookDaoImpl = this.dao;
      SharedSQLiteStatement sharedSQLiteStatement = phoneBookDaoImpl.__preparedStmtOfDeleteEntriesForDevice;
      RoomDatabase roomDatabase = phoneBookDaoImpl.__db;
      // Acquiring the shared statement reuses one compiled statement; the outer finally releases
      // it even if the transaction fails to begin or the delete throws.
      SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
      statement.bindLong(1, this.deviceId);
      Unit result;
      try {
        roomDatabase.beginTransaction();
        try {
          statement.executeUpdateDelete();
          // Without marking success, endTransaction rolls the delete back.
          roomDatabase.setTransactionSuccessful();
          result = Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
        }
      } finally {
        sharedSQLiteStatement.release(statement);
      }
      return result;
    }
}
