/*
 * Room's DAO for phone book entries: each method builds or borrows a SQL statement, runs it on the
 * database through CoroutinesRoom or withTransaction, and maps cursor rows into PhoneBookEntry
 * objects, converting the avatar column through the shared Converters. One-shot reads return
 * through a continuation and release their pooled query when done, while the observe methods
 * return Flows that re-run their query whenever the PhoneBookEntry table changes. Writes go
 * through the adapters built in the constructor or through helper callables and invokers that
 * receive this DAO, so those fields are shared state that the helpers read.
 */
package app.data.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import phonebook.PhoneBookEntry;

public final class PhoneBookDaoImpl implements PhoneBookDao {
  /**
   * Database every query and transaction here runs on; DeleteEntriesForDeviceCallable also reads
   * it directly.
   */
  public final RoomDatabase __db;

  /**
   * Turns the stored avatar string back into a Uri for each row read.
   */
  public final Converters __converter = new Converters();

  /**
   * Insert adapter created with a back reference to this DAO.
   */
  public final MultiInsertAdapter __insertionAdapterOfPhoneBookEntry;

  /**
   * Delete-by-id adapter used by deleteEntry.
   */
  public final PhoneBookDeleteAdapter __deletionAdapterOfPhoneBookEntry;

  /**
   * Update adapter used by updateEntry; like the insert adapter it receives this DAO.
   */
  public final DeviceAndPhoneBookUpdateAdapter __updateAdapterOfPhoneBookEntry;

  /**
   * Shared prepared statement that DeleteEntriesForDeviceCallable acquires, binds with a device id
   * and releases on every call.
   */
  public final DeviceOrPhoneBookDeleteStatement __preparedStmtOfDeleteEntriesForDevice;

  /**
   * Adapters and the shared delete statement are built once here and reused by every call on this
   * DAO.
   */
  public PhoneBookDaoImpl(@NonNull final AbstractDB __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneBookEntry = new MultiInsertAdapter(this, __db, 1);
    this.__deletionAdapterOfPhoneBookEntry = new PhoneBookDeleteAdapter(__db);
    this.__updateAdapterOfPhoneBookEntry = new DeviceAndPhoneBookUpdateAdapter(this, __db, 1);
    this.__preparedStmtOfDeleteEntriesForDevice = new DeviceOrPhoneBookDeleteStatement(__db, 1);
  }

