/*
 * Runs one write for one of four DAOs inside a Room transaction and yields Unit; kind chooses the
 * DAO, the adapter and the entity type. Each branch keeps the same order: begin, write, mark
 * successful, end in finally. An exception from the write therefore skips
 * setTransactionSuccessful, and endTransaction rolls the write back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import app.data.entity.ShopNewsEntity;
import app.friendship.FriendshipEntity;
import phonebook.PhoneBookEntry;
import app.data.entity.TimeAndDaysEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TransactionCallable implements Callable {

    // 0: update Friendship, 1: insert PhoneBookEntry, 2: insert ShopNews, anything else: update TimeAndDaysEntity
    public final int kind;
    /**
     * Must be the DAO class for kind (TimeAndDaysDaoImpl by default, FriendshipDaoImpl for 0,
     * PhoneBookDaoImpl for 1, ShopNewsDaoImpl for 2), or the casts throw ClassCastException.
     */
    public final Object owner;
    public final Object argument;

    public TransactionCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        return switch (kind) {
            default -> {
                // Updates go through handle(), whose changed-row count is dropped; Unit is
                // returned even when no row matched.
                RoomDatabase __db = ((TimeAndDaysDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((TimeAndDaysDaoImpl) owner).updateAdapter.handle((TimeAndDaysEntity) argument);
                    __db.setTransactionSuccessful();
                    yield Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 0 -> {
                RoomDatabase __db = ((FriendshipDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((FriendshipDaoImpl) owner).updateAdapter.handle((FriendshipEntity) argument);
                    __db.setTransactionSuccessful();
                    yield Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 1 -> {
                // The phone book branch inserts through the DAO's own insertion adapter and
                // returns Unit rather than a row id.
                RoomDatabase __db = ((PhoneBookDaoImpl) owner).__db;
                __db.beginTransaction();
                try {
                    ((PhoneBookDaoImpl) owner).__insertionAdapterOfPhoneBookEntry.insert((PhoneBookEntry) argument);
                    __db.setTransactionSuccessful();
                    yield Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
            case 2 -> {
                // The ShopNews branch inserts through the DAO's insertAdapter; as in the other
                // branches, a failed insert rolls back and the exception propagates.
                var __db = ((ShopNewsDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((ShopNewsDaoImpl) owner).insertAdapter.insert((ShopNewsEntity) argument);
                    __db.setTransactionSuccessful();
                    yield Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        };
    }
}
