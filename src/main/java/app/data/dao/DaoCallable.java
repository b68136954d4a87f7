/*
 * Runs one database call for a DAO method as a Callable, choosing the work by kind. Kinds 0 to 2
 * insert an activity, a device or a tracked location inside a transaction on the owning DAO's
 * database. Kinds 3, 4 and the default run a prepared RoomSQLiteQuery and return its first column
 * as a nullable Long. owner and argument must match the kind, or the casts throw
 * ClassCastException. Query branches release the query in a finally block, so an instance's query
 * is used by one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.activitydb.ActivityEntity;
import app.location.TrackedLocation;

import device.Device;

import java.util.concurrent.Callable;

import kotlin.Unit;

// kinds 0-2 insert an entity in a transaction; the other kinds read a single Long from a query.
public final class DaoCallable implements Callable
{
    /**
     * Selects the branch in call: 0 activity, 1 device, 2 location, 3 phone book, 4 time-and-days,
     * and anything else shop news.
     */
    public final int kind;
    /**
     * The DAO implementation whose database and adapters the branch uses; its runtime type must
     * match kind.
     */
    public final Object owner;
    /**
     * The entity to insert for kinds 0 to 2, otherwise the RoomSQLiteQuery to run.
     */
    public final Object argument;

    public DaoCallable(final int kind, final Object owner, final Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            // Any kind not listed below lands here, so an unexpected kind is treated as a shop
            // news Long query rather than rejected.
            default: {
                final ShopNewsDaoImpl shopNewsDaoImpl = (ShopNewsDaoImpl)this.owner;
                final RoomDatabase database = shopNewsDaoImpl.database;
                final RoomSQLiteQuery statement = (RoomSQLiteQuery)this.argument;
                // false leaves the cursor uncopied and null passes no cancellation signal, so the
                // cursor stays open until closed below.
                final Cursor query = DBUtil.query(database, statement, false, null);
                try {
                    Long value;
                    // An empty result and a NULL first column both give null. For example, SELECT
                    // MAX(id) on an empty table yields one row holding NULL, which is returned as
                    // null, not 0.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        value = query.getLong(0);
                    }
                    else {
                        value = null;
                    }
                    return value;
                }
                finally {
                    // Both are freed even if reading throws. The cursor is closed first, then
                    // release returns the query to Room's shared pool, so it must not be used
                    // afterwards.
                    query.close();
                    statement.release();
                }
            }
            // Same single-Long read as the default branch, against the time-and-days DAO's
            // database.
            case 4: {
                final TimeAndDaysDaoImpl timeAndDaysIdQuery = (TimeAndDaysDaoImpl)this.owner;
                final RoomDatabase database2 = timeAndDaysIdQuery.database;
                final RoomSQLiteQuery statement2 = (RoomSQLiteQuery)this.argument;
                final Cursor query2 = DBUtil.query(database2, statement2, false, null);
                try {
                    Long value2;
                    if (query2.moveToFirst() && !query2.isNull(0)) {
                        value2 = query2.getLong(0);
                    }
                    else {
                        value2 = null;
                    }
                    return value2;
                }
                finally {
                    query2.close();
                    statement2.release();
                }
            }
            // Same read again for the phone book DAO, whose database field is named __db.
            case 3: {
                final PhoneBookDaoImpl phoneBookDaoImpl = (PhoneBookDaoImpl)this.owner;
                final RoomDatabase database3 = phoneBookDaoImpl.__db;
                final RoomSQLiteQuery statement3 = (RoomSQLiteQuery)this.argument;
                final Cursor query3 = DBUtil.query(database3, statement3, false, null);
                try {
                    Long value3;
                    if (query3.moveToFirst() && !query3.isNull(0)) {
                        value3 = query3.getLong(0);
                    }
                    else {
                        value3 = null;
                    }
                    return value3;
                }
                finally {
                    query3.close();
                    statement3.release();
                }
            }
            case 2: {
                final LocationDaoImpl locationDaoImpl = (LocationDaoImpl)this.owner;
                final RoomDatabase database4 = locationDaoImpl.__db;
                // setTransactionSuccessful is reached only if insert returns, so a failed insert
                // is rolled back by endTransaction.
                database4.beginTransaction();
                try {
                    locationDaoImpl.__insertionAdapterOfTrackedLocation.insert((TrackedLocation)this.argument);
                    database4.setTransactionSuccessful();
                    // Unit.INSTANCE is the value a Kotlin function returning Unit expects back
                    // from the Callable.
                    return Unit.INSTANCE;
                }
                finally {
                    database4.endTransaction();
                }
            }
            case 1: {
                final DeviceDaoImpl deviceDaoImpl = (DeviceDaoImpl)this.owner;
                final RoomDatabase database5 = deviceDaoImpl.__db;
                database5.beginTransaction();
                final Long andReturnId;
                try {
                    // insertAndReturnId yields the new row id. It is captured inside the try and
                    // returned only after endTransaction has committed.
                    andReturnId = deviceDaoImpl.__insertionAdapterOfDevice.insertAndReturnId((Device)this.argument);
                    database5.setTransactionSuccessful();
                }
                finally {
                    database5.endTransaction();
                }
                // This line comes after the finally, so a throwing insert never reaches it and the
                // caller sees the exception instead.
                return andReturnId;
            }
            case 0: {
                final ActivityDaoImpl activityDaoImpl = (ActivityDaoImpl)this.owner;
                final RoomDatabase database6 = activityDaoImpl.__db;
                database6.beginTransaction();
                try {
                    activityDaoImpl.__insertionAdapterOfActivityEntity.insert((ActivityEntity)this.argument);
                    database6.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    database6.endTransaction();
                }
            }
        }
    }
}
