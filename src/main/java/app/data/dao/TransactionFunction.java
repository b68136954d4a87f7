/*
 * Runs a DAO's Kotlin default method as a function of one Continuation, so it can be passed
 * wherever a suspending block is expected. Id 0 calls the location upsert and any other id calls
 * the school-time upsert. The DAO implementation is passed as the interface receiver. The result
 * is returned as is, so it may be the method's value or the Kotlin suspension marker.
 */
package app.data.dao;

import java.util.List;

import app.data.dao.LocationDao;
import app.data.dao.SchoolTimeDao;
import app.location.TrackedLocation;
import app.data.entity.SchoolTimeEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of the DAOs' default transaction bodies, selected by {@code __id}, with the given continuation.
 */
public final class TransactionFunction implements Function1 {
  /**
   * 0 selects the location upsert, and any other value selects the school-time upsert.
   */
  public final int __id;
  public final Object __self;
  public final Object __args;

  public TransactionFunction(int id, Object self, Object args) {
    this.__id = id;
    this.__self = self;
    this.__args = args;
  }

  @Override
  public final Object invoke(Object __continuation) {
    // The continuation is passed on unchanged, so the default method can suspend and resume within
    // the caller's coroutine.
    final Continuation continuation = (Continuation) __continuation;
    switch (this.__id) {
      case 0: {
        final LocationDaoImpl __self = (LocationDaoImpl) this.__self;
        List<TrackedLocation> newLocations = (List<TrackedLocation>) this.__args;
        return LocationDao.DefaultImpls.upsertLocations(__self, newLocations, continuation);
      }
      default: {
        final SchoolTimeDaoImpl __self = (SchoolTimeDaoImpl) this.__self;
        // The value stored in deleteParams is passed as the school-time entity for the upsert.
        SchoolTimeEntity deleteParams = (SchoolTimeEntity) this.__args;
        return SchoolTimeDao.DefaultImpls.upsertSchoolTimeForTimeAndDays(__self, deleteParams, continuation);
      }
    }
  }
}
