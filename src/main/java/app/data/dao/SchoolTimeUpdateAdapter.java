/*
 * Binds a SchoolTimeEntity to an UPDATE that rewrites all five columns of the row whose id matches
 * the entity's id; a missing row is left unchanged and a constraint clash aborts.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.SchoolTimeEntity;

public final class SchoolTimeUpdateAdapter extends EntityDeletionOrUpdateAdapter<SchoolTimeEntity> {
    public SchoolTimeUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `SchoolTime` SET `id` = ?,`device_id` = ?,`backend_id` = ?,`active` = ?,`time_and_days_id` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SchoolTimeEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.deviceId);
        if (entity.backendId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.backendId);
        }
        final int _tmp;
        _tmp = entity.active ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.timeAndDaysId);
        // Parameter 6 is the WHERE id; parameter 1 sets the same value, so the row keeps its id.
        statement.bindLong(6, entity.id);
    }
}
