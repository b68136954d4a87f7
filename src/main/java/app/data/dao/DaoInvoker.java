/*
 * Wraps one DAO default-method call as a Function1 that takes a Continuation, the shape of a
 * suspend lambda with no other arguments. invoke casts owner and argument according to kind. It
 * returns whatever the default implementation returns, which may be the coroutine suspension
 * marker.
 */
package app.data.dao;

import app.activitydb.ActivityEntity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// kind 0 upserts an activity; any other kind inserts a list of shop news.
public final class DaoInvoker implements Function1
{
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DaoInvoker(final int kind, final Object owner, final Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final Continuation continuation = (Continuation)o;
        switch (kind) {
            case 0: {
                final ActivityDaoImpl activityDaoImpl = (ActivityDaoImpl)this.owner;
                return ActivityDao.DefaultImpls.upsertActivity(activityDaoImpl, (ActivityEntity)this.argument, continuation);
            }
            default: {
                final ShopNewsDaoImpl shopNewsDaoImpl = (ShopNewsDaoImpl)this.owner;
                // Any kind other than 0 reaches this branch, so argument must then be an ArrayList
                // of shop news.
                return ShopNewsDao.DefaultImpls.insertAll(shopNewsDaoImpl, (ArrayList)this.argument, continuation);
            }
        }
    }
}
