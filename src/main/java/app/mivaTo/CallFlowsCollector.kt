/*
 * Keeps the fragment's adapter and header views in step with the view model's device state,
 * collecting it only while the fragment lifecycle is at least CREATED, so the collection stops
 * once the fragment is destroyed.
 */
package app.mivaTo

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.mivato.MivaToFragment

internal class CallFlowsCollector(private val fragment: MivaToFragment) {

    suspend fun collectFlows() {
        // A null device is skipped, so the adapter keeps its last data.
        fragment.viewModel.state
            .flowWithLifecycle(
                fragment.lifecycle,
                Lifecycle.State.CREATED
            ).collect { device ->
                device?.let {
                    fragment.mivaToAdapter.updateItem(
                        it.config.maxSilenceTimes,
                        it
                    )
                    // When the config reports no silence-time weekdays, the notify switch and both
                    // title texts are hidden.
                    if (!it.config.hasSilenceTimeWeekdays) {
                        fragment.binding.notifySwitch.visibility = View.GONE
                        fragment.binding.titleText.visibility = View.GONE
                        fragment.binding.subtitleText.visibility = View.GONE
                    }
                }
            }
    }
}
