/*
 * Writes a TrackedLocation back over the Location row with the same id, using the same
 * field-to-column conversions as the insert adapter. createQuery sets all twelve columns. bind
 * fills placeholders 1 to 12 in that order and then puts the id in placeholder 13 for the WHERE
 * clause. If no row has that id, nothing is changed.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.location.TrackedLocation;

public final class LocationUpdateAdapter extends EntityDeletionOrUpdateAdapter<TrackedLocation> {
  /**
   * The DAO is kept so that bind can reach the same enum-to-text helpers that the insert uses.
   */
  public final LocationDaoImpl locationDao;

  public LocationUpdateAdapter(LocationDaoImpl locationDao, AbstractDB __db) {
    super(__db);
    this.locationDao = locationDao;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Unlike the insert, this query has no nullif. An id of 0 is matched as 0, so an entity that
    // was never saved finds no row and nothing is updated.
    return "UPDATE OR ABORT `Location` SET `id` = ?,`device_id` = ?,`backend_id` = ?,`lat` = ?,`lon` = ?,`time` = ?,`sort_date` = ?,`last_connect_to_app` = ?,`locating_type` = ?,`battery` = ?,`signal` = ?,`trackingMode` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull TrackedLocation entity) {
    // The id is set here to its own value, so an update never moves a row to another key.
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.deviceId);
    if (entity.backendId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.backendId);
    }
    statement.bindDouble(4, entity.lat);
    statement.bindDouble(5, entity.lon);
    // Dates go through Converters as in the insert. Both adapters must convert alike so that
    // updated and inserted rows read back the same way.
    final Long _tmp = Converters.toTimestamp(entity.time);
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, _tmp);
    }
    final Long _tmp_1 = Converters.toTimestamp(entity.sortDate);
    if (_tmp_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_1);
    }
    final Long _tmp_2 = Converters.toTimestamp(entity.lastConnectToApp);
    if (_tmp_2 == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, _tmp_2);
    }
    // A null locating type writes NULL over any stored value; the old column value is not kept.
    if (entity.locatingType == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, LocationDaoImpl.locatingTypeToString(this.locationDao, entity.locatingType));
    }
    statement.bindLong(10, entity.battery);
    statement.bindLong(11, entity.signal);
    // As with the locating type, the helper runs only for a value that is not null.
    if (entity.trackingMode == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, LocationDaoImpl.trackingModeToString(this.locationDao, entity.trackingMode));
    }
    // This binds the WHERE id, and it must stay the last placeholder.
    statement.bindLong(13, entity.id);
  }
}
