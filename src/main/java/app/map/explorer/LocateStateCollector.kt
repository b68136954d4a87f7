/*
 * Sends each value of the view model's filteredItems flow to updateLocateState while the map is
 * resumed, dropping any run still in progress.
 */
package app.map.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MapFragment.collectLocateState() {
    viewModel.filteredItems.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest(this::updateLocateState)
}
