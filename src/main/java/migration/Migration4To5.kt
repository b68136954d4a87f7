/*
 * A Room migration between the versions passed in; migrate runs no SQL, so the tables stay as they
 * are.
 */
package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The automatic step from schema version 4 to 5 of AbstractDB. The schemas of both versions did
 * not ship, so this step changes nothing; Room validates the tables after migrating.
 */
class Migration4To5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
