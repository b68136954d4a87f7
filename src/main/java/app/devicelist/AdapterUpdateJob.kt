/*
 * Pushes each device list the fragment's view model emits into the adapter and redraws every row,
 * collecting only while the fragment is resumed.
 */
package app.devicelist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicelist.DeviceListFragment
import kotlinx.coroutines.flow.collect

/**
 * Updates the adapter with the collected device list
 */
class AdapterUpdateJob(private val fragment: DeviceListFragment) {
    suspend fun run() {
        fragment.viewModel.devices.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED)
                .collect { data ->
            fragment.adapter.apply {
                devices = data
                // This also rebinds the footer, whose label depends on whether the list is empty.
                notifyDataSetChanged()
            }
        }
    }
}
