package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared delete whose caller binds parameter 1. kind 0 removes every Friendship of one device; any
 * other kind removes one TimeAndDaysEntity row by id.
 */
public final class MultiDeleteStatement extends SharedSQLiteStatement {

    // 0: Friendship, anything else: TimeAndDaysEntity
    public final int kind;

    public MultiDeleteStatement(final RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return switch (kind) {
            default -> "DELETE FROM TimeAndDays WHERE id == ?";
            case 0 -> "DELETE FROM Friendship WHERE device_id == ?";
        };
    }
}
