/*
 * Adapts the alarm DAO's default upsertAlarm into a plain function: invoking it with a
 * continuation runs the upsert for the alarm captured at construction.
 */
package app.data.dao;

import app.alarm.Alarm;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class EntityTransactionFunction implements Function1 {
    public final AlarmDaoImpl dao;
    public final Alarm alarm;

    public EntityTransactionFunction(AlarmDaoImpl dao, Alarm alarm) {
      this.dao = dao;
      this.alarm = alarm;
    }

    @Override
    public final Object invoke(Object obj) {
      Continuation continuation = (Continuation) obj;
      return AlarmDao.DefaultImpls.upsertAlarm(this.dao, this.alarm, continuation);
    }
}
