/*
 * Supplies the INSERT text and the parameter binding for three tables from one
 * EntityInsertionAdapter subclass, picked by kind. createQuery and bind must agree: bind fills, in
 * column order, the placeholders of the query that the same kind returns. bind casts owner to that
 * table's DAO to reach its Converters, so owner, kind and entity type must all match.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.friendship.FriendshipEntity;
import phonebook.PhoneBookEntry;
import app.data.entity.TimeAndDaysEntity;

public final class MultiInsertAdapter extends EntityInsertionAdapter {

    // 0: Friendship, 1: PhoneBookEntry, anything else: TimeAndDaysEntity
    public final int kind;
    /**
     * FriendshipDaoImpl for kind 0, PhoneBookDaoImpl for 1, TimeAndDaysDaoImpl otherwise.
     */
    public final Object owner;

    public MultiInsertAdapter(Object owner, AbstractDB db, int kind) {
        super(db);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // Each query writes id as nullif(?, 0), so an entity with id 0 gets a new id from SQLite
        // while a non-zero id is stored as given; OR ABORT makes a clashing id fail the statement.
        return switch (kind) {
            default -> "INSERT OR ABORT INTO `TimeAndDays` (`id`,`start`,`end`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 1 -> "INSERT OR ABORT INTO `PhoneBookEntry` (`id`,`backend_id`,`device_id`,`name`,`phone`,`position`,`avatar`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 0 -> "INSERT OR ABORT INTO `Friendship` (`id`,`device_id`,`reg_code`,`name`,`profile`,`friend_confirmed`,`you_confirmed`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
        };
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entityRaw) {
        switch (kind) {
            case 0 -> {
                var entity = (FriendshipEntity) entityRaw;
                // Parameter numbers follow the column list: id 1, device_id 2, reg_code 3, name 4,
                // profile 5, then the two flags.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getDeviceId());
                if (entity.getRegCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRegCode());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                var converters = ((FriendshipDaoImpl) owner).converters;
                converters.getClass();
                // A null string from uriToString binds SQL NULL; the live query in
                // FriendshipDaoImpl reads the column back through stringToUri.
                final String _uri5 = Converters.uriToString(entity.getProfile());
                if (_uri5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _uri5);
                }
                // Flags are stored as 1 or 0.
                statement.bindLong(6, entity.getFriendConfirmed() ? 1 : 0);
                statement.bindLong(7, entity.getYouConfirmed() ? 1 : 0);
            }
            case 1 -> {
                var entity = (PhoneBookEntry) entityRaw;
                statement.bindLong(1, entity.id);
                if (entity.backendId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.backendId);
                }
                statement.bindLong(3, entity.deviceId);
                if (entity.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.name);
                }
                if (entity.phone == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.phone);
                }
                statement.bindLong(6, entity.position);
                // Phone book entries take the Converters held by PhoneBookDaoImpl.
                var converters = ((PhoneBookDaoImpl) owner).__converter;
                converters.getClass();
                final String _uri7 = Converters.uriToString(entity.avatar);
                if (_uri7 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _uri7);
                }
            }
            default -> {
                var entity = (TimeAndDaysEntity) entityRaw;
                statement.bindLong(1, entity.id);
                Converters __timeConverter = ((TimeAndDaysDaoImpl) owner).converters;
                __timeConverter.getClass();
                // Times are stored as seconds since midnight, so 07:30 becomes 7*3600 + 30*60 =
                // 27000; a null time binds NULL. The Converters reference is only dereferenced
                // here, because the conversion is done inline.
                Integer _tmp = entity.start != null ? entity.start.toSecondOfDay() : null;
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                Converters __timeConverter_1 = ((TimeAndDaysDaoImpl) owner).converters;
                __timeConverter_1.getClass();
                Integer _tmp_1 = entity.end != null ? entity.end.toSecondOfDay() : null;
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
                final int _tmp_2;
                // Each weekday flag goes to its own column as 1 or 0, from parameter 4 for Monday
                // to parameter 10 for Sunday.
                _tmp_2 = entity.monday ? 1 : 0;
                statement.bindLong(4, _tmp_2);
                final int _tmp_3;
                _tmp_3 = entity.tuesday ? 1 : 0;
                statement.bindLong(5, _tmp_3);
                final int _tmp_4;
                _tmp_4 = entity.wednesday ? 1 : 0;
                statement.bindLong(6, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.thursday ? 1 : 0;
                statement.bindLong(7, _tmp_5);
                final int _tmp_6;
                _tmp_6 = entity.friday ? 1 : 0;
                statement.bindLong(8, _tmp_6);
                final int _tmp_7;
                _tmp_7 = entity.saturday ? 1 : 0;
                statement.bindLong(9, _tmp_7);
                final int _tmp_8;
                _tmp_8 = entity.sunday ? 1 : 0;
                statement.bindLong(10, _tmp_8);
            }
        }
    }
}
