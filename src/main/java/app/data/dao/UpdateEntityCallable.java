/*
 * Wraps one UserEntity update in begin, mark-successful and end calls on the DAO's database, so
 * the change is committed only when the update adapter returns normally.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.data.entity.UserEntity;
import kotlin.Unit;

/**
 * Updates one row in its own transaction and returns Unit. kind 1: a UserEntity through
 * UserDaoImpl's update adapter.
 */
public final class UpdateEntityCallable implements Callable<Unit> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public UpdateEntityCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Unit call() {
        // owner must be a UserDaoImpl, and this cast runs before the transaction begins.
        UserDaoImpl dao = (UserDaoImpl) this.owner;
        dao.__db.beginTransaction();
        try {
            // An argument that is not a UserEntity throws here, inside the try, so endTransaction
            // still runs and nothing is committed.
            dao.__updateAdapterOfUserEntity.handle((UserEntity) this.argument);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If setTransactionSuccessful was not reached, this rolls the update back.
            dao.__db.endTransaction();
        }
    }
}
