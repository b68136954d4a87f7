/*
 * Bundles four database operations behind one Callable so that each can be handed to code that
 * runs callables. Each branch casts the two Object fields to the DAO and argument types it
 * expects, so the id, the DAO and the argument must be chosen together; a mismatch fails with
 * ClassCastException only when call runs. Ids 0 to 2 write one entity inside their own transaction
 * and return either the new row id or Unit. Any other id runs a prepared user query and maps its
 * first row to a UserEntity, or returns null.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sylerix.watch.data.utlis.LoginNotificationType;
import com.sylerix.watch.data.utlis.MailLanguage;

import geofence.Geofence;
import app.data.entity.Policy;
import app.data.entity.UserEntity;
import app.resttime.RestTime;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one of several DAO operations, selected by {@code __id}, on {@code __self} with {@code __args}.
 */
public final class DatabaseCallable implements Callable {
  /**
   * 0 inserts a geofence, 1 updates a policy, 2 inserts a rest time, and any other value runs the
   * user query.
   */
  public final int __id;
  public final Object __self;
  /**
   * The type depends on __id: Geofence, Policy, RestTime or RoomSQLiteQuery, in that order.
   */
  public final Object __args;

  public DatabaseCallable(int id, Object self, Object args) {
    this.__id = id;
    this.__self = self;
    this.__args = args;
  }

  @Override
  public final Object call() {
    switch (this.__id) {
      case 0: {
        final GeofenceDaoImpl __self = (GeofenceDaoImpl) this.__self;
        Geofence geofence = (Geofence) this.__args;
        // setTransactionSuccessful is reached only if the insert returns normally. endTransaction
        // in finally then commits, or rolls back if the insert threw.
        __self.__db.beginTransaction();
        try {
          // insertAndReturnId gives the row id SQLite assigned to the inserted row, boxed as the
          // Long that the caller receives.
          final Long _result = __self.__insertionAdapterOfGeofence.insertAndReturnId(geofence);
          __self.__db.setTransactionSuccessful();
          return _result;
        } finally {
          __self.__db.endTransaction();
        }
      }
      case 1: {
        final PolicyDaoImpl __self = (PolicyDaoImpl) this.__self;
        Policy policyEntity = (Policy) this.__args;
        __self.__db.beginTransaction();
        try {
          __self.__updateAdapterOfPolicyEntity.handle(policyEntity);
          __self.__db.setTransactionSuccessful();
          // Unit.INSTANCE gives Kotlin callers that expect Unit a real value, because an update
          // has no result of its own.
          return Unit.INSTANCE;
        } finally {
          __self.__db.endTransaction();
        }
      }
      case 2: {
        final RestTimeDaoImpl __self = (RestTimeDaoImpl) this.__self;
        RestTime restTime = (RestTime) this.__args;
        __self.__db.beginTransaction();
        try {
          // Whether an existing row is replaced or rejected depends on the query of the insertion
          // adapter behind this field.
          __self.__insertionAdapterOfUpsertParams.insert(restTime);
          __self.__db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __self.__db.endTransaction();
        }
      }
      default: {
        final UserDaoImpl __self = (UserDaoImpl) this.__self;
        final RoomSQLiteQuery _statement = (RoomSQLiteQuery) this.__args;
        // The query runs with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__self.__db, _statement, false, null);
        try {
          // Each lookup throws if the statement's result lacks that column, so a query that does
          // not select all twelve user columns fails before any row is read.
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
          // Only the first row is read and any others are ignored. An empty result returns null
          // instead of throwing.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpBackendId;
            // Nullable text columns are checked with isNull first, so that a SQL NULL becomes a
            // Java null.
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
            // No isNull check is made here. The raw text goes straight to the DAO's enum
            // conversion.
            _tmpLoginNotificationType = UserDaoImpl.__LoginNotificationType_stringToEnum(__self, _cursor.getString(_cursorIndexOfLoginNotificationType));
            final boolean _tmpLoggedIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLoggedIn);
            // SQLite has no boolean type, so any nonzero integer reads as true: 1 gives true and 0
            // gives false.
            _tmpLoggedIn = _tmp != 0;
            final Long _tmpSelectedDeviceId;
            // The isNull check keeps a missing device id as null, so it is not mistaken for a real
            // id of 0.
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
            _tmpMailLanguage = UserDaoImpl.__MailLanguage_stringToEnum(__self, _cursor.getString(_cursorIndexOfMailLanguage));
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            final long _tmpShopNewsId;
            _tmpShopNewsId = _cursor.getLong(_cursorIndexOfShopNewsId);
            final boolean _tmpShopNewsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShopNewsRead);
            _tmpShopNewsRead = _tmp_1 != 0;
            // The arguments are passed by position, so their order must match the UserEntity
            // constructor's parameter order.
            _result = new UserEntity(_tmpId,_tmpBackendId,_tmpGender,_tmpEmail,_tmpLoginNotificationType,_tmpLoggedIn,_tmpSelectedDeviceId,_tmpRefreshToken,_tmpMailLanguage,_tmpChatName,_tmpShopNewsId,_tmpShopNewsRead);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing in finally happens even when mapping throws. The released query
          // must not be used again after call returns.
          _cursor.close();
          _statement.release();
        }
      }
    }
  }
}
