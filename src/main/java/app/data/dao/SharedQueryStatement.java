/*
 * Supplies one of three fixed SQL statements to Room's SharedSQLiteStatement, which compiles a
 * statement once and reuses it across acquire and release; kind picks the statement.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedQueryStatement extends SharedSQLiteStatement
{
    public final int kind;

    public SharedQueryStatement(final RoomDatabase roomDatabase, final int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            // Any kind other than 0 or 1 gets the Device update. Its two parameters are the
            // last_cr_sent value, then the device id.
            default: {
                return "UPDATE Device SET last_cr_sent = ? WHERE id == ?";
            }
            case 1: {
                return "DELETE FROM Alarm WHERE time_and_days_id == ?";
            }
            case 0: {
                // Takes one parameter. Every Activity row with a time strictly below it is
                // deleted, so a row exactly at the cutoff is kept.
                return "DELETE FROM Activity WHERE time < ?";
            }
        }
    }
}
