/*
 * Shows a device's settings menu as a list of headlines and entries, hides the entries that the
 * device's configuration turns off, and sends each tap either to navigation or to a confirmation
 * dialog. createSettingsItems builds the full list. onViewCreated collects the device flow from
 * DeviceSettingsViewModel, and each emission rebuilds and filters that list into the adapter. The
 * device id comes from the fragment arguments: onResume loads it into the view model when nothing
 * has been emitted yet and refreshes it from the server, and taps on navigable entries do the same
 * load before DeviceSettingsNavigation runs.
 */
package com.sylerix.watch.ui.devicesettings

import app.ui.adapters.SettingsAdapter
import android.os.Bundle
import androidx.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseListFragment
import com.sylerix.watch.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import app.binding.PlainRecyclerBinding
import device.Device
import devicesettings.DeviceSettingsViewModel
import devicesettings.fetchDeviceFromServer
import devicesettings.DeviceDialogClickListener
import devicesettings.setDeviceId
import com.sylerix.watch.customui.settings.items.SettingsHeadline
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.customui.settings.items.SettingsItemBase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.watch.listeners.DialogClickListener
import resource.Resource

class DeviceSettingsFragment : BaseListFragment(
    titleId = R.string.watchmenu_title
) {
    companion object {
        /**
         * Returns a new list on every call, in display order: three sections, each opened by a
         * headline. With a null device, or a device with no config, the three config-backed
         * entries get checked = true and so stay visible. The power-off and remove entries pass no
         * destinationId, so the click handler routes them to onItemClicked.
         */
        fun createSettingsItems(device: Device?): ArrayList<SettingsItemBase> {
            fun headline(@StringRes titleRes: Int) = SettingsHeadline(titleRes)
            return arrayListOf(
                headline(R.string.general_common),
                SettingsItem(
                    titleRes = R.string.watchsettings_title,
                    subtitleRes = R.string.general_basic_options,
                    icon = R.drawable.ic_settings_grey,
                    destinationId = R.id.action_to_basic_settings
                ),
                SettingsItem(
                    titleRes = R.string.phonebook_title,
                    subtitleRes = R.string.watchmenu_phonebook_subtitle,
                    icon = R.drawable.ic_phonebook_grey,
                    destinationId = R.id.action_to_phonebook
                ),
                SettingsItem(
                    titleRes = R.string.alarm_title,
                    subtitleRes = R.string.watchmenu_alarm_subtitle,
                    icon = R.drawable.ic_alarm_grey,
                    destinationId = R.id.action_to_alarms
                ),
                SettingsItem(
                    titleRes = R.string.stepcounter_title,
                    subtitleRes = R.string.watchmenu_stepcounter_subtitle,
                    icon = R.drawable.ic_stepcount_grey,
                    destinationId = R.id.action_to_step_counter,
                    checked = device?.config?.hasStepTarget ?: true
                ),
                SettingsItem(
                    titleRes = R.string.bestfriend_title,
                    subtitleRes = R.string.watchmenu_bestfriend_subtitle,
                    icon = R.drawable.ic_best_friends,
                    destinationId = R.id.action_to_best_firend,
                    checked = device?.config?.hasBestFriend ?: true
                ),
                headline(R.string.watchmenu_tracking_title),
                SettingsItem(
                    titleRes = R.string.footprints_title,
                    subtitleRes = R.string.watchmenu_footprint_subtitle,
                    icon = R.drawable.ic_footprint_grey,
                    destinationId = R.id.action_to_foot_prints
                ),
                SettingsItem(
                    titleRes = R.string.geofences_title,
                    subtitleRes = R.string.watchmenu_geofence_subtitle,
                    icon = R.drawable.ic_geofence_grey,
                    destinationId = R.id.action_to_geofence
                ),
                SettingsItem(
                    titleRes = R.string.positionintervals_title,
                    subtitleRes = R.string.watchmenu_positionintervals_subtitle,
                    icon = R.drawable.ic_locating_intervals_grey,
                    destinationId = R.id.action_to_locating_intervals
                ),
                SettingsItem(
                    titleRes = R.string.silencetimes_title,
                    subtitleRes = R.string.watchmenu_silencetimes_subtitle,
                    icon = R.drawable.ic_rest_times_grey,
                    destinationId = R.id.action_to_rest_times,
                    checked = device?.config?.hasSilenceTime ?: true
                ),
                headline(R.string.general_misc),
                SettingsItem(
                    titleRes = R.string.watchmenu_smscommands_title,
                    subtitleRes = R.string.watchmenu_smscommands_subtitle,
                    icon = R.drawable.ic_sms_command_grey,
                    destinationId = R.id.action_to_sms_commands
                ),
                SettingsItem(
                    titleRes = R.string.watchmenu_poweroffanio_title,
                    subtitleRes = R.string.watchmenu_poweroffanio_subtitle,
                    icon = R.drawable.ic_switch_off_grey
                ),
                SettingsItem(
                    titleRes = R.string.watchmenu_remove_title,
                    subtitleRes = R.string.watchmenu_remove_subtitle,
                    icon = R.drawable.ic_delete_anio
                )
            )
        }
    }

    val viewModel: DeviceSettingsViewModel by viewModels()
    private lateinit var settingsAdapter: SettingsAdapter
    /**
     * Starts as the unfiltered list, because a null device marks every config-backed entry as
     * checked.
     */
    private var items: List<SettingsItemBase> = createSettingsItems(null)

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resets to the unfiltered list each time the view is created, so a new view shows every
        // entry until the device flow emits and the filter runs again.
        items = createSettingsItems(null)
        val contentBinding = PlainRecyclerBinding.inflate(inflater, container)
        val listContent = contentBinding.listView
        listContent.layoutManager = LinearLayoutManager(listContent.context)
        settingsAdapter = SettingsAdapter({ item ->
            val navId = item.destinationId
            // -1 marks an item with no destination (power off, remove); these are handled in place by
            // onItemClicked instead of navigating.
            if (navId == -1) {
                onItemClicked(item)
            } else {
                // Bundle.getLong returns 0 when the key is missing, so this yields -1 only when
                // the fragment has no arguments bundle at all.
                val deviceId = arguments?.getLong("deviceId") ?: -1L
                if (deviceId == -1L) {
                    listContent.findNavController().currentDestination.toString()
                    // No device id: record the navigation context, then navigate without it
                    Firebase.crashlytics.setCustomKeys {
                        key("deviceId", deviceId)
                        val currentDestination = listContent.findNavController().currentDestination
                        key("current_nav_id", currentDestination?.navigatorName ?: "null")
                        // Attaches a readable name of the tapped destination to crash reports,
                        // alongside the raw id and current navigator.
                        key("destination_nav_id", DeviceSettingsNavigation.displayName(listContent.context, item.destinationId))
                    }
                    // A navigation failure is recorded as a non-fatal exception instead of
                    // propagating out of the click.
                    try {
                        listContent.findNavController().navigate(navId)
                    } catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }
                } else {
                    // Load the device only if none has been emitted yet
                    if (viewModel.device.replayCache.isEmpty()) {
                        // Runs in the view model's scope, so the load continues even if the view
                        // is destroyed before it finishes.
                        viewModel.viewModelScope.launch {
                            setDeviceId(deviceId, viewModel)
                        }
                    }
                    // Navigation runs in the view lifecycle scope, so it is cancelled if the view
                    // goes away mid-execution.
                    viewLifecycleOwner.lifecycleScope.launch {
                        DeviceSettingsNavigation(this@DeviceSettingsFragment, deviceId, listContent, item).execute()
                    }
                }
            }
        }, items)
        listContent.adapter = settingsAdapter
        return contentBinding.root
    }

    override fun getItems(): List<SettingsItemBase> {
        return items
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. A missing or -1 id skips both the local load and the server
        // refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            val deviceId = arguments?.getLong("deviceId") ?: -1L
            if (deviceId != -1L) {
                // replayCache being empty means no device value has been emitted for replay yet;
                // the local load only fills that first value.
                if (viewModel.device.replayCache.isEmpty()) {
                    viewModel.viewModelScope.launch {
                        setDeviceId(deviceId, viewModel)
                    }
                }
                // The server fetch runs on every resume, whether or not a device is cached, so
                // returning to this screen picks up remote changes.
                viewModel.viewModelScope.launch {
                    fetchDeviceFromServer(deviceId, viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 通用错误处理
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous handler when a new state arrives, and only
            // Failure states reach showNetworkError; all other states are ignored here.
            viewModel.state.collectLatest {
                if (it is Resource.Failure) {
                    showNetworkError(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each device emission rebuilds the whole list from scratch, so entries reappear when
            // a config flag turns back on.
            viewModel.device.collectLatest { current ->
                items = createSettingsItems(current).filter {
                    // The cast holds because createSettingsItems only produces SettingsHeadline
                    // and SettingsItem entries. For example, a device whose config has
                    // hasBestFriend = false loses the best-friend entry, while its headline stays.
                    it is SettingsHeadline || (it as SettingsItem).checked
                }.toMutableList()
                // This depends on settingsAdapter having been assigned in createContentView; the
                // lateinit access throws if the device emits before that.
                settingsAdapter.items = items
                // Uses a full rebind because the filtered list can change length, so item
                // positions are not stable between emissions.
                settingsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClicked(item: SettingsItem) {
        // Entries are told apart by their title resource, since the two entries handled here carry
        // no destination; any other title does nothing.
        when (item.titleRes) {
            R.string.watchmenu_remove_title -> {
                // The removal runs after confirming (DeviceDialogClickListener kind 0), in the
                // fragment's scope rather than the view's, so it is not tied to the view lifecycle.
                val context = context ?: return
                AlertDialog.Builder(context).setMessage(R.string.watchmenu_remove_alert_message)
                    .setPositiveButton(R.string.general_ok, DeviceDialogClickListener(this, 0))
                    .setNegativeButton(R.string.general_cancel, null).create().show()
            }

            // Asks for confirmation before powering off. The positive button is handled by
            // DialogClickListener with argument 1, and cancel simply dismisses the dialog.
            R.string.watchmenu_poweroffanio_title -> {
                // Same guard as for removal: a detached fragment skips the dialog.
                val context = context ?: return
                val builder = AlertDialog.Builder(context)

                builder.setMessage(context.getString(R.string.watchmenu_poweroffanio_alert_message))
                    .setPositiveButton(R.string.general_ok, DialogClickListener(this, 1))
                    .setNegativeButton(R.string.general_cancel, null)

                val modal = builder.create()
                modal.show()
            }
        }
    }
}
