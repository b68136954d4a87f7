package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every SchoolTime row that refers to one TimeAndDaysEntity id. The caller binds that id as
 * parameter 1.
 */
public final class SchoolTimeDeleteStatement extends SharedSQLiteStatement {
    public SchoolTimeDeleteStatement(final RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        final String _query = "DELETE FROM SchoolTime WHERE time_and_days_id == ?";
        return _query;
    }
}
