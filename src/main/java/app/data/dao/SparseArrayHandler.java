/*
 * Wraps ActivityDaoImpl.loadDevices as a Function1 that takes a LongSparseArray, fills it through
 * the DAO and returns Unit, so it can be passed where a Kotlin lambda over a sparse array is
 * expected.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SparseArrayHandler implements Function1
{
    public final ActivityDaoImpl dao;

    public SparseArrayHandler(final ActivityDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object invoke(final Object o) {
        final LongSparseArray array = (LongSparseArray)o;
        this.dao.loadDevices(array);
        return Unit.INSTANCE;
    }
}
