package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that removes the RestTime rows referencing one TimeAndDaysEntity id. Bind the id at
 * index 1.
 */
public final class RestTimeDeleteByTimeAndDaysStatement extends SharedSQLiteStatement {
    public RestTimeDeleteByTimeAndDaysStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM RestTime WHERE time_and_days_id == ?";
    }
}
