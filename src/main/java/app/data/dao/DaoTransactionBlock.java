/*
 * Adapts the school-time upsert to the function form that RoomDatabaseKt.withTransaction runs,
 * holding the DAO and the entity until the transaction calls invoke.
 */
package app.data.dao;

import app.data.entity.SchoolTimeEntity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Transaction body for SchoolTimeDaoImpl.upsertSchoolTime (kind 1): runs the interface's default
 * upsert keyed on the backend id.
 */
public final class DaoTransactionBlock implements Function1 {
    public final int kind;
    public final SchoolTimeDaoImpl dao;
    public final SchoolTimeEntity schoolTime;

    public DaoTransactionBlock(int kind, SchoolTimeDaoImpl dao, SchoolTimeEntity schoolTime) {
        this.kind = kind;
        this.dao = dao;
        this.schoolTime = schoolTime;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The argument is the transaction's continuation; the upsert's result, or its suspension
        // marker, is returned unchanged.
        return SchoolTimeDao.DefaultImpls.upsertSchoolTime(this.dao, this.schoolTime, (Continuation) continuation);
    }
}
