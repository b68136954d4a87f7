/*
 * The shared base of the repositories.
 */
package app.repository

import app.di.ServiceLocator
import com.sylerix.watch.data.database.AbstractDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Base of the repository objects: the app's database and a scope for work that outlives its
 * caller. The scope runs on IO, and one failed job does not cancel the others.
 */
abstract class BaseRepository {
    /**
     * Read through ServiceLocator on every access, so all repositories share one database.
     */
    val db: AbstractDB
        get() = ServiceLocator.database

    /**
     * Each instance gets its own scope, and nothing here cancels it.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
