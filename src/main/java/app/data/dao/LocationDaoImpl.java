/*
 * Reads and writes Location rows in a Room database and maps each row to a TrackedLocation. Writes
 * and one-off lookups hand a callable to CoroutinesRoom.execute or RoomDatabaseKt.withTransaction
 * and return whatever that call returns. The two observe methods return Flows that Room runs again
 * whenever the Location table changes. Both readers share one column-by-column mapping: timestamps
 * go through Converters.toInstant, and locating type and tracking mode are stored as constant
 * names and parsed back, with unknown text raising IllegalArgumentException. Both read queries
 * drop rows whose latitude and longitude are both zero.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.location.TrackedLocation;

import com.sylerix.watch.data.database.AbstractDB;
import com.sylerix.watch.data.database.entities.location.LocatingType;
import com.sylerix.watch.data.repositories.base.TrackingMode;

import converter.Converters;

import java.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every method runs against the single __db. Each read method acquires its own RoomSQLiteQuery, so
 * parallel calls never share bound arguments.
 */
public final class LocationDaoImpl implements LocationDao {
   @NonNull
   public final RoomDatabase __db;
   @NonNull
   public final LocationInsertAdapter __insertionAdapterOfTrackedLocation;
   @NonNull
   public final LocationUpdateAdapter __updateAdapterOfTrackedLocation;
   @NonNull
   public final Converters instantConverter = new Converters();

   /**
    * __db is assigned before the adapters are built because they receive it. Each adapter also
    * receives this while construction is still under way, so the insert adapter must not read
    * __updateAdapterOfTrackedLocation during its own setup.
    */
   public LocationDaoImpl(@NonNull AbstractDB __db) {
      this.__db = __db;
      this.__insertionAdapterOfTrackedLocation = new LocationInsertAdapter(this, __db);
      this.__updateAdapterOfTrackedLocation = new LocationUpdateAdapter(this, __db);
   }

   @Override
   @Nullable
   public final Object updateLocation(TrackedLocation location, @NonNull Continuation continuation) {
      // The second argument is true, so Room runs the update callable inside a database
      // transaction. The returned Object is either the callable's result or the coroutine
      // suspension marker.
      DaoQueryCallable _callable = new DaoQueryCallable(3, this, location);
      return CoroutinesRoom.execute(this.__db, true, _callable, continuation);
   }

   @Override
   @Nullable
   public final Object insertLocation(TrackedLocation location, @NonNull Continuation continuation) {
      // This is the same transactional path as updateLocation, using the insert callable.
      DaoCallable _callable = new DaoCallable(2, this, location);
      return CoroutinesRoom.execute(this.__db, true, _callable, continuation);
   }

   @Override
   public final Flow<List<TrackedLocation>> observeLocationsBetween(long deviceId, Instant fromTime, Instant toTime) {
      // BETWEEN includes both ends, so a row whose time equals fromTime or toTime is kept. The
      // lat/lon test only drops the exact origin: a row with lat 0, lon 5 is kept, while lat 0,
      // lon 0 is dropped.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM Location\n        WHERE device_id == ?\n            AND (time BETWEEN ? AND ?)\n            AND (lat != 0 OR lon != 0)\n        ", 3);
      query.bindLong(1, deviceId);
      // If the converter yields null, NULL is bound. In SQLite any comparison with NULL is never
      // true, so the flow then emits empty lists.
      Long _tmpTime = Converters.fromInstant(fromTime);
      if (_tmpTime == null) {
         query.bindNull(2);
      } else {
         query.bindLong(2, _tmpTime);
      }

      _tmpTime = Converters.fromInstant(toTime);
      if (_tmpTime == null) {
         query.bindNull(3);
      } else {
         query.bindLong(3, _tmpTime);
      }

      // Only changes to the Location table make the flow re-run the callable and emit a fresh
      // list.
      String[] tables = new String[]{"Location"};
      Callable callable = new Callable<List<TrackedLocation>>() {
         // Releases the query once the flow's callable is collected
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         @NonNull
         public List<TrackedLocation> call() throws Exception {
            // The cursor is closed in the finally block even when column lookup or enum parsing
            // throws partway through the rows.
            Cursor _cursor = DBUtil.query(__db, query, false, (CancellationSignal)null);
            try {
               // Column positions are resolved once per run rather than per row.
               // getColumnIndexOrThrow throws if the table lacks any named column, so the schema
               // must keep all twelve.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
               int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
               int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
               int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               int _cursorIndexOfSortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_date");
               int _cursorIndexOfLastConnectToApp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connect_to_app");
               int _cursorIndexOfLocatingType = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_type");
               int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
               int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
               int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMode");
               // The list is sized from the row count, so an empty result yields an empty list and
               // never null.
               List<TrackedLocation> _result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                  String _tmpBackendId = _cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId);
                  double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                  double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                  // The time, sort_date and last_connect_to_app columns may be NULL. Each is read
                  // as a nullable Long first so that toInstant receives null, not 0.
                  Long _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime);
                  Instant _tmpTime = Converters.toInstant(_tmp);
                  _tmp = _cursor.isNull(_cursorIndexOfSortDate) ? null : _cursor.getLong(_cursorIndexOfSortDate);
                  Instant _tmpSortDate = Converters.toInstant(_tmp);
                  _tmp = _cursor.isNull(_cursorIndexOfLastConnectToApp) ? null : _cursor.getLong(_cursorIndexOfLastConnectToApp);
                  Instant _tmpLastConnectToApp = Converters.toInstant(_tmp);
                  String _tmpString;
                  LocatingType _tmpLocatingType;
                  if (_cursor.isNull(_cursorIndexOfLocatingType)) {
                     _tmpLocatingType = null;
                  } else {
                     _tmpString = _cursor.getString(_cursorIndexOfLocatingType);
                     // Matching is exact and case-sensitive: "GPS" maps to GPS and "WIFI" to WIFI.
                     // Any other text, such as "gps", throws out of call() and ends this emission
                     // with that exception.
                     switch (_tmpString) {
                        case "GPS":
                           _tmpLocatingType = LocatingType.GPS;
                           break;
                        case "WIFI":
                           _tmpLocatingType = LocatingType.WIFI;
                           break;
                        default:
                           throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_tmpString));
                     }
                  }

