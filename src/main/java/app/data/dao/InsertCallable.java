/*
 * Runs one insert inside a Room transaction for one of two DAOs, chosen by kind, casting owner and
 * argument to the types of that branch.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import app.friendship.FriendshipEntity;
import app.data.entity.TimeAndDaysEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts inside a transaction. The result type depends on kind: the new row id as a Long for
 * TimeAndDaysEntity, Unit for Friendship.
 */
public final class InsertCallable implements Callable {

    // 0: Friendship, anything else: TimeAndDaysEntity
    public final int kind;
    /**
     * The DAO whose database and insert adapter are used; its class must match kind or the cast
     * throws ClassCastException.
     */
    public final Object owner;
    public final Object argument;

    public InsertCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object call() {
        return switch (kind) {
            default -> {
                // setTransactionSuccessful runs only after the insert returns, so a failed insert
                // leaves endTransaction to roll back and the exception reaches the caller.
                RoomDatabase __db = ((TimeAndDaysDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    Long _result = ((TimeAndDaysDaoImpl) owner).insertAdapter
                            .insertAndReturnId((TimeAndDaysEntity) argument);
                    __db.setTransactionSuccessful();
                    yield _result;
                } finally {
                    __db.endTransaction();
                }
            }
            case 0 -> {
                // The Friendship branch drops the row id and yields Unit, the result
                // insertFriendship expects.
                RoomDatabase __db = ((FriendshipDaoImpl) owner).database;
                __db.beginTransaction();
                try {
                    ((FriendshipDaoImpl) owner).insertAdapter.insert((FriendshipEntity) argument);
                    __db.setTransactionSuccessful();
                    yield Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        };
    }
}
