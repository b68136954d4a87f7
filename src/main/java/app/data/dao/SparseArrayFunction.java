/*
 * Wraps the alarm DAO's loadTimeAndDays as a function: the single argument must be a
 * LongSparseArray, which is handed to that method, and the result is always Unit.
 */
package app.data.dao;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SparseArrayFunction implements Function1 {
    public final AlarmDaoImpl dao;

    public SparseArrayFunction(AlarmDaoImpl dao) {
      this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
      LongSparseArray map = (LongSparseArray) obj;
      this.dao.loadTimeAndDays(map);
      return Unit.INSTANCE;
    }
}
