/*
 * Shows a sectioned menu of a watch's settings, built as a list of header and action items, and
 * routes each tap either to navigation or to an inline action. The device ID is read from the
 * "deviceId" argument, where -1 stands for no device. When an ID is present, each resume fills the
 * view model's repository cache if it is empty and then loads the device settings. Two coroutines
 * started once the view exists observe device changes and state changes. Taps on items without a
 * navigation action go to onItemSelected; other taps either navigate directly or open the entry
 * for the device.
 */
package eu.sylerix.app.ui.devicesettings

import adapters.SettingsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.MenuFragment
import com.sylerix.watch.R
import databinding.LoadingLayoutBinding
import items.SettingsActionItem
import items.SettingsHeaderItem
import items.SettingsMenuItem
import kotlinx.coroutines.launch
import model.DeviceSettingsState
import viewmodel.DeviceSettingsViewModel

/**
 * Menu to adjust the settings of a watch.
 */
class DeviceSettingsFragment : MenuFragment(R.string.watchmenu_title) {

    // View model
    private val viewModel: DeviceSettingsViewModel by viewModels()

    // Menu items
    override var menuItems: List<SettingsMenuItem> = buildMenuItems(null)

    /**
     * Runs on every resume, so the settings are reloaded each time the fragment comes back to the
     * foreground, not only on first display.
     */
    override fun onResume() {
        super.onResume()

        // Reload configuration
        viewLifecycleOwner.lifecycleScope.launch {
            // The same lookup appears in the click handler, so both paths treat a missing
            // arguments bundle as -1 in the same way.
            val activeDeviceId = arguments?.getLong("deviceId") ?: -1L

            // -1 means that no device was passed in the arguments.
            if (activeDeviceId != -1L) {
                // The entry data is loaded only while the cache is empty. On a first visit it is
                // loaded; on later visits with a filled cache this step is skipped.
                if (viewModel.repository.getCachedEntries().isEmpty()) {
                    // This runs in the view model's scope rather than the view's, so the load is
                    // not cancelled when the view is destroyed. It is launched apart from the
                    // settings load below, which does not wait for it.
                    viewModel.viewModelScope.launch {
                        loadEntryData(activeDeviceId, viewModel)
                    }
                }

                // Load device data
                viewModel.viewModelScope.launch {
                    // Launched as its own coroutine, so the settings load starts at once, without
                    // waiting for the entry data load above.
                    loadDeviceSettings(activeDeviceId, viewModel)
                }
            }
        }
    }

    /**
     * Each observer gets its own coroutine, so if the first one suspends, the second still starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Observe device changes
            observeDeviceChanges(viewModel)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Observe state changes
            observeState(viewModel)
        }
    }

    /**
     * Items are matched by their title resource. An item whose title matches neither branch has no
     * else case and is ignored.
     */
    override fun onItemSelected(item: SettingsActionItem) {
        // Check whether the action is supported inline
        when {
            item.title == R.string.watchmenu_poweroffanio_title -> {
                // Confirm switch off and perform action
                val builder = context?.let { AlertDialog.Builder(it) }
                val text = context?.getString(R.string.watchmenu_poweroffanio_alert_message)

                // Show alert
                builder?.setMessage(text)
                // Power-off happens only after the user confirms. Cancel passes a null listener,
                // so it only closes the dialog.
                builder?.setPositiveButton(R.string.general_ok) { _, _ ->
                    // Confirm power-off
                    confirmPowerOff(viewModel)
                }
                builder?.setNegativeButton(R.string.general_cancel, null)
                builder?.show()
            }
            // Unlike power-off, removal has no confirmation dialog. It runs in the fragment's
            // lifecycle scope, not the view's.
            item.title == R.string.watchmenu_remove_title -> {
                // Remove device
                lifecycleScope.launch {
                    removeDevice(viewModel)
                }
            }
        }
    }

