/*
 * Captures a GeofenceDaoImpl and a Geofence so that a later one-argument call runs the GeofenceDao
 * interface's default upsertGeofence with them, treating the argument as the Continuation.
 */
package app.data.dao;

import geofence.Geofence;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ConfigLambda implements Function1 {

    public final GeofenceDaoImpl geofenceDao;

    public final Geofence geofence;

    public ConfigLambda(GeofenceDaoImpl geofenceDao, Geofence geofence) {
        this.geofenceDao = geofenceDao;
        this.geofence = geofence;
    }

    @Override
    public final Object invoke(Object obj) {
        return GeofenceDao.DefaultImpls.upsertGeofence(this.geofenceDao, this.geofence, (Continuation) obj);
    }
}
