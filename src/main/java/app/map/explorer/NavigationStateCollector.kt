/*
 * Watches the user state, skipping repeats of an equal value, and passes it to handleNavState only
 * while the map is resumed.
 */
package app.map.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.repository.coroutines.UserRepository
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun MapFragment.collectNavState() {
    UserRepository.observeUserState().distinctUntilChanged().flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest(this::handleNavState)
}
