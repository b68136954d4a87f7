/*
 * Feeds the view model's loading state to a LoadingStateCollector only while the fragment is at
 * least STARTED, cancelling collection on stop and restarting it on start.
 */
package syleren.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment

class CallFlowsCollectorJob(private val fragment: SyleRenFragment) {

    suspend fun collect() {
        fragment.viewModel.loadingState
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(LoadingStateCollector(fragment))
    }
}
