/*
 * Wraps a GeofenceDaoImpl as a one-argument function: invoke casts the argument to a
 * LongSparseArray, hands it to the DAO's __fetchRelationshipTimeAndDays, and returns Unit.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongSparseHandler implements Function1 {

    public final GeofenceDaoImpl geofenceDao;

    public LongSparseHandler(GeofenceDaoImpl geofenceDao) {
        this.geofenceDao = geofenceDao;
    }

    @Override
    public final Object invoke(Object obj) {
        LongSparseArray array = (LongSparseArray) obj;
        this.geofenceDao.__fetchRelationshipTimeAndDays(array);
        return Unit.INSTANCE;
    }
}
