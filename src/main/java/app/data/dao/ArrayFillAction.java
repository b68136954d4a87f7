/*
 * Function1 wrapper that passes its LongSparseArray argument to the owner's loadTimeAndDays and
 * returns Unit, so Kotlin helpers can call back into SchoolTimeDaoImpl.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArrayFillAction implements Function1 {
    public final SchoolTimeDaoImpl owner;

    public ArrayFillAction(SchoolTimeDaoImpl owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        LongSparseArray array = (LongSparseArray) arg;
        owner.loadTimeAndDays(array);
        return Unit.INSTANCE;
    }
}
