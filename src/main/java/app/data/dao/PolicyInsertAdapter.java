/*
 * Binds a Policy's fields into Room's insert statement for the Policy table, in the column order
 * the SQL lists them.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Policy;

public final class PolicyInsertAdapter extends EntityInsertionAdapter<Policy> {
  public PolicyInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Policy entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.userId);
    if (entity.backendId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.backendId);
    }
    if (entity.text == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.text);
    }
    if (entity.language == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.language);
    }
    final int _tmp;
    // SQLite has no boolean type, so acceptance is stored as 1 or 0.
    _tmp = entity.isAccepted ? 1 : 0;
    statement.bindLong(6, _tmp);
  }

  @Override
  @NonNull
  public final String createQuery() {
    // nullif turns an id of 0 into NULL so SQLite assigns a new key; a nonzero id is inserted as
    // given, and under OR ABORT any constraint violation aborts the statement.
    return "INSERT OR ABORT INTO `Policy` (`id`,`user_id`,`backend_id`,`text`,`language`,`is_accepted`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }
}
