/*
 * Mirrors the view model's session state onto the map screen while it is resumed. Both adapters
 * show loading during Loading, and any other state hides the progress indicator. A Failure also
 * empties the call dialog's device list and shows the network error.
 */
package app.map.explorer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import resource.Resource
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun MapFragment.collectSessionState() {
    viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest(MapSessionFlowJob(this))
}

class MapSessionFlowJob(val fragment: MapFragment) : suspend (Resource<*>) -> Unit {

    override suspend fun invoke(resource: Resource<*>) {
        fragment.deviceCallDialog.adapter.setLoading(resource == Resource.Loading)
        fragment.headsAdapter.setLoading(resource == Resource.Loading)
        if (resource != Resource.Loading) {
            fragment.hideProgress()
            if (resource is Resource.Failure) {
                val adapter = fragment.deviceCallDialog.adapter
                adapter.devices = emptyList()
                adapter.notifyDataSetChanged()
                fragment.showNetworkError(resource)
            }
        }
    }
}
