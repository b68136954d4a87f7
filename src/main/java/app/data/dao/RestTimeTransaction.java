/*
 * Function1 that Room's withTransaction invokes with a Continuation. It calls RestTimeDao's
 * default upsertRestTime on the stored DAO and entity, so that body runs inside the transaction.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.resttime.RestTime;

public final class RestTimeTransaction implements Function1 {
    public final RestTimeDaoImpl dao;
    public final RestTime restTime;

    public RestTimeTransaction(RestTimeDaoImpl dao, RestTime restTime) {
        this.dao = dao;
        this.restTime = restTime;
    }

    @Override
    public final Object invoke(Object continuation) {
        return RestTimeDao.DefaultImpls.upsertRestTime(dao, restTime, (Continuation) continuation);
    }
}
