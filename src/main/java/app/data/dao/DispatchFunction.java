/*
 * Wraps one DAO default method call as a one-argument function whose argument is the coroutine
 * continuation, the shape Kotlin uses for a suspend block with no parameters. The kind chosen at
 * construction decides which DAO and entity casts apply, so the dao and entity passed in must
 * match that kind.
 */
package app.data.dao;

import app.alarm.Alarm;
import device.Device;
import app.friendship.FriendshipEntity;
import data.message.Message;
import app.data.entity.TimeAndDaysEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int kind;
    public final Object dao;
    public final Object entity;

    public DispatchFunction(int kind, Object dao, Object entity) {
      this.kind = kind;
      this.dao = dao;
      this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
      Continuation continuation = (Continuation) obj;
      // kind selects the DAO whose default method runs
      switch (this.kind) {
        case 0:
          return AlarmDao.DefaultImpls.upsertAlarmForTimeAndDays((AlarmDaoImpl) this.dao, (Alarm) this.entity, continuation);
        case 1:
          return DeviceDao.DefaultImpls.upsertDevice((DeviceDaoImpl) this.dao, (Device) this.entity, continuation);
        case 2:
          return FriendshipDao.DefaultImpls.saveFriendship((FriendshipDaoImpl) this.dao, (FriendshipEntity) this.entity, continuation);
        case 3:
          return MessageDao.DefaultImpls.upsertMessage((MessageDaoImpl) this.dao, (Message) this.entity, continuation);
        default:
          // Every kind other than 0 to 3, negatives included, lands here; a dao or entity of the
          // wrong type for the kind throws ClassCastException.
          return TimeAndDaysDao.DefaultImpls.insertSchedule((TimeAndDaysDaoImpl) this.dao, (TimeAndDaysEntity) this.entity, continuation);
      }
    }
}
