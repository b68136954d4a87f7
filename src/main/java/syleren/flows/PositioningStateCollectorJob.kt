/*
 * Feeds positioning state to a PositioningStateCollector while the fragment is at least CREATED,
 * so updates continue even while it is stopped.
 */
package syleren.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment

class PositioningStateCollectorJob(private val fragment: SyleRenFragment) {

    suspend fun collect() {
        fragment.viewModel.positioningState
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect(PositioningStateCollector(fragment))
    }
}
