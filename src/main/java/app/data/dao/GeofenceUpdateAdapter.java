/*
 * Writes a Geofence back to its row through a Room update adapter. createQuery supplies one UPDATE
 * that sets every column, and bind fills it for each entity. Placeholders 1 to 12 follow the SET
 * order, and placeholder 13 selects the row by id. A geofence whose id has no row changes nothing.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import geofence.Geofence;

public final class GeofenceUpdateAdapter extends EntityDeletionOrUpdateAdapter<Geofence> {
  /**
   * The DAO is kept so that bind can reach its emoji-to-text conversion.
   */
  public final GeofenceDaoImpl geofenceDao;

  public GeofenceUpdateAdapter(GeofenceDaoImpl geofenceDao, AbstractDB __db) {
    super(__db);
    this.geofenceDao = geofenceDao;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // OR ABORT makes a constraint violation undo this statement alone and raise an error. Earlier
    // statements in the same transaction are kept.
    return "UPDATE OR ABORT `Geofence` SET `id` = ?,`backend_id` = ?,`device_id` = ?,`time_id` = ?,`radius_in_m` = ?,`position_lat` = ?,`position_lon` = ?,`active` = ?,`name` = ?,`emoji` = ?,`has_changes` = ?,`delete_on_next_load` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull Geofence entity) {
    // The id is bound here and again at 13. The key is therefore rewritten with its own value and
    // never changes.
    statement.bindLong(1, entity.id);
    if (entity.backendId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.backendId);
    }
    statement.bindLong(3, entity.deviceId);
    if (entity.timeId == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.timeId);
    }
    statement.bindLong(5, entity.radiusInM);
    statement.bindDouble(6, entity.positionLat);
    statement.bindDouble(7, entity.positionLon);
    // Booleans are stored as 1 or 0.
    final int _tmp = entity.active ? 1 : 0;
    statement.bindLong(8, _tmp);
    if (entity.name == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.name);
    }
    // Emoji has no null branch, unlike name. The converted text is always bound with bindString.
    statement.bindString(10, GeofenceDaoImpl.__emojiToString(this.geofenceDao, entity.emoji));
    final int _tmp_1 = entity.hasChanges ? 1 : 0;
    statement.bindLong(11, _tmp_1);
    final int _tmp_2 = entity.deleteOnNextLoad ? 1 : 0;
    statement.bindLong(12, _tmp_2);
    statement.bindLong(13, entity.id);
  }
}
