/*
 * Collects the view model's tracked devices while the map fragment is resumed. For each list it
 * refreshes the tracking-off hint, the nav bar and overlays, the heads list and the call dialog,
 * restarts the last-locations load, and may open the chat-name dialog while KEY_SHOWED_CHAT_NAME
 * is unset. collectLatest cancels an unfinished pass when a newer list arrives.
 */
package app.map.explorer

import com.sylerix.watch.R
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.adapters.ClickHandler
import app.utils.Prefs
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun MapFragment.collectTrackedItems() {
    viewModel.trackedItems.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest { deviceAndSettings ->
        // The hint is shown when every device has tracking switched off
        val trackingAllowedDevice = deviceAndSettings.firstOrNull {
            !it.config.hasLocatingSwitch || it.settings.isLocatingActive
        }
        val allTrackingDisabled = trackingAllowedDevice == null && deviceAndSettings.isNotEmpty()
        binding.trackingAllDisabled.visibility = if (allTrackingDisabled) View.VISIBLE else View.GONE
        binding.trackingAllDisabled.setOnClickListener(ClickHandler(1, this, deviceAndSettings))

        val selectedDevice = deviceAndSettings.firstOrNull {
            // With no selection the id compared is 0L, so the else branch runs unless some device
            // has localId 0.
            it.localId == (viewModel.selectedId.value ?: 0L)
        }
        if (selectedDevice != null) {
            setupNavBar(selectedDevice.notificationCount, selectedDevice)
            // the list may arrive after the selection: the hearts button follows it here too
            updateHearts(selectedDevice)
            updateTrackingIcon()
            updateTrackingOverlay(
                selectedDevice.config.hasLocatingSwitch && !selectedDevice.settings.isLocatingActive,
                selectedDevice
            )
        } else {
            // The nav bar then shows the total over all devices; for example, counts 2 and 3 give
            // 5.
            setupNavBar(deviceAndSettings.sumOf { it.notificationCount }, null)
        }

        headsAdapter.devices = deviceAndSettings.toList()
        headsAdapter.notifyDataSetChanged()

        // A device is callable only if it has a non-empty phone number and a call button.
        val callableDevices = deviceAndSettings
            .filter { it.settings.phoneNumber.length > 0 }
            .filter { it.config.hasCallButton }
        if (callableDevices.isNotEmpty()) {
            val adapter = deviceCallDialog.adapter
            adapter.devices = callableDevices
            adapter.notifyDataSetChanged()
        } else if (deviceCallDialog.isShowing) {
            deviceCallDialog.dismiss()
            showSnackbar(R.string.error_no_callable_devices)
        }

        val viewModel = viewModel
        // Cancelling the previous job first keeps a single last-locations load running, for the
        // newest list; it runs in viewModelScope, outside this collector.
        viewModel.deviceListJob?.cancel()
        viewModel.deviceListJob = viewModel.viewModelScope.launch {
            LastLocationsLoader(deviceAndSettings, viewModel)()
        }

        if (!Prefs.get().getBoolean("KEY_SHOWED_CHAT_NAME", false)) {
            // While hasChatName is null this pass ends here, and the check repeats on the next
            // list.
            if (this.viewModel.hasChatName() == null) {
                return@collectLatest
            }
            val currentDestination = findNavController().currentDestination
            if (currentDestination != null && currentDestination.id == R.id.navigation_devices) {
                // navigate can throw, for example when the action is not reachable from the
                // current destination; the error is only logged.
                try {
                    val controller = findNavController()
                    val hasChatName = this.viewModel.hasChatName()
                    controller.navigate(R.id.action_map_to_chat_name_dialog, bundleOf("HAS_CHAT_NAME" to hasChatName))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
}
