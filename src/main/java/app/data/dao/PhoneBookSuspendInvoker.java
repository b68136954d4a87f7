/*
 * Adapts one upsertPhoneBookEntry call into a Function1 over a Continuation. It holds the DAO and
 * the entry until the lambda runs, then passes the call's return value through unchanged.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import phonebook.PhoneBookEntry;

public final class PhoneBookSuspendInvoker implements Function1
{
    public final PhoneBookDaoImpl dao;
    public final PhoneBookEntry request;

    public PhoneBookSuspendInvoker(final PhoneBookDaoImpl dao, final PhoneBookEntry request) {
        this.dao = dao;
        this.request = request;
    }

    @Override
    public final Object invoke(final Object o) {
        final Continuation continuation = (Continuation)o;
        final PhoneBookDaoImpl dao = this.dao;
        return PhoneBookDao.DefaultImpls.upsertPhoneBookEntry(dao, this.request, continuation);
    }
}
