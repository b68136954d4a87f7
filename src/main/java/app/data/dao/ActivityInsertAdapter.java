/*
 * Binds an ActivityEntity to a single-row INSERT into the Activity table for Room's insertion
 * adapter. The adapter calls createQuery to prepare the statement and bind once per entity.
 * Nullable columns become SQL NULL and the time passes through Converters.fromInstant. The type
 * and geofence icon become strings through ActivityDaoImpl helpers, which need the owning dao.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.activitydb.ActivityEntity;
import converter.Converters;

import com.sylerix.watch.data.database.AbstractDB;

public final class ActivityInsertAdapter extends EntityInsertionAdapter {
    public final ActivityDaoImpl dao;

    public ActivityInsertAdapter(ActivityDaoImpl dao, AbstractDB db) {
        super(db);
        this.dao = dao;
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database generates the key: id 0 inserts
        // under a new key, while id 42 is kept as 42. OR ABORT makes a conflicting row fail the
        // statement.
        return "INSERT OR ABORT INTO `Activity` (`id`,`device_id`,`backend_id`,`time`,`type`,`geofence_icon`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
        // The converter returns a boxed Long, and unboxing a null would throw
        // NullPointerException, hence the null branch.
        Long e = Converters.fromInstant(value.time);
        if (e == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, e.longValue());
        }
        // Unlike geofenceIcon, type has no null branch, so the column always receives the helper's
        // string.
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
    }
}
