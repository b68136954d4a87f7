/*
 * Watches the view model's device state while the fragment is at least CREATED. For each non-null
 * device, it starts a phone book fetch in the view model's scope, refreshes the entries and sets
 * up the header from the device's config and settings. A null device is ignored, and plain collect
 * handles every value in order.
 */
package phonebook.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.phonebook.PhoneBookFragment
import device.Device
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal suspend inline fun PhoneBookFragment.collectDevice() {
    viewModel.deviceState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(HeaderEmitter(this))
}

internal class HeaderEmitter(private val fragment: PhoneBookFragment) : FlowCollector<Device?> {
        override suspend fun emit(value: Device?) {
            value?.let { device ->
                fragment.viewModel.viewModelScope.launch {
                    // The fetch is launched rather than awaited, so emit goes on at once and the
                    // fetch is tied to the view model's scope, not to the lifecycle-bound
                    // collection.
                    FetchPhonebookBlock(fragment.viewModel).run()
                }

                // This runs right after the launch, so it does not wait for the fetch started
                // above to finish.
                PhoneBookFragment.refreshEntries(fragment)

                val isEnabled = device.config.hasPhonebookSwitch
                val settings = device.settings
                // A device without the phonebook switch hides the whole enable layout and leaves
                // the switch and header untouched.
                if (isEnabled) {
                    fragment.binding.phoneSwitch.isChecked = settings.isPhonebookActive
                    // The header is shown only while the phonebook is active.
                    fragment.binding.phoneHeader.visibility = if (settings.isPhonebookActive) View.VISIBLE else View.GONE
                } else {
                    fragment.binding.enableLayout.visibility = View.GONE
                }
            }
        }
    }
