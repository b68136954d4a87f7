/*
 * Reacts to the view model's loading state while the fragment is resumed. On loading, it scrolls
 * the list to the top and hands the adapter's loading indicator to a delayed callback. On failure
 * or success, it cancels the pending loading, turns the indicator off, and on failure also reports
 * the network error.
 */
package app.devicelist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicelist.DeviceListFragment
import resource.Resource

/**
 * Collects the device list state, handles loading and error states
 */
class DeviceListSetupJob(private val fragment: DeviceListFragment) {
    suspend fun run() {
        val viewModel = fragment.viewModel

        viewModel.state.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED)
                .collect { result ->
            when {
                result is Resource.Loading -> {
                    val binding = fragment.binding

                    binding.recyclerView.scrollToPosition(0)

                    fragment.showLoadingDelayed {
                        fragment.adapter.setLoading(true)
                    }
                }
                result is Resource.Failure -> {
                    fragment.cancelLoading()

                    fragment.adapter.setLoading(false)

                    fragment.showNetworkError(result)
                }
                // Success only clears loading, because the rows themselves arrive through the
                // separate devices flow.
                result is Resource.Success -> {
                    fragment.cancelLoading()

                    fragment.adapter.setLoading(false)
                }
            }
        }
    }
}
