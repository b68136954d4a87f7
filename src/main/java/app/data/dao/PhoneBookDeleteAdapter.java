/*
 * Deletes a phone book entry by id for Room; deleteEntry calls handle on it inside a transaction.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import phonebook.PhoneBookEntry;

public final class PhoneBookDeleteAdapter extends EntityDeletionOrUpdateAdapter<PhoneBookEntry> {
  public PhoneBookDeleteAdapter(@NonNull final RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM `PhoneBookEntry` WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement statement,
      @NonNull final PhoneBookEntry entity) {
    // Only the id is bound, so the entry's other fields have no effect on which row is deleted.
    statement.bindLong(1, entity.id);
  }
}
