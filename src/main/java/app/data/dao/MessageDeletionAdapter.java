/*
 * Builds the parameterized DELETE that Room runs for each Message passed to handle, matching rows
 * by id alone.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.message.Message;

public final class MessageDeletionAdapter extends EntityDeletionOrUpdateAdapter<Message> {
    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Message entity) {
        // Parameter 1 is the id; no other field of the entity affects which row is deleted.
        statement.bindLong(1, entity.id);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `Message` WHERE `id` = ?";
    }

    public MessageDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
