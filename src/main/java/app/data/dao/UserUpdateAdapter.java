/*
 * Writes a UserEntity back to the User row with the same id. bind maps the fields in SET order:
 * nullable text and device id become NULL, booleans become 0 or 1, and the two enums become text
 * through UserDaoImpl helpers. The id fills both the first and the last placeholder.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import app.data.entity.UserEntity;

public final class UserUpdateAdapter extends EntityDeletionOrUpdateAdapter<UserEntity> {
  /**
   * The DAO is kept so that bind can reach its enum-to-text helpers.
   */
  public final UserDaoImpl userDao;

  public UserUpdateAdapter(UserDaoImpl userDao, AbstractDB __db) {
    super(__db);
    this.userDao = userDao;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // OR ABORT makes a constraint violation undo this update and raise an error. An id that
    // matches no row updates nothing.
    return "UPDATE OR ABORT `User` SET `id` = ?,`backend_id` = ?,`gender` = ?,`e_mail` = ?,`login_notification_type` = ?,`logged_in` = ?,`selected_device_id` = ?,`refresh_token` = ?,`mail_language` = ?,`chat_name` = ?,`shop_news_id` = ?,`shop_news_read` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement statement, @NonNull UserEntity entity) {
    // Binding the id as a SET value with its own value leaves the key unchanged.
    statement.bindLong(1, entity.id);
    if (entity.backendId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.backendId);
    }
    if (entity.gender == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.gender);
    }
    if (entity.email == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.email);
    }
    // The notification type and, below, the mail language have no null branch. The helper's text
    // is always bound with bindString.
    statement.bindString(5, UserDaoImpl.loginNotificationTypeToString(this.userDao, entity.loginNotificationType));
    // This matches the query's read side, where any nonzero value is true, so true becomes 1 and
    // false becomes 0.
    final int _tmp = entity.loggedIn ? 1 : 0;
    statement.bindLong(6, _tmp);
    // A null device id is stored as NULL rather than 0, which keeps it apart from a real id of 0.
    if (entity.selectedDeviceId == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.selectedDeviceId);
    }
    if (entity.refreshToken == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.refreshToken);
    }
    statement.bindString(9, UserDaoImpl.mailLanguageToString(this.userDao, entity.mailLanguage));
    if (entity.chatName == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.chatName);
    }
    statement.bindLong(11, entity.shopNewsId);
    final int _tmp_1 = entity.shopNewsRead ? 1 : 0;
    statement.bindLong(12, _tmp_1);
    // This binds the WHERE id, so it must stay the thirteenth placeholder.
    statement.bindLong(13, entity.id);
  }
}
