/*
 * Whenever the view model's flags list changes while the fragment is resumed, the fragment redraws
 * its markers; the emitted list itself is not read.
 */
package app.map.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun MapFragment.collectLocations() {
    viewModel.flags.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest(MapLocationFlowJob(this))
}

class MapLocationFlowJob(val fragment: MapFragment) : suspend (List<*>) -> Unit {

    override suspend fun invoke(locations: List<*>) {
        fragment.updateMarkers()
    }
}