                  // Battery and signal are read as plain ints with no null check, unlike the other
                  // nullable columns.
                  int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                  int _tmpSignal = _cursor.getInt(_cursorIndexOfSignal);
                  TrackingMode _tmpTrackingMode;
                  if (_cursor.isNull(_cursorIndexOfTrackingMode)) {
                     _tmpTrackingMode = null;
                  } else {
                     _tmpString = _cursor.getString(_cursorIndexOfTrackingMode);
                     // Parsing goes through the shared stringToTrackingMode, so any text other
                     // than the four constant names throws here as well.
                     _tmpTrackingMode = LocationDaoImpl.stringToTrackingMode(LocationDaoImpl.this, _tmpString);
                  }

                  TrackedLocation _item = new TrackedLocation(_tmpId, _tmpDeviceId, _tmpBackendId, _tmpLat, _tmpLon, _tmpTime, _tmpSortDate, _tmpLastConnectToApp, _tmpLocatingType, _tmpBattery, _tmpSignal, _tmpTrackingMode);
                  _result.add(_item);
               }

               return _result;
            } finally {
               _cursor.close();
            }
         }
      };
      // The false argument means the query runs outside a transaction. Room emits the first list
      // when the flow is collected and again after each write to Location.
      return CoroutinesRoom.createFlow(this.__db, false, tables, callable);
   }

   @Override
   public final Flow<TrackedLocation> observeLatestLocation(long deviceId) {
      // Among non-origin rows for the device, the row with the greatest sort_date wins. SQLite
      // places NULL sort_date values last when sorting descending, so such a row is chosen only
      // when no row has a date.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM Location\n        WHERE device_id == ?\n            AND (lat != 0 OR lon != 0)\n        ORDER BY sort_date DESC\n        LIMIT 1\n        ", 1);
      query.bindLong(1, deviceId);
      String[] tables = new String[]{"Location"};
      Callable callable = new Callable<TrackedLocation>() {
         // Releases the query once the flow's callable is collected
         @Override
         public final void finalize() {
            query.release();
         }

         @Override
         @Nullable
         public TrackedLocation call() throws Exception {
            Cursor _cursor = DBUtil.query(__db, query, false, (CancellationSignal)null);
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
               int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
               int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
               int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               int _cursorIndexOfSortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_date");
               int _cursorIndexOfLastConnectToApp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connect_to_app");
               int _cursorIndexOfLocatingType = CursorUtil.getColumnIndexOrThrow(_cursor, "locating_type");
               int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
               int _cursorIndexOfSignal = CursorUtil.getColumnIndexOrThrow(_cursor, "signal");
               int _cursorIndexOfTrackingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMode");
               TrackedLocation _result;
               // moveToFirst is used instead of a loop because LIMIT 1 returns at most one row.
               if (_cursor.moveToFirst()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                  String _tmpBackendId = _cursor.isNull(_cursorIndexOfBackendId) ? null : _cursor.getString(_cursorIndexOfBackendId);
                  double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                  double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                  Long _tmp = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime);
                  Instant _tmpTime = Converters.toInstant(_tmp);
                  _tmp = _cursor.isNull(_cursorIndexOfSortDate) ? null : _cursor.getLong(_cursorIndexOfSortDate);
                  Instant _tmpSortDate = Converters.toInstant(_tmp);
                  _tmp = _cursor.isNull(_cursorIndexOfLastConnectToApp) ? null : _cursor.getLong(_cursorIndexOfLastConnectToApp);
                  Instant _tmpLastConnectToApp = Converters.toInstant(_tmp);
                  String _tmpString;
                  LocatingType _tmpLocatingType;
                  if (_cursor.isNull(_cursorIndexOfLocatingType)) {
                     _tmpLocatingType = null;
                  } else {
                     _tmpString = _cursor.getString(_cursorIndexOfLocatingType);
                     switch (_tmpString) {
                        case "GPS":
                           _tmpLocatingType = LocatingType.GPS;
                           break;
                        case "WIFI":
                           _tmpLocatingType = LocatingType.WIFI;
                           break;
                        default:
                           throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_tmpString));
                     }
                  }

                  int _tmpBattery = _cursor.getInt(_cursorIndexOfBattery);
                  int _tmpSignal = _cursor.getInt(_cursorIndexOfSignal);
                  TrackingMode _tmpTrackingMode;
                  if (_cursor.isNull(_cursorIndexOfTrackingMode)) {
                     _tmpTrackingMode = null;
                  } else {
                     _tmpString = _cursor.getString(_cursorIndexOfTrackingMode);
                     _tmpTrackingMode = LocationDaoImpl.stringToTrackingMode(LocationDaoImpl.this, _tmpString);
                  }

                  _result = new TrackedLocation(_tmpId, _tmpDeviceId, _tmpBackendId, _tmpLat, _tmpLon, _tmpTime, _tmpSortDate, _tmpLastConnectToApp, _tmpLocatingType, _tmpBattery, _tmpSignal, _tmpTrackingMode);
               } else {
                  // A device with no usable rows yields null, and the flow emits that null rather
                  // than skipping the emission.
                  _result = null;
               }

               return _result;
            } finally {
               _cursor.close();
            }
         }
      };
      return CoroutinesRoom.createFlow(this.__db, false, tables, callable);
   }

   @Override
   @Nullable
   public final Object getLocationIdByBackendId(long deviceId, @Nullable String backendId, @NonNull Continuation continuation) {
      // The query selects only the id column, so the callable reads a single value rather than a
      // full TrackedLocation.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Location WHERE device_id == ? AND backend_id == ?", 2);
      _statement.bindLong(1, deviceId);
      // With a null backendId, NULL is bound and backend_id == NULL is never true. No id is found
      // even for rows whose backend_id is NULL.
      if (backendId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, backendId);
      }

      // The signal is passed to execute so the running query can be cancelled when the calling
      // coroutine is cancelled.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      DaoTaskCallable _callable = new DaoTaskCallable(4, this, _statement);
      // The false argument runs this read outside a transaction, unlike insertLocation and
      // updateLocation.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
   }

   @Override
   @Nullable
   public final Object upsertLocations(@NonNull List<TrackedLocation> locations, @NonNull Continuation<? super Unit> continuation) {
      // withTransaction runs the whole transaction function inside one database transaction. All
      // of the given locations are written together, and an exception rolls the transaction back.
      TransactionFunction _transaction = new TransactionFunction(0, this, locations);
      return RoomDatabaseKt.withTransaction(this.__db, _transaction, continuation);
   }

   @NonNull
   public static String locatingTypeToString(LocationDaoImpl dao, LocatingType value) {
      String result;
      switch (value) {
         case WIFI:
            result = "WIFI";
            break;
         case GPS:
            result = "GPS";
            break;
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
      }

      return result;
   }

   @NonNull
   public static String trackingModeToString(LocationDaoImpl dao, TrackingMode value) {
      String result;
      switch (value) {
         case UNKNOWN:
            result = "UNKNOWN";
            break;
         case NORMAL:
            result = "NORMAL";
            break;
         case SCHOOLWAY:
            result = "SCHOOLWAY";
            break;
         case EXPLORER:
            result = "EXPLORER";
            break;
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
      }

      return result;
   }

   @NonNull
   public static TrackingMode stringToTrackingMode(LocationDaoImpl dao, String value) {
      TrackingMode result;
      switch (value) {
         case "NORMAL":
            result = TrackingMode.NORMAL;
            break;
         case "SCHOOLWAY":
            result = TrackingMode.SCHOOLWAY;
            break;
         case "EXPLORER":
            result = TrackingMode.EXPLORER;
            break;
         case "UNKNOWN":
            result = TrackingMode.UNKNOWN;
            break;
         default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
      }

      return result;
   }
}
