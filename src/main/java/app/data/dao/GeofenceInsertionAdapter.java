/*
 * Inserts Geofence rows through Room. createQuery gives the INSERT text, and bind copies one
 * geofence's fields into its twelve placeholders in the same order as the column list, using the
 * DAO only to turn the emoji into text.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import geofence.Geofence;

public final class GeofenceInsertionAdapter extends EntityInsertionAdapter<Geofence> {
    public final GeofenceDaoImpl dao;

    public GeofenceInsertionAdapter(GeofenceDaoImpl geofenceDaoImpl, AbstractDB abstractDB) {
        super(abstractDB);
        this.dao = geofenceDaoImpl;
    }

    @Override
    @NonNull
    public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a geofence with id 0 is inserted without an
        // explicit id while one with id 5 is inserted as 5; OR ABORT makes a constraint conflict
        // fail the insert.
        return "INSERT OR ABORT INTO `Geofence` (`id`,`backend_id`,`device_id`,`time_id`,`radius_in_m`,`position_lat`,`position_lon`,`active`,`name`,`emoji`,`has_changes`,`delete_on_next_load`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Geofence geofence) {
        supportSQLiteStatement.bindLong(1, geofence.id);
        if (geofence.backendId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, geofence.backendId);
        }
        supportSQLiteStatement.bindLong(3, geofence.deviceId);
        if (geofence.timeId == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            // timeId is a nullable Long, so it is unboxed only after the null check.
            supportSQLiteStatement.bindLong(4, geofence.timeId.longValue());
        }
        supportSQLiteStatement.bindLong(5, geofence.radiusInM);
        supportSQLiteStatement.bindDouble(6, geofence.positionLat);
        supportSQLiteStatement.bindDouble(7, geofence.positionLon);
        // Booleans are stored as integers, true as 1 and false as 0, here and for the last two
        // columns.
        supportSQLiteStatement.bindLong(8, geofence.active ? 1L : 0L);
        if (geofence.name == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, geofence.name);
        }
        supportSQLiteStatement.bindString(10, GeofenceDaoImpl.__emojiToString(this.dao, geofence.emoji));
        supportSQLiteStatement.bindLong(11, geofence.hasChanges ? 1L : 0L);
        supportSQLiteStatement.bindLong(12, geofence.deleteOnNextLoad ? 1L : 0L);
    }
}
