/*
 * Writes one UserEntity as a new User row through Room. createQuery provides the INSERT text, and
 * bind fills its twelve placeholders in the same order as the column list. Nullable text and
 * device fields bind NULL when absent, booleans become 1 or 0, and the two enum fields are stored
 * as their constant names through the converters in UserDaoImpl.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import app.data.entity.UserEntity;

public final class UserInsertionAdapter extends EntityInsertionAdapter<UserEntity> {
    public final UserDaoImpl dao;

    public UserInsertionAdapter(UserDaoImpl userDaoImpl, AbstractDB abstractDB) {
        super(abstractDB);
        this.dao = userDaoImpl;
    }

    @Override
    @NonNull
    public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a user with id 0 is inserted without an
        // explicit id while one with id 7 is inserted as 7; OR ABORT fails the insert on a
        // constraint conflict.
        return "INSERT OR ABORT INTO `User` (`id`,`backend_id`,`gender`,`e_mail`,`login_notification_type`,`logged_in`,`selected_device_id`,`refresh_token`,`mail_language`,`chat_name`,`shop_news_id`,`shop_news_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull UserEntity userEntity) {
        supportSQLiteStatement.bindLong(1, userEntity.id);
        if (userEntity.backendId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, userEntity.backendId);
        }
        if (userEntity.gender == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, userEntity.gender);
        }
        if (userEntity.email == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, userEntity.email);
        }
        // The enum is written as its name, e.g. PUSH as "PUSH", and must be readable back by the
        // matching string-to-enum converter in UserDaoImpl.
        supportSQLiteStatement.bindString(5, UserDaoImpl.loginNotificationTypeToString(this.dao, userEntity.loginNotificationType));
        // Booleans are stored as integers, true as 1 and false as 0.
        supportSQLiteStatement.bindLong(6, userEntity.loggedIn ? 1L : 0L);
        if (userEntity.selectedDeviceId == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            // selectedDeviceId is a nullable Long, unboxed only after the null check.
            supportSQLiteStatement.bindLong(7, userEntity.selectedDeviceId.longValue());
        }
        if (userEntity.refreshToken == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, userEntity.refreshToken);
        }
        // The mail language is stored as its two-letter constant name, the form the reader in
        // UserDaoImpl expects.
        supportSQLiteStatement.bindString(9, UserDaoImpl.mailLanguageToString(this.dao, userEntity.mailLanguage));
        if (userEntity.chatName == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, userEntity.chatName);
        }
        supportSQLiteStatement.bindLong(11, userEntity.shopNewsId);
        supportSQLiteStatement.bindLong(12, userEntity.shopNewsRead ? 1L : 0L);
    }
}
