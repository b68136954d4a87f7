/*
 * Offers static helpers that ignore every argument. execSql always throws
 * UnsupportedOperationException, and inTransaction always returns false, including for a null
 * database.
 */
package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

internal object SqliteCompat {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun execSql(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<out Any?>?) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun inTransaction(database: SupportSQLiteDatabase?): Boolean = false
}
