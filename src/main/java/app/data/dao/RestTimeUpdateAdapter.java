/*
 * Binds a RestTime's fields to Room's UPDATE for its RestTime row. RestTimeDaoImpl runs it through
 * handle for one entity and handleMultiple for a list.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.resttime.RestTime;

/**
 * Writes an RestTime back to the RestTime row with the same id. Every column, id included, is
 * overwritten.
 */
public final class RestTimeUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public RestTimeUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR ABORT makes a constraint failure throw and undoes this statement. A WHERE id that
        // matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `RestTime` SET `id` = ?,`device_id` = ?,`backend_id` = ?,`active` = ?,`time_and_days_id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
        RestTime upsertParams = (RestTime) entity;
        // Positions 1 to 5 follow the SET list, and position 6 is the WHERE key.
        supportSQLiteStatement.bindLong(1, upsertParams.id);
        supportSQLiteStatement.bindLong(2, upsertParams.deviceId);
        String str = upsertParams.backendId;
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        supportSQLiteStatement.bindLong(4, upsertParams.active ? 1L : 0L);
        supportSQLiteStatement.bindLong(5, upsertParams.timeAndDaysId);
        // The same id fills both SET id and WHERE id, so an entity always updates the row that
        // carries its own id.
        supportSQLiteStatement.bindLong(6, upsertParams.id);
    }
}
