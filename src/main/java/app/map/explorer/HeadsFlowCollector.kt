/*
 * Sends each selected device id to updateHeadsSelection, collecting only while the map is resumed
 * and restarting after each resume.
 */
package app.map.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MapFragment.collectHeads() {
    viewModel.selectedId.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest(this::updateHeadsSelection)
}
