/*
 * Runs reads and writes on the User table against a Room database, most of them as suspend calls
 * through CoroutinesRoom.execute. Inserts and updates hand the entity to callables built on this
 * DAO, and upsertUser runs its work inside one suspending transaction. Reads acquire a
 * RoomSQLiteQuery, bind its arguments, query through Room and map the first cursor row into a
 * UserEntity, or null when there is none. observeLoggedInUser wraps that mapping in a Flow that
 * re-queries whenever the User table changes. The two enum columns are stored as constant names by
 * the static converters at the end, which the insertion adapter also calls when writing.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;
import com.sylerix.watch.data.utlis.LoginNotificationType;
import com.sylerix.watch.data.utlis.MailLanguage;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.data.entity.UserEntity;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  /**
   * Database every query and transaction here runs against; the same instance is given to the
   * adapters and the prepared statement.
   */
  public final RoomDatabase __db;

  /**
   * Writes new users; its bind converts the two enum fields through the static converters below.
   */
  public final UserInsertionAdapter __insertionAdapterOfUserEntity;

  public final UserUpdateAdapter __updateAdapterOfUserEntity;

  /**
   * Holds one compiled statement that clearLoggedInUsers borrows with acquire and must give back
   * with release.
   */
  public final UserDeleteLoggedInStatement __preparedStmtOfClearLoggedInUsers;

  /**
   * The adapters and the prepared statement are built once per DAO, so their compiled SQL is
   * reused across calls.
   */
  public UserDaoImpl(@NonNull final AbstractDB __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new UserInsertionAdapter(this, __db);
    this.__updateAdapterOfUserEntity = new UserUpdateAdapter(this, __db);
    this.__preparedStmtOfClearLoggedInUsers = new UserDeleteLoggedInStatement(__db);
  }

  @Override
  public Object insertUser(final UserEntity user, final Continuation arg1) {
    // Suspend write: the second argument true makes Room wrap the callable in a transaction, and
    // the result is delivered through the continuation.
    return CoroutinesRoom.execute(__db, true, new LongResultCallable(1, this, user), arg1);
  }

  @Override
  public Object updateUser(final UserEntity user, final Continuation arg1) {
    // Like insertUser, this runs in a transaction and suspends until the callable returns.
    return CoroutinesRoom.execute(__db, true, new UpdateEntityCallable(1, this, user), arg1);
  }

  @Override
  public void clearLoggedInUsers() {
    // Blocking method: Room's check throws when it is called from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The borrowed statement is released in the outer finally, so it returns to the shared holder
    // even when the statement or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLoggedInUsers.acquire();
    try {
      // The transaction opens only after the statement is borrowed, so the inner finally ends the
      // transaction before the outer finally releases the statement.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marked successful only after executeUpdateDelete returns; if it throws, endTransaction
        // rolls the change back. Its row count is not used.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearLoggedInUsers.release(_stmt);
    }
  }

  @Override
  public Object upsertUser(final UserEntity newUser, final boolean overwriteName,
      final boolean overwriteChatName, final boolean overwriteSelectedDevice,
      final Continuation<? super Unit> arg4) {
    // withTransaction runs the lambda inside one suspending transaction, so its steps commit or
    // roll back together; the three overwrite flags are passed to the lambda as given.
    return RoomDatabaseKt.withTransaction(__db, new FilterLambda(this, newUser, overwriteName, overwriteChatName, overwriteSelectedDevice), arg4);
  }

  @Override
  public Object getUserByBackendId(final String backendId, final Continuation arg1) {
    final String _sql = "SELECT * FROM User WHERE backend_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding a null backendId makes the condition backend_id == NULL, which SQL never treats as
    // true, so the query then matches no row.
    if (backendId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backendId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable receives the bound query; false runs it without a surrounding transaction, and
    // the cancellation signal lets Room stop the query when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new DatabaseCallable(3, this, _statement), arg1);
  }

  @Override
  public Flow<UserEntity> observeLoggedInUser() {
    // logged_in is tested for truth, so any nonzero value counts; LIMIT 1 keeps only the first
    // match if several rows are flagged.
    final String _sql = "SELECT * FROM User WHERE logged_in LIMIT 1";
    // There are no arguments to bind, so the query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call and emits its result each time the User table is invalidated, including
    // null when no row is logged in.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"User"}, new Callable<UserEntity>() {
      @Override
      @Nullable
      public UserEntity call() throws Exception {
        // Each run opens a new cursor on the same acquired query and closes it in finally; no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the mapping does not depend on column order; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "e_mail");
          final int _cursorIndexOfLoginNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "login_notification_type");
          final int _cursorIndexOfLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_in");
          final int _cursorIndexOfSelectedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_device_id");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
          final int _cursorIndexOfMailLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_language");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_name");
          final int _cursorIndexOfShopNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_news_id");
          final int _cursorIndexOfShopNewsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_news_read");
          final UserEntity _result;
          // moveToFirst is false on an empty result, which yields null instead of a user.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final LoginNotificationType _tmpLoginNotificationType;
            final String _tmp;
            // This column is read without an isNull check and passed to a NonNull converter; text
            // naming no known constant throws IllegalArgumentException and aborts the mapping.
            _tmp = _cursor.getString(_cursorIndexOfLoginNotificationType);
            _tmpLoginNotificationType = __LoginNotificationType_stringToEnum(UserDaoImpl.this, _tmp);
            final boolean _tmpLoggedIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedIn);
            // Booleans come back as integers: 0 is false, any other value true.
            _tmpLoggedIn = _tmp_1 != 0;
            final Long _tmpSelectedDeviceId;
            // Nullable columns are checked with isNull first, so a NULL stays null instead of
            // being read as a number.
            if (_cursor.isNull(_cursorIndexOfSelectedDeviceId)) {
              _tmpSelectedDeviceId = null;
            } else {
              _tmpSelectedDeviceId = _cursor.getLong(_cursorIndexOfSelectedDeviceId);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final MailLanguage _tmpMailLanguage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMailLanguage);
            // Same strict conversion for mail_language; an unknown stored value aborts the mapping
            // with an exception.
            _tmpMailLanguage = __MailLanguage_stringToEnum(UserDaoImpl.this, _tmp_2);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final long _tmpShopNewsId;
            _tmpShopNewsId = _cursor.getLong(_cursorIndexOfShopNewsId);
            final boolean _tmpShopNewsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShopNewsRead);
            _tmpShopNewsRead = _tmp_3 != 0;
            // Constructor arguments follow the column order; swapping two arguments of the same
            // type, such as gender and email, would compile but put the values in the wrong
            // fields.
            _result = new UserEntity(_tmpId, _tmpBackendId, _tmpGender, _tmpEmail, _tmpLoginNotificationType, _tmpLoggedIn, _tmpSelectedDeviceId, _tmpRefreshToken, _tmpMailLanguage, _tmpChatName, _tmpShopNewsId, _tmpShopNewsRead);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, but the statement stays acquired for the flow's
          // later runs.
          _cursor.close();
        }
      }

      // The query is released only when the callable is finalized, because every re-run of the
      // flow reuses the same acquired statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSelectedDeviceId(final Continuation<? super Long> arg0) {
    // Reads a single column; the result is null both when no user is logged in and when that
    // user's selected_device_id is NULL.
    final String _sql = "SELECT selected_device_id FROM User WHERE logged_in LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Run outside a transaction with the cancellation signal; Room runs the callable and resumes
    // the coroutine with its value.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The single column is read at index 0 because the SELECT names only selected_device_id.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the one query, since this callable is run only once.
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getUserById(final long id, final Continuation<? super UserEntity> arg1) {
    // IS compares the bound id; with a non-null long it behaves like =.
    final String _sql = "SELECT * FROM User WHERE id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so no null branch is needed.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserEntity>() {
      @Override
      @Nullable
      public UserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "e_mail");
          final int _cursorIndexOfLoginNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "login_notification_type");
          final int _cursorIndexOfLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_in");
          final int _cursorIndexOfSelectedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_device_id");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
          final int _cursorIndexOfMailLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_language");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_name");
          final int _cursorIndexOfShopNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_news_id");
          final int _cursorIndexOfShopNewsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_news_read");
          final UserEntity _result;
          // Row mapping matches observeLoggedInUser: nullable text and device columns become null,
          // enum text is converted, and integer flags become booleans.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final LoginNotificationType _tmpLoginNotificationType;
            final String _tmp;
            // Enum columns pass through the same converters whose inverses the insertion adapter
            // uses to write them, so both directions must list the same names.
            _tmp = _cursor.getString(_cursorIndexOfLoginNotificationType);
            _tmpLoginNotificationType = __LoginNotificationType_stringToEnum(UserDaoImpl.this, _tmp);
            final boolean _tmpLoggedIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedIn);
            _tmpLoggedIn = _tmp_1 != 0;
            final Long _tmpSelectedDeviceId;
            if (_cursor.isNull(_cursorIndexOfSelectedDeviceId)) {
              _tmpSelectedDeviceId = null;
            } else {
              _tmpSelectedDeviceId = _cursor.getLong(_cursorIndexOfSelectedDeviceId);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final MailLanguage _tmpMailLanguage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMailLanguage);
            _tmpMailLanguage = __MailLanguage_stringToEnum(UserDaoImpl.this, _tmp_2);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final long _tmpShopNewsId;
            _tmpShopNewsId = _cursor.getLong(_cursorIndexOfShopNewsId);
            final boolean _tmpShopNewsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShopNewsRead);
            _tmpShopNewsRead = _tmp_3 != 0;
            _result = new UserEntity(_tmpId, _tmpBackendId, _tmpGender, _tmpEmail, _tmpLoginNotificationType, _tmpLoggedIn, _tmpSelectedDeviceId, _tmpRefreshToken, _tmpMailLanguage, _tmpChatName, _tmpShopNewsId, _tmpShopNewsRead);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Each call acquires its own query, which is released here once the cursor is closed.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getLoggedInUser(final Continuation<? super UserEntity> arg0) {
    // One-shot form of observeLoggedInUser: same query and mapping, returning null when no row is
    // logged in.
    final String _sql = "SELECT * FROM User WHERE logged_in LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserEntity>() {
      @Override
      @Nullable
      public UserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBackendId = CursorUtil.getColumnIndexOrThrow(_cursor, "backend_id");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "e_mail");
          final int _cursorIndexOfLoginNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "login_notification_type");
          final int _cursorIndexOfLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_in");
          final int _cursorIndexOfSelectedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_device_id");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
          final int _cursorIndexOfMailLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_language");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_name");
          final int _cursorIndexOfShopNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_news_id");
          final int _cursorIndexOfShopNewsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_news_read");
          final UserEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBackendId;
            if (_cursor.isNull(_cursorIndexOfBackendId)) {
              _tmpBackendId = null;
            } else {
              _tmpBackendId = _cursor.getString(_cursorIndexOfBackendId);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final LoginNotificationType _tmpLoginNotificationType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLoginNotificationType);
            _tmpLoginNotificationType = __LoginNotificationType_stringToEnum(UserDaoImpl.this, _tmp);
            final boolean _tmpLoggedIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedIn);
            _tmpLoggedIn = _tmp_1 != 0;
            final Long _tmpSelectedDeviceId;
            if (_cursor.isNull(_cursorIndexOfSelectedDeviceId)) {
              _tmpSelectedDeviceId = null;
            } else {
              _tmpSelectedDeviceId = _cursor.getLong(_cursorIndexOfSelectedDeviceId);
            }
            final String _tmpRefreshToken;
            if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
              _tmpRefreshToken = null;
            } else {
              _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            }
            final MailLanguage _tmpMailLanguage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMailLanguage);
            _tmpMailLanguage = __MailLanguage_stringToEnum(UserDaoImpl.this, _tmp_2);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final long _tmpShopNewsId;
            _tmpShopNewsId = _cursor.getLong(_cursorIndexOfShopNewsId);
            final boolean _tmpShopNewsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShopNewsRead);
            _tmpShopNewsRead = _tmp_3 != 0;
            _result = new UserEntity(_tmpId, _tmpBackendId, _tmpGender, _tmpEmail, _tmpLoginNotificationType, _tmpLoggedIn, _tmpSelectedDeviceId, _tmpRefreshToken, _tmpMailLanguage, _tmpChatName, _tmpShopNewsId, _tmpShopNewsRead);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  @Override
  public Object getLoggedInUserId(final Continuation arg0) {
    // Same logged-in filter and LIMIT 1 as getLoggedInUser, but only the id column is selected.
    final String _sql = "SELECT id FROM User WHERE logged_in LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Run without a transaction and cancellable, like the other reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new IdQueryCallable(this, _statement, 2), arg0);
  }

  public static String loginNotificationTypeToString(final UserDaoImpl dao,
      @NonNull final LoginNotificationType _value) {
    // Writes each constant as its exact name, e.g. MAIL_AND_PUSH becomes "MAIL_AND_PUSH"; a
    // constant with no case here throws IllegalArgumentException, so a new enum value needs a case
    // here and in the reverse converter.
    switch (_value) {
      case MAIL_AND_PUSH: return "MAIL_AND_PUSH";
      case MAIL: return "MAIL";
      case PUSH: return "PUSH";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  public static String mailLanguageToString(final UserDaoImpl dao,
      @NonNull final MailLanguage _value) {
    // Languages are stored as their two-letter constant names, e.g. DE is written as "DE".
    switch (_value) {
      case EN: return "EN";
      case DE: return "DE";
      case NO: return "NO";
      case IT: return "IT";
      case SV: return "SV";
      case FI: return "FI";
      case DA: return "DA";
      case NL: return "NL";
      case ES: return "ES";
      case FR: return "FR";
      case PT: return "PT";
      case TR: return "TR";
      case RU: return "RU";
      case AR: return "AR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  public static LoginNotificationType __LoginNotificationType_stringToEnum(final UserDaoImpl dao,
      @NonNull final String _value) {
    // Matching is exact and case-sensitive: "MAIL" gives MAIL, while "mail" throws
    // IllegalArgumentException.
    switch(_value) {
      case "MAIL_AND_PUSH": return LoginNotificationType.MAIL_AND_PUSH;
      case "MAIL": return LoginNotificationType.MAIL;
      case "PUSH": return LoginNotificationType.PUSH;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  public static MailLanguage __MailLanguage_stringToEnum(final UserDaoImpl dao,
      @NonNull final String _value) {
    // Inverse of mailLanguageToString; each stored name must appear here, or reading that row
    // throws IllegalArgumentException.
    switch(_value) {
      case "EN": return MailLanguage.EN;
      case "DE": return MailLanguage.DE;
      case "NO": return MailLanguage.NO;
      case "IT": return MailLanguage.IT;
      case "SV": return MailLanguage.SV;
      case "FI": return MailLanguage.FI;
      case "DA": return MailLanguage.DA;
      case "NL": return MailLanguage.NL;
      case "ES": return MailLanguage.ES;
      case "FR": return MailLanguage.FR;
      case "PT": return MailLanguage.PT;
      case "TR": return MailLanguage.TR;
      case "RU": return MailLanguage.RU;
      case "AR": return MailLanguage.AR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
