/*
 * Binds an ActivityEntity to an UPDATE of its Activity row, matched by id, for Room's update
 * adapter. The seven SET parameters are bound as in ActivityInsertAdapter. An eighth parameter
 * repeats the id for the WHERE clause, so the bind order must stay in step with the column list in
 * the query.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.activitydb.ActivityEntity;
import converter.Converters;

import com.sylerix.watch.data.database.AbstractDB;

public final class ActivityUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ActivityDaoImpl dao;

    public ActivityUpdateAdapter(ActivityDaoImpl dao, AbstractDB db) {
        super(db);
        this.dao = dao;
    }

    @Override
    @NonNull
    public final String createQuery() {
        // The id is both set and used as the key, so setting it to its own value leaves it
        // unchanged. OR ABORT fails the statement on any constraint conflict.
        return "UPDATE OR ABORT `Activity` SET `id` = ?,`device_id` = ?,`backend_id` = ?,`time` = ?,`type` = ?,`geofence_icon` = ?,`message` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object o) {
        ActivityEntity value = (ActivityEntity) o;
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.deviceId);
        if (value.backendId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.backendId);
        }
        Long e = Converters.fromInstant(value.time);
        if (e == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, e.longValue());
        }
        statement.bindString(5, ActivityDaoImpl.__ActivityType_enumToString(this.dao, value.type));
        if (value.geofenceIcon == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, ActivityDaoImpl.__Emoji_enumToString(this.dao, value.geofenceIcon));
        }
        if (value.message == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.message);
        }
        // Parameter 8 is the WHERE id. An entity whose row no longer exists updates nothing rather
        // than failing.
        statement.bindLong(8, value.id);
    }
}
