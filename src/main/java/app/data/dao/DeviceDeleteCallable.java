/*
 * Deletes the Device rows whose user_id equals the stored deviceId value and whose backend_id is
 * not in the given list. The SQL is built at call time because the length of the IN list varies.
 * The delete runs on the DAO's database inside one transaction and returns Unit.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeviceDeleteCallable implements Callable {
    public final DeviceDaoImpl dao;
    public final List backendIds;
    public final long deviceId;

    public DeviceDeleteCallable(DeviceDaoImpl dao, ArrayList list, long deviceId) {
        this.dao = dao;
        this.backendIds = list;
        this.deviceId = deviceId;
    }

    @Override
    @NonNull
    public final Object call() throws Exception {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM Device WHERE user_id == ");
        stringBuilder.append("?");
        stringBuilder.append(" AND backend_id NOT IN (");
        // One placeholder per backend id, so three ids give NOT IN (?,?,?).
        StringUtil.appendPlaceholders(stringBuilder, backendIds.size());
        stringBuilder.append(")");
        SupportSQLiteStatement compiledStatement = dao.__db.compileStatement(stringBuilder.toString());
        // Index 1 is the user_id placeholder. The list values follow from index 2 onward, in list
        // order.
        compiledStatement.bindLong(1, deviceId);
        int i = 2;
        for (Object obj : backendIds) {
            if (obj == null) {
                compiledStatement.bindNull(i);
            } else {
                compiledStatement.bindString(i, (String) obj);
            }
            i++;
        }
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        try {
            compiledStatement.executeUpdateDelete();
            // Success is marked only after the delete returns. If the delete throws,
            // endTransaction rolls it back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
