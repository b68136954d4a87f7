/*
 * A reusable statement that deletes the User rows marked as logged in.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDeleteLoggedInStatement extends SharedSQLiteStatement {
  public UserDeleteLoggedInStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // A bare logged_in column is true for any nonzero value, so rows holding 0 or NULL remain.
    final String _query = "DELETE FROM User WHERE logged_in";
    return _query;
  }
}