  /**
   * Reads one entry by id as a plain read (inTransaction false); the result is null when no row
   * has that id, because moveToFirst fails on an empty cursor.
   */
  @Override
  public Object getEntryById(final long entryId,
      final Continuation<? super PhoneBookEntry> $completion) {
    final String _sql = "SELECT * FROM PhoneBookEntry WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    // The cancellation signal lets a cancelled coroutine abort the running query instead of
    // waiting for it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PhoneBookEntry>() {
      @Override
      @Nullable
      public PhoneBookEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before any row is read, and throw if a
          // column is missing from the result.
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final PhoneBookEntry _result;
          // Only the first row is read; an empty result yields null.
          if (_cursor.moveToFirst()) {
            final long _tmpEntryId;
            _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
            final String _tmpBackendId;
            // backend_id, name, phone and avatar are checked with isNull and map NULL to null
            // fields, while id, device_id and position are read straight into primitives without a
            // null check.
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpContactNumber;
            if (_cursor.isNull(_cursorIndexOfContactNumber)) {
              _tmpContactNumber = null;
            } else {
              _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            // The converter receives null when the avatar column is NULL, so its own null handling
            // decides the Uri.
            final Uri _tmpPhotoUrl = __converter.stringToUri(_tmp);
            _result = new PhoneBookEntry(_tmpEntryId,_tmpBackendId,_tmpDeviceId,_tmpContactName,_tmpContactNumber,_tmpPosition,_tmpPhotoUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row whose id matches the entry's, inside a write transaction; an id with no row
   * deletes nothing and still returns Unit.
   */
  @Override
  public Object deleteEntry(final PhoneBookEntry entry, final Continuation<? super Unit> $completion)
      {
    // The true flag marks this as a write, so Room runs the callable on its transaction executor
    // rather than the query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPhoneBookEntry.handle(entry);
          // Marking success before endTransaction commits; an exception from handle skips it and
          // the delete is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Insertion is delegated to a TransactionCallable given this DAO and the entry, run as a write
   * through CoroutinesRoom.
   */
  @Override
  public Object insertEntry(final PhoneBookEntry entry,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new TransactionCallable(1, this, entry), $completion);
  }

  /**
   * Looks up the row id for a backend id; row mapping happens in DaoCallable, which receives this
   * DAO and the bound query.
   */
  @Override
  public Object getIdByBackendId(final String backendId,
      final Continuation $completion) {
    final String _sql = "SELECT id FROM PhoneBookEntry WHERE backend_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null backendId is bound as SQL NULL, and since a comparison with NULL is never true, no
    // row matches in that case.
    if (backendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backendId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new DaoCallable(3, this, _statement), $completion);
  }

  /**
   * Runs PhoneBookSuspendInvoker inside withTransaction, so every statement it issues commits or
   * rolls back together.
   */
  @Override
  public Object upsertPhoneBookEntry(final PhoneBookEntry entry,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new PhoneBookSuspendInvoker(this, entry), $completion);
  }

  /**
   * Applies the update adapter built in the constructor to the entry inside a write transaction,
   * committing only if handle returns normally.
   */
  @Override
  public Object updateEntry(final PhoneBookEntry entry,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPhoneBookEntry.handle(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Unlike getEntryById, this returns a Flow that re-runs the same query each time the
   * PhoneBookEntry table is invalidated, emitting null while no row has the id.
   */
  @Override
  public Flow<PhoneBookEntry> observeEntry(final long entryId) {
    final String _sql = "SELECT * FROM PhoneBookEntry WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    // Only changes to the tables listed here trigger a new emission; writes to other tables do
    // not.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PhoneBookEntry"}, new Callable<PhoneBookEntry>() {
      @Override
      @Nullable
      public PhoneBookEntry call() throws Exception {
        // Each emission runs a fresh cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final PhoneBookEntry _result;
          if (_cursor.moveToFirst()) {
            final long _tmpEntryId;
            _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpContactNumber;
            if (_cursor.isNull(_cursorIndexOfContactNumber)) {
              _tmpContactNumber = null;
            } else {
              _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            final Uri _tmpPhotoUrl = __converter.stringToUri(_tmp);
            _result = new PhoneBookEntry(_tmpEntryId,_tmpBackendId,_tmpDeviceId,_tmpContactName,_tmpContactNumber,_tmpPosition,_tmpPhotoUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query must stay bound because the Flow reuses
          // it for later emissions.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, since no single
      // run knows it is the last.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists a device's entries sorted by position; a device with no entries yields an empty list
   * rather than null.
   */
  @Override
  public Object getEntriesForDevice(final long deviceId,
      final Continuation<? super List<PhoneBookEntry>> $completion) {
    // ORDER BY position fixes the list order; rows with equal positions come back in whatever
    // order SQLite returns them.
    final String _sql = "SELECT * FROM PhoneBookEntry WHERE device_id == ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PhoneBookEntry>>() {
      @Override
      @NonNull
      public List<PhoneBookEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          // Presizing to the cursor's row count avoids regrowing the list while rows are appended
          // in position order.
          final List<PhoneBookEntry> _result = new ArrayList<PhoneBookEntry>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and is
          // skipped entirely on an empty cursor.
          while (_cursor.moveToNext()) {
            final PhoneBookEntry _item;
            final long _tmpEntryId;
            _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpContactNumber;
            if (_cursor.isNull(_cursorIndexOfContactNumber)) {
              _tmpContactNumber = null;
            } else {
              _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            // As in the single-row reads, a NULL avatar reaches the converter as null.
            final Uri _tmpPhotoUrl = __converter.stringToUri(_tmp);
            _item = new PhoneBookEntry(_tmpEntryId,_tmpBackendId,_tmpDeviceId,_tmpContactName,_tmpContactNumber,_tmpPosition,_tmpPhotoUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Delegates to DeleteEntriesForDeviceCallable, run as a write; that callable opens its own
   * transaction around the shared delete statement.
   */
  @Override
  public Object deleteEntriesForDevice(final long deviceId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new DeleteEntriesForDeviceCallable(this, deviceId), $completion);
  }

  /**
   * Flow form of getEntriesForDevice: each change to PhoneBookEntry re-runs the query and emits a
   * fresh list for the device, possibly empty.
   */
  @Override
  public Flow<List<PhoneBookEntry>> observeEntriesForDevice(final long deviceId) {
    final String _sql = "SELECT * FROM PhoneBookEntry WHERE device_id == ? ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PhoneBookEntry"}, new Callable<List<PhoneBookEntry>>() {
      @Override
      @NonNull
      public List<PhoneBookEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfContactNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          // Each run builds a new list, so a list already emitted is not altered by later runs.
          final List<PhoneBookEntry> _result = new ArrayList<PhoneBookEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PhoneBookEntry _item;
            final long _tmpEntryId;
            _tmpEntryId = _cursor.getLong(_cursorIndexOfEntryId);
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            final String _tmpContactNumber;
            if (_cursor.isNull(_cursorIndexOfContactNumber)) {
              _tmpContactNumber = null;
            } else {
              _tmpContactNumber = _cursor.getString(_cursorIndexOfContactNumber);
            }
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            final Uri _tmpPhotoUrl = __converter.stringToUri(_tmp);
            _item = new PhoneBookEntry(_tmpEntryId,_tmpBackendId,_tmpDeviceId,_tmpContactName,_tmpContactNumber,_tmpPosition,_tmpPhotoUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in observeEntry, the cursor closes after each run while the query stays bound for
          // the next one.
          _cursor.close();
        }
      }

      // Released at collection for the same reason as in observeEntry.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs PhoneBookListInvoker with the device id and entries inside withTransaction, so the whole
   * replacement commits or rolls back as one unit.
   */
  @Override
  public Object replaceEntriesForDevice(final long deviceId,
      final ArrayList entries, final Continuation $completion) {
    return RoomDatabaseKt.withTransaction(__db, new PhoneBookListInvoker(this, entries, deviceId), $completion);
  }
}
