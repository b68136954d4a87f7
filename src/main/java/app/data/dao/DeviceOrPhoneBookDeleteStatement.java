/*
 * Shared Room delete statement whose SQL depends on kind. A kind of 0 deletes the Device row with
 * the bound id, and any other value deletes that device's PhoneBookEntry rows.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeviceOrPhoneBookDeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeviceOrPhoneBookDeleteStatement(RoomDatabase database, int i) {
        super(database);
        kind = i;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM Device WHERE id == ?";
            default:
                return "DELETE FROM PhoneBookEntry WHERE device_id == ?";
        }
    }
}
