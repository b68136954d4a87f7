/*
 * Binds a ShopNewsEntity to an INSERT into ShopNews; TransactionCallable kind 2 runs it through
 * ShopNewsDaoImpl's insertAdapter. Text columns bind NULL when absent, while generations and
 * updatedAt pass through the owner DAO's Converters.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylerix.watch.data.database.AbstractDB;

import converter.Converters;
import app.data.entity.ShopNewsEntity;

public final class ShopNewsInsertAdapter extends EntityInsertionAdapter {


    @Override
    public String createQuery() {
        // nullif(?, 0) gives an entity with id 0 a new row id, and OR ABORT fails on a clashing
        // id.
        return "INSERT OR ABORT INTO `ShopNews` (`id`,`backend_id`,`title`,`url`,`content`,`generations`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        var value = (ShopNewsEntity) entity;
        statement.bindLong(1, value.id);

        if (value.backendId == null) statement.bindNull(2);
        else statement.bindString(2, value.backendId);

        if (value.title == null) statement.bindNull(3);
        else statement.bindString(3, value.title);

        if (value.url == null) statement.bindNull(4);
        else statement.bindString(4, value.url);

        if (value.content == null) statement.bindNull(5);
        else statement.bindString(5, value.content);

        Converters __timeConverter = owner.converters;
        __timeConverter.getClass();
        // generations is bound with no NULL branch, unlike the other columns, so listToString is
        // expected to return a non-null string.
        statement.bindString(6, Converters.listToString(value.generations));

        Converters __timeConverter_1 = owner.converters;
        __timeConverter_1.getClass();
        // updatedAt is stored as the Long from instantToLong; a null result binds NULL.
        Long _tmp = Converters.instantToLong(value.updatedAt);
        if (_tmp == null) statement.bindNull(7);
        else statement.bindLong(7, _tmp);
    }


    /**
     * Set once in the constructor; bind reads its converters field.
     */
    public final ShopNewsDaoImpl owner;
    public ShopNewsInsertAdapter(ShopNewsDaoImpl owner, AbstractDB database) {
        super(database);
        this.owner = owner;
    }
}
