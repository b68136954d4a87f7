/*
 * Renders a device's positioning settings into the fragment's views each time the positioning
 * state emits a non-null device, and a null emission does nothing. It shows or hides the locating
 * switch, moves the progress bar to the selected interval, hides three views for the SENIOR
 * generation, refreshes one adapter item and launches a PositioningRefreshJob.
 */
package syleren.flows

import android.view.View
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment
import device.Device
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PositioningStateCollector(private val fragment: SyleRenFragment) : FlowCollector<Device?> {

    override suspend fun emit(value: Device?) {
        value?.let {
            val config = it.config
            val settings = it.settings

            fragment.binding.run {
                with(config) {
                    if (hasLocatingSwitch) {
                        enablePositioningWrapper.visibility = View.VISIBLE
                        positioningSwitch.setCheckedQuietly(settings.isLocatingActive)
                        fragment.updateLocatingServiceViews(positioningSwitch.isChecked)
                    } else {
                        locatingServiceOffHint.visibility = View.GONE
                        enablePositioningWrapper.visibility = View.GONE
                    }

                    val selected = settings.locatingInterval.ordinal
                    // The progress is one below the interval's ordinal, so ordinal 3 gives
                    // progress 2.0.
                    val progress = (selected - 1).toFloat()
                    progressBar.setProgress(progress)

                    if (generation == "SENIOR") {
                        seniorView1.visibility = View.GONE
                        seniorView2.visibility = View.GONE
                        seniorView3.visibility = View.GONE
                    }

                    fragment.schoolTimesAdapter.updateItem(DEVICE_POSITION, value)

                    // Launched in viewModelScope, so the job is not cancelled along with this
                    // collector's lifecycle-bound collection.
                    with(fragment.viewModel) { viewModelScope.launch { PositioningRefreshJob(this@with).run() } }
                }
            }
        }
    }

    private companion object {
        const val DEVICE_POSITION = 4
    }
}
