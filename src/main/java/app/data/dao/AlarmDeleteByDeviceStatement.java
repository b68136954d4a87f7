/*
 * Shared Room statement that deletes all Alarm rows whose device_id matches the value bound at
 * index 1. Room reuses one compiled copy.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AlarmDeleteByDeviceStatement extends SharedSQLiteStatement {
    public AlarmDeleteByDeviceStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM Alarm WHERE device_id == ?";
    }
}
