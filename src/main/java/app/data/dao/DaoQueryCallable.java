/*
 * Runs one DAO operation as a Callable chosen by kind. Kinds 0 to 3 are updates of an activity,
 * device or tracked location, or an alarm insert, each in a transaction. Kind 4 is a nullable Long
 * read for the message DAO. By default the branch turns every row returned by the given query into
 * a ShopNewsEntity. Query branches close the cursor and release the RoomSQLiteQuery in finally
 * blocks, so each query is consumed by one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.activitydb.ActivityEntity;
import app.alarm.Alarm;
import converter.Converters;
import app.location.TrackedLocation;
import app.data.entity.ShopNewsEntity;

import device.Device;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

// kinds 0-3 write an entity in a transaction; kind 4 reads a single Long; any other kind loads all shop news.
public final class DaoQueryCallable implements Callable
{
    /**
     * Chooses the branch: 0 activity update, 1 alarm insert, 2 device update, 3 location update, 4
     * message Long read, and anything else the shop news list.
     */
    public final int kind;
    public final Object owner;
    /**
     * An entity for kinds 0 to 3, a RoomSQLiteQuery otherwise; a mismatch with kind throws
     * ClassCastException.
     */
    public final Object argument;

    public DaoQueryCallable(final int kind, final Object owner, final Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        final int kind = this.kind;
        switch (kind) {
            default: {
                final ShopNewsDaoImpl shopNewsDaoImpl = (ShopNewsDaoImpl)this.owner;
                final RoomDatabase database = shopNewsDaoImpl.database;
                final RoomSQLiteQuery statement = (RoomSQLiteQuery)this.argument;
                final Cursor query = DBUtil.query(database, statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws IllegalArgumentException if the query lacks a
                    // column, so the SELECT must return all seven.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "backend_id");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "content");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "generations");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
                    // getCount presizes the list. An empty result returns an empty list, never
                    // null.
                    final ArrayList list2 = new ArrayList(query.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once,
                    // starting from the first.
                    while (query.moveToNext()) {
                        final long long1 = query.getLong(columnIndexOrThrow);
                        String string;
                        if (query.isNull(columnIndexOrThrow2)) {
                            string = null;
                        }
                        else {
                            string = query.getString(columnIndexOrThrow2);
                        }
                        String string2;
                        if (query.isNull(columnIndexOrThrow3)) {
                            string2 = null;
                        }
                        else {
                            string2 = query.getString(columnIndexOrThrow3);
                        }
                        String string3;
                        if (query.isNull(columnIndexOrThrow4)) {
                            string3 = null;
                        }
                        else {
                            string3 = query.getString(columnIndexOrThrow4);
                        }
                        String string4;
                        if (query.isNull(columnIndexOrThrow5)) {
                            string4 = null;
                        }
                        else {
                            string4 = query.getString(columnIndexOrThrow5);
                        }
                        String string5;
                        if (query.isNull(columnIndexOrThrow6)) {
                            string5 = null;
                        }
                        else {
                            string5 = query.getString(columnIndexOrThrow6);
                        }
                        // generations is stored as one string and split by
                        // Converters.toStringList. A NULL updated_at is passed as null to
                        // toInstant, rather than read by getLong as 0.
                        final ShopNewsEntity shopNewsEntity = new ShopNewsEntity(long1, string, string2, string3, string4, Converters.toStringList(string5), Converters.toInstant(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7))));
                        list2.add(shopNewsEntity);
                    }
                    return list2;
                }
                finally {
                    query.close();
                    statement.release();
                }
            }
            case 4: {
                final MessageDaoImpl messageDaoImpl = (MessageDaoImpl)this.owner;
                final RoomDatabase database2 = messageDaoImpl.database;
                final RoomSQLiteQuery statement2 = (RoomSQLiteQuery)this.argument;
                final Cursor query2 = DBUtil.query(database2, statement2, false, null);
                try {
                    Long value = null;
                    // No row or a NULL first column gives null; any other value is returned as
                    // read.
                    if (query2.moveToFirst() && !query2.isNull(0)) {
                        value = query2.getLong(0);
                    }
                    return value;
                }
                finally {
                    query2.close();
                    statement2.release();
                }
            }
            // Write branches mark success only if the adapter call returns; otherwise
            // endTransaction rolls back. Kinds 0, 2 and 3 update, kind 1 inserts an alarm.
            case 3: {
                final LocationDaoImpl locationDaoImpl = (LocationDaoImpl)this.owner;
                final RoomDatabase database3 = locationDaoImpl.__db;
                database3.beginTransaction();
                try {
                    // handle updates by the entity's primary key; a missing row is not an error.
                    locationDaoImpl.__updateAdapterOfTrackedLocation.handle((TrackedLocation)this.argument);
                    database3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    database3.endTransaction();
                }
            }
            case 2: {
                final DeviceDaoImpl deviceDaoImpl = (DeviceDaoImpl)this.owner;
                final RoomDatabase database4 = deviceDaoImpl.__db;
                database4.beginTransaction();
                try {
                    // Same pattern as kind 3 for a Device. handle's row count is discarded, so
                    // zero rows updated still commits.
                    deviceDaoImpl.__updateAdapterOfDevice.handle((Device)this.argument);
                    database4.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    database4.endTransaction();
                }
            }
            case 1: {
                final AlarmDaoImpl alarmDaoImpl = (AlarmDaoImpl)this.owner;
                final RoomDatabase database5 = alarmDaoImpl.database;
                database5.beginTransaction();
                try {
                    // This is the only insert among the write kinds. An exception from the
                    // insertion adapter propagates out of call.
                    alarmDaoImpl.alarmInsertionAdapter.insert((Alarm)this.argument);
                    database5.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    database5.endTransaction();
                }
            }
            case 0: {
                final ActivityDaoImpl activityDaoImpl = (ActivityDaoImpl)this.owner;
                final RoomDatabase database6 = activityDaoImpl.__db;
                database6.beginTransaction();
                try {
                    // handle binds the entity and runs its UPDATE keyed by id.
                    activityDaoImpl.__updateAdapterOfActivityEntity.handle((ActivityEntity)this.argument);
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
