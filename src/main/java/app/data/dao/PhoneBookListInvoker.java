/*
 * Captures a phone book DAO, an entry list and a long value. On invoke it passes them, with the
 * given Continuation, to PhoneBookDao.DefaultImpls.replaceEntriesForDevice. It returns that call's
 * result, which may be the suspension marker.
 */
package app.data.dao;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PhoneBookListInvoker implements Function1
{
    public final PhoneBookDaoImpl dao;
    public final List items;
    public final long timestamp;

    public PhoneBookListInvoker(final PhoneBookDaoImpl dao, final ArrayList items, final long timestamp) {
        this.dao = dao;
        this.items = items;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(final Object o) {
        final Continuation continuation = (Continuation)o;
        final PhoneBookDaoImpl dao = this.dao;
        final long timestamp = this.timestamp;
        // The cast back to ArrayList holds because the constructor only accepts an ArrayList.
        return PhoneBookDao.DefaultImpls.replaceEntriesForDevice(dao, timestamp, (ArrayList)this.items, continuation);
    }
}
