/*
 * Binds a RestTime's fields to Room's INSERT for the RestTime table, in the column order id,
 * device_id, backend_id, active, time_and_days_id. insertAndReturnId in RestTimeDaoImpl runs it
 * and returns the new row's id.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.resttime.RestTime;

/**
 * Inserts an RestTime as a RestTime row. OR ABORT makes a conflict, such as an existing id,
 * throw instead of replacing.
 */
public final class RestTimeInsertAdapter extends EntityInsertionAdapter {
    public RestTimeInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so 0 is never stored as a literal id. Any other
        // id is inserted as given.
        return "INSERT OR ABORT INTO `RestTime` (`id`,`device_id`,`backend_id`,`active`,`time_and_days_id`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
        RestTime upsertParams = (RestTime) entity;
        supportSQLiteStatement.bindLong(1, upsertParams.id);
        supportSQLiteStatement.bindLong(2, upsertParams.deviceId);
        String str = upsertParams.backendId;
        // A null backendId is written as SQL NULL.
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        // active is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(4, upsertParams.active ? 1L : 0L);
        supportSQLiteStatement.bindLong(5, upsertParams.timeAndDaysId);
    }
}
