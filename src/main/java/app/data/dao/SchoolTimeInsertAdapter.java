/*
 * Binds a SchoolTimeEntity to an INSERT of its five columns for Room's insertion adapter. An id of
 * 0 becomes a new row id through nullif, and a clashing id aborts the statement.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.SchoolTimeEntity;

public final class SchoolTimeInsertAdapter extends EntityInsertionAdapter<SchoolTimeEntity> {
    public SchoolTimeInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `SchoolTime` (`id`,`device_id`,`backend_id`,`active`,`time_and_days_id`) VALUES (nullif(?, 0),?,?,?,?)";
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
        // active is stored as 1 or 0; timeAndDaysId is bound as given in parameter 5.
        _tmp = entity.active ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.timeAndDaysId);
    }
}
