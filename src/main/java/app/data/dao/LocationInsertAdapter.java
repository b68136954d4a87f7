/*
 * Inserts a TrackedLocation as a twelve-column Location row. bind turns each field into a SQLite
 * value: dates become Long timestamps through Converters, the locating type and tracking mode
 * become text through LocationDaoImpl helpers, and nullable fields become NULL. The positions in
 * bind must follow the column list in createQuery.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.location.TrackedLocation;

public final class LocationInsertAdapter extends EntityInsertionAdapter<TrackedLocation> {
  /**
   * The DAO is kept so that bind can reach its enum-to-text helpers.
   */
  public final LocationDaoImpl locationDao;

  public LocationInsertAdapter(LocationDaoImpl locationDao, AbstractDB __db) {
    super(__db);
    this.locationDao = locationDao;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL, so an unsaved entity lets SQLite choose the key if
    // id is an integer primary key. For example, id 0 is bound as NULL, but id 57 is stored as 57.
    // Under OR ABORT, an id that already exists makes the insert fail.
    return "INSERT OR ABORT INTO `Location` (`id`,`device_id`,`backend_id`,`lat`,`lon`,`time`,`sort_date`,`last_connect_to_app`,`locating_type`,`battery`,`signal`,`trackingMode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull TrackedLocation entity) {
    // The entity's raw id is bound here, and the query itself turns 0 into NULL.
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.deviceId);
    if (entity.backendId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.backendId);
    }
    statement.bindDouble(4, entity.lat);
    statement.bindDouble(5, entity.lon);
    // Converters turns each date into a Long, and a null result is stored as NULL.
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
    // The null check runs before the helper is called, so the helper only ever sees a real value.
    if (entity.locatingType == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, LocationDaoImpl.locatingTypeToString(this.locationDao, entity.locatingType));
    }
    // Battery and signal have no null branch and are always bound as integers.
    statement.bindLong(10, entity.battery);
    statement.bindLong(11, entity.signal);
    if (entity.trackingMode == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, LocationDaoImpl.trackingModeToString(this.locationDao, entity.trackingMode));
    }
  }
}
