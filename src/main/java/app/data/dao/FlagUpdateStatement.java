/*
 * Shared Room update statement chosen by kind. A kind of 0 resets notification_count to 0 for the
 * Device with the bound id, and any other value sets read_by_me on all Message rows of that
 * device.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FlagUpdateStatement extends SharedSQLiteStatement {
    public final int kind;

    public FlagUpdateStatement(RoomDatabase database, int i) {
        super(database);
        kind = i;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE Device SET notification_count = 0 WHERE id == ?";
            default:
                return "UPDATE Message SET read_by_me = 1 WHERE device_id == ?";
        }
    }
}
