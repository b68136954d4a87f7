/*
 * Supplies Room's insertion adapter with the SQL for one Alarm row and binds an Alarm's fields to
 * its five placeholders in column order. With OR ABORT, a constraint conflict fails the insert
 * with an error instead of replacing the existing row.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.alarm.Alarm;

/**
 * Inserts an Alarm row. An id of 0 becomes NULL through nullif, so SQLite assigns a new id.
 */
public final class AlarmInsertAdapter extends EntityInsertionAdapter<Alarm> {
    public AlarmInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR ABORT INTO `Alarm` (`id`,`device_id`,`backend_id`,`active`,`time_and_days_id`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Alarm alarm) {
        // Example: an id of 0 gives nullif(0, 0) = NULL and a fresh id, while an id of 12 is kept
        // and the insert fails if row 12 already exists.
        supportSQLiteStatement.bindLong(1, alarm.id);
        supportSQLiteStatement.bindLong(2, alarm.deviceId);
        if (alarm.backendId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, alarm.backendId);
        }
        // SQLite has no boolean type, so active is stored as 1 or 0.
        supportSQLiteStatement.bindLong(4, alarm.active ? 1L : 0L);
        supportSQLiteStatement.bindLong(5, alarm.timeAndDaysId);
    }
}
