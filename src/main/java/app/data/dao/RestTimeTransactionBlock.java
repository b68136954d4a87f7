/*
 * Wraps the rest-time upsert as the function that withTransaction runs, holding the DAO and the
 * RestTime until the transaction calls invoke.
 */
package app.data.dao;

import app.resttime.RestTime;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Transaction body for RestTimeDaoImpl.upsertRestTimeForTimeAndDays (kind 0): runs the interface's
 * default upsert keyed on time_and_days_id.
 */
public final class RestTimeTransactionBlock implements Function1 {
    public final int kind;
    public final RestTimeDaoImpl dao;
    public final RestTime restTime;

    public RestTimeTransactionBlock(int kind, RestTimeDaoImpl dao, RestTime restTime) {
        this.kind = kind;
        this.dao = dao;
        this.restTime = restTime;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The continuation from the transaction is passed through, and whatever the upsert
        // returns, including a suspension marker, goes back unchanged.
        return RestTimeDao.DefaultImpls.upsertRestTimeForTimeAndDays(this.dao, this.restTime, (Continuation) continuation);
    }
}