    /**
     * Builds the menu items; the given state provides the flags of the device-specific items.
     */
    fun buildMenuItems(state: DeviceSettingsState?): List<SettingsMenuItem> {
        // The list order is the display order, with three headers opening the common, tracking and
        // miscellaneous sections. Three entries take their disabled flag from state.features and
        // fall back to true. With a null state, as in the initial menuItems, step counter, best
        // friend and rest times start disabled. A state whose features have stepCounterDisabled =
        // false enables the step counter. The power-off and remove entries pass no actionId, and
        // onItemSelected recognises them by title.
        return listOf(
                // Common section
                SettingsHeaderItem(R.string.general_common),

                // Basic settings
                SettingsActionItem(
                        title = R.string.watchsettings_title,
                        subtitle = R.string.general_basic_options,
                        icon = R.drawable.ic_settings_grey,
                        actionId = R.id.action_to_basic_settings
                ),

                // Contacts
                SettingsActionItem(
                        title = R.string.phonebook_title,
                        subtitle = R.string.watchmenu_phonebook_subtitle,
                        icon = R.drawable.ic_phonebook_grey,
                        actionId = R.id.action_to_phonebook
                ),

                // Alarms
                SettingsActionItem(
                        title = R.string.alarm_title,
                        subtitle = R.string.watchmenu_alarm_subtitle,
                        icon = R.drawable.ic_alarm_grey,
                        actionId = R.id.action_to_alarms
                ),

                // Step counter
                SettingsActionItem(
                        title = R.string.stepcounter_title,
                        subtitle = R.string.watchmenu_stepcounter_subtitle,
                        icon = R.drawable.ic_stepcount_grey,
                        actionId = R.id.action_to_step_counter,
                        disabled = state?.features?.stepCounterDisabled ?: true
                ),

                // Best Friend
                SettingsActionItem(
                        title = R.string.bestfriend_title,
                        subtitle = R.string.watchmenu_bestfriend_subtitle,
                        icon = R.drawable.ic_best_friends,
                        actionId = R.id.action_to_best_firend,
                        disabled = state?.features?.bestFriendDisabled ?: true
                ),

                // Tracking section
                SettingsHeaderItem(R.string.watchmenu_tracking_title),

                // Foot prints
                SettingsActionItem(
                        title = R.string.footprints_title,
                        subtitle = R.string.watchmenu_footprint_subtitle,
                        icon = R.drawable.ic_footprint_grey,
                        actionId = R.id.action_to_foot_prints
                ),

                // Geofences
                SettingsActionItem(
                        title = R.string.geofences_title,
                        subtitle = R.string.watchmenu_geofence_subtitle,
                        icon = R.drawable.ic_geofence_grey,
                        actionId = R.id.action_to_geofence
                ),

                // Settings for locating intervals
                SettingsActionItem(
                        title = R.string.positionintervals_title,
                        subtitle = R.string.watchmenu_positionintervals_subtitle,
                        icon = R.drawable.ic_locating_intervals_grey,
                        actionId = R.id.action_to_locating_intervals
                ),

                // Rest times
                SettingsActionItem(
                        title = R.string.silencetimes_title,
                        subtitle = R.string.watchmenu_silencetimes_subtitle,
                        icon = R.drawable.ic_rest_times_grey,
                        actionId = R.id.action_to_rest_times,
                        disabled = state?.features?.mivaToDisabled ?: true
                ),

                // Miscellaneous
                SettingsHeaderItem(R.string.general_misc),

                // SMS commands
                SettingsActionItem(
                        title = R.string.watchmenu_smscommands_title,
                        subtitle = R.string.watchmenu_smscommands_subtitle,
                        icon = R.drawable.ic_sms_command_grey,
                        actionId = R.id.action_to_sms_commands
                ),

                // Power off
                SettingsActionItem(
                        title = R.string.watchmenu_poweroffanio_title,
                        subtitle = R.string.watchmenu_poweroffanio_subtitle,
                        icon = R.drawable.ic_switch_off_grey
                ),

                // Remove device
                SettingsActionItem(
                        title = R.string.watchmenu_remove_title,
                        subtitle = R.string.watchmenu_remove_subtitle,
                        icon = R.drawable.ic_delete_anio
                )
        )
    }

    /**
     * The adapter is built from menuItems as they stand when the view is created. Before any state
     * arrives, that is the list built with a null state.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate view
        val binding = LoadingLayoutBinding.inflate(inflater, container, false)

        // Instantiate menu adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)

        // We use a custom adapter
        adapter = SettingsAdapter(menuItems) { item ->

            // Items without a navigation action are handled inline
            if (item.actionId == -1) {
                // Handle its selection.
                onItemSelected(item)
            } else {
                // Get the configured device ID
                val activeDeviceId = arguments?.getLong("deviceId") ?: -1L

                // Without a device ID, navigate directly
                if (activeDeviceId == -1L) {
                    // Navigation passes a null bundle, so the destination receives no device ID.
                    binding.recyclerView.findNavController()
                            .navigate(item.actionId, null)
                } else {
                    // This is the same cache fill as in onResume. It covers a tap that comes
                    // before that load has filled the cache, and it runs in its own coroutine.
                    if (viewModel.repository.getCachedEntries().isEmpty()) {
                        viewModel.viewModelScope.launch {
                            loadEntryData(activeDeviceId, viewModel)
                        }
                    }

                    // Open the selected entry for the device
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The device ID, the RecyclerView and the clicked item are handed to
                        // loadEntry. It runs in the view's scope, so it is cancelled if the view
                        // is destroyed first.
                        loadEntry(
                            activeDeviceId = activeDeviceId,
                            view = binding.recyclerView,
                            clickedItem = item
                        )
                    }
                }
            }
        }
        // The adapter is stored in the inherited adapter property before it is attached to the
        // list.
        binding.recyclerView.adapter = adapter

        // Show it
        return binding.root
    }
}
