package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement behind deleteMivaToForDevice. It removes every RestTime row of the device
 * bound at index 1.
 */
public final class RestTimeDeleteByDeviceStatement extends SharedSQLiteStatement {
    public RestTimeDeleteByDeviceStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM RestTime WHERE device_id == ?";
    }
}
