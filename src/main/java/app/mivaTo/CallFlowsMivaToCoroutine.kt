/*
 * Feeds the view model's device list into the adapter, sorted by RestTimeComparator, and keeps the
 * master switch in line with it while the fragment is at least STARTED.
 */
package app.mivaTo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.mivato.MivaToFragment
import kotlinx.coroutines.launch

internal suspend fun MivaToFragment.callFlowsMivaToCoroutine() {
    viewModel.getFlowForMivaToForDevices()
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { list ->
            mivaToAdapter.items = list.sortedWith(RestTimeComparator())
            mivaToAdapter.notifyDataSetChanged()

            binding.run {
                // The switch shows checked if any single entry is active, and an empty list
                // disables it.
                val isAnyEnabled = list.any { it.restTime.active }
                notifySwitch.setCheckedQuietly(isAnyEnabled)
                notifySwitch.isEnabled = list.isNotEmpty()
                // The handler is reassigned on each emission and launches in viewModelScope, so a
                // bulk change is not cancelled with this collector.
                notifySwitch.onToggled =
                    { isChecked -> viewModel.viewModelScope.launch { viewModel.changeAllEnabledState(isChecked) } }
            }
        }
}
