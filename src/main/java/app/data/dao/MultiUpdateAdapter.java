/*
 * Supplies the UPDATE text and binding for the Friendship and TimeAndDays tables and is driven by
 * handle() calls from TransactionCallable. Each query sets every column, id included, and selects
 * the row through a final WHERE id parameter.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.friendship.FriendshipEntity;
import app.data.entity.TimeAndDaysEntity;

/**
 * One update adapter for two tables. kind 0 needs a FriendshipDaoImpl owner and a
 * FriendshipEntity. Any other value needs a TimeAndDaysDaoImpl owner and a TimeAndDaysEntity, or the
 * casts throw.
 */
public final class MultiUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    // 0: Friendship, anything else: TimeAndDaysEntity
    public final int kind;
    /**
     * FriendshipDaoImpl or TimeAndDaysDaoImpl; bind reads its converters field.
     */
    public final Object owner;

    public MultiUpdateAdapter(Object owner, AbstractDB db, int kind) {
        super(db);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint clash fail the update; when no row matches the WHERE id,
        // nothing changes and no error is raised.
        return switch (kind) {
            default -> "UPDATE OR ABORT `TimeAndDays` SET `id` = ?,`start` = ?,`end` = ?,`monday` = ?,`tuesday` = ?,`wednesday` = ?,`thursday` = ?,`friday` = ?,`saturday` = ?,`sunday` = ? WHERE `id` = ?";
            case 0 -> "UPDATE OR ABORT `Friendship` SET `id` = ?,`device_id` = ?,`reg_code` = ?,`name` = ?,`profile` = ?,`friend_confirmed` = ?,`you_confirmed` = ? WHERE `id` = ?";
        };
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entityRaw) {
        switch (kind) {
            case 0 -> {
                var entity = (FriendshipEntity) entityRaw;
                // The same id goes to parameter 1 as the new value and to parameter 8 as the row
                // selector, so the row keeps its id.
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
                final String _uri5 = Converters.uriToString(entity.getProfile());
                if (_uri5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _uri5);
                }
                statement.bindLong(6, entity.getFriendConfirmed() ? 1 : 0);
                statement.bindLong(7, entity.getYouConfirmed() ? 1 : 0);
                // Parameter 8 is the WHERE id, after the seven SET columns.
                statement.bindLong(8, entity.getId());
            }
            default -> {
                var entity = (TimeAndDaysEntity) entityRaw;
                statement.bindLong(1, entity.id);
                Converters __timeConverter = ((TimeAndDaysDaoImpl) owner).converters;
                __timeConverter.getClass();
                // Start and end are stored as seconds of the day, so 14:05:10 gives 14*3600 + 5*60
                // + 10 = 50710; null binds NULL.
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
                // Parameter 11 is the WHERE id, after the ten SET columns; it repeats parameter 1,
                // so the row keeps its id.
                statement.bindLong(11, entity.id);
            }
        }
    }
}
