package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes a list of rows in one transaction and returns Unit. kind 4: ShopNews rows through
 * ShopNewsDaoImpl's delete adapter.
 */
public final class DaoCallable2 implements Callable<Unit> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DaoCallable2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Unit call() {
        ShopNewsDaoImpl dao = (ShopNewsDaoImpl) this.owner;
        dao.database.beginTransaction();
        try {
            dao.deleteAdapter.handleMultiple((List) this.argument);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
