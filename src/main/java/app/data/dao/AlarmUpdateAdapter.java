package app.data.dao;

import app.alarm.Alarm;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes an Alarm back to its Alarm row. The entity's own id is both the new id value and
 * the row key, so an update never moves a row to another id.
 */
public final class AlarmUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public AlarmUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint violation throw and undo only this statement. An id with no
        // matching row changes nothing.
        return "UPDATE OR ABORT `Alarm` SET `id` = ?,`device_id` = ?,`backend_id` = ?,`active` = ?,`time_and_days_id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
        Alarm alarmEntity = (Alarm) entity;
        supportSQLiteStatement.bindLong(1, alarmEntity.id);
        supportSQLiteStatement.bindLong(2, alarmEntity.deviceId);
        String str = alarmEntity.backendId;
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        supportSQLiteStatement.bindLong(4, alarmEntity.active ? 1L : 0L);
        supportSQLiteStatement.bindLong(5, alarmEntity.timeAndDaysId);
        // Parameter 6 is the WHERE key. It must carry the same id as parameter 1, or the update
        // hits another row or none.
        supportSQLiteStatement.bindLong(6, alarmEntity.id);
    }
}
