/*
 * Holds the suspended state of a PhoneBookDao default method between its suspension points: the
 * dao, the entries, the resume label and the last result. On resumption it records the result,
 * flags the label, and calls back into the DAO's default implementation with itself as the
 * continuation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.sylerix.watch.data.database.daos.PhoneBookDao$DefaultImpls", f = "PhoneBookDao.kt", l = { 31, 33 }, m = "updateAllEntries")
public final class UpdateAllEntriesContinuation extends ContinuationImpl
{
    public PhoneBookDao dao;
    public Object entries;
    public int label;
    public Object result;

    public UpdateAllEntriesContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks the continuation as resuming, the flag Kotlin
        // suspend state machines test and clear before reading label. For example, label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // Re-enters replaceEntriesForDevice with this object as the continuation; the other
        // arguments are null and 0 here.
        return PhoneBookDao.DefaultImpls.replaceEntriesForDevice(null, 0L, null, this);
    }
}
