package com.sylerix.watch.ui.devicesettings

import app.ui.adapters.SettingsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseListFragment
import base.showNetworkError
import com.sylerix.watch.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import app.binding.PlainRecyclerBinding
import device.Device
import devicesettings.DeviceSettingsViewModel
import devicesettings.FetchDeviceCoroutine
import devicesettings.ResetDeviceCoroutine
import devicesettings.SetDeviceIdCoroutine
import items.SettingsHeadline
import items.SettingsItem
import items.SettingsItemBase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.watch.listeners.DialogClickListener
import resource.Resource

class DeviceSettingsFragment : BaseListFragment(
    headlineResId = R.string.device_settings_headline
) {
    companion object {
        /**
         * A null device makes every item with a config flag default to checked, so the full list
         * shows until the device is loaded.
         */
        fun createSettingsItems(device: Device?): ArrayList<SettingsItemBase> {
            return arrayListOf(
                SettingsHeadline(
                    titleResId = R.string.device_settings_interactions_headline
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_vibration_switch_title,
                    descriptionResId = R.string.device_settings_vibration_switch_description,
                    iconResId = R.drawable.icon_settings_vibration_switch,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsVibrationSwitchFragment
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_notification_switch_title,
                    descriptionResId = R.string.device_settings_notification_switch_description,
                    iconResId = R.drawable.icon_settings_notification_switch,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsNotificationSwitchFragment
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_contacts_priority_title,
                    descriptionResId = R.string.device_settings_contacts_priority_description,
                    iconResId = R.drawable.icon_settings_contacts_priority,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsContakctsPriorityFragment
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_step_reminder_title,
                    descriptionResId = R.string.device_settings_step_reminder_description,
                    iconResId = R.drawable.icon_settings_step_reminder,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsStepReminderFragment,
                    checked = device?.config?.hasStepTarget ?: true
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_best_friend_title,
                    descriptionResId = R.string.device_settings_best_friend_description,
                    iconResId = R.drawable.icon_settings_best_friend,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsBestFriendFragment,
                    checked = device?.config?.hasBestFriend ?: true
                ),
                SettingsHeadline(
                    titleResId = R.string.device_settings_more_headline
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_weather_source_title,
                    descriptionResId = R.string.device_settings_weather_source_description,
                    iconResId = R.drawable.icon_settings_weather_source,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsWeatherSourceFragment
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_dont_disturb_title,
                    descriptionResId = R.string.device_settings_dont_disturb_description,
                    iconResId = R.drawable.icon_settings_dont_disturb,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsDontDisturbFragment
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_all_day_unworn_title,
                    descriptionResId = R.string.device_settings_all_day_unworn_description,
                    iconResId = R.drawable.icon_settings_all_day_unworn,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsAllDayUnwornFragment
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_silence_title,
                    descriptionResId = R.string.device_settings_silence_description,
                    iconResId = R.drawable.icon_settings_silence,
                    navId = R.id.action_deviceSettingsFragment_to_deviceSettingsSilenceFragment,
                    checked = device?.config?.hasSilenceTime ?: true
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_remove_title,
                    descriptionResId = R.string.device_settings_remove_description,
                    iconResId = R.drawable.icon_settings_remove
                ),
                SettingsItem(
                    titleResId = R.string.device_settings_reset_title,
                    descriptionResId = R.string.device_settings_reset_description,
                    iconResId = R.drawable.icon_settings_reset
                )
            )
        }
    }

    private val viewModel: DeviceSettingsViewModel by viewModels()
    /**
     * Starts unfiltered so the list is complete before the first device emission; onViewCreated
     * replaces it with the filtered list.
     */
    private var items: List<SettingsItemBase> = createSettingsItems(null)

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentBinding = PlainRecyclerBinding.inflate(inflater, container)
        val listContent = contentBinding.listView
        listContent.layoutManager = LinearLayoutManager(listContent.context)
        settingsAdapter = SettingsAdapter({ item ->
            val navId = item.navId
            // -1 marks an item with no destination (remove, reset); these are handled in place by
            // onItemClicked instead of navigating.
            if (navId == -1) {
                onItemClicked(item)
            } else {
                // Bundle.getLong returns 0 for a missing key, so -1 only results when the fragment
                // has no arguments at all.
                val deviceId = arguments?.getLong("deviceId") ?: -1L
                if (deviceId == -1L) {
                    listContent.findNavController().currentDestination.toString()
                    // No device id: record the navigation context, then navigate without it
                    Firebase.crashlytics.setCustomKeys {
                        key("deviceId", deviceId)
                        val currentDestination = listContent.findNavController().currentDestination
                        // Stored as the string "null" when the controller has no current
                        // destination, so the key is always set.
                        key("current_nav_id", currentDestination?.navigatorName ?: "null")
                        key("destination_nav_id", NavDestination.getDisplayName(listContent.context, item.navId))
                    }
                    // navigate throws if the action is not reachable from the current destination;
                    // the error is recorded rather than crashing the list.
                    try {
                        listContent.findNavController().navigate(navId)
                    } catch (e: Exception) {
                        Firebase.crashlytics.recordException(e)
                    }
                } else {
                    // Load the device only if none has been emitted yet
                    if (viewModel.device.replayCache.isEmpty()) {
                        // Launched in the view model's scope so loading the device is not
                        // cancelled when this view is destroyed.
                        viewModel.viewModelScope.launch {
                            SetDeviceIdCoroutine(deviceId, viewModel)
                        }
                    }
                    // Tied to the view lifecycle, so opening the setting is abandoned if the view
                    // goes away first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        OpenSettingCoroutine(this@DeviceSettingsFragment, deviceId, listContent, item)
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

    /**
     * Runs on every resume, so the device is fetched again each time the user returns from a
     * sub-screen and changes made there show up.
     */
    override fun onResume() {
        super.onResume()

        viewLifecycleOwner.lifecycleScope.launch {
            val deviceId = arguments?.getLong("deviceId") ?: -1L
            if (deviceId != -1L) {
                // The device id is set only until the first device has been emitted; later resumes
                // only refetch.
                if (viewModel.device.replayCache.isEmpty()) {
                    viewModel.viewModelScope.launch {
                        SetDeviceIdCoroutine(deviceId, viewModel)
                    }
                }
                viewModel.viewModelScope.launch {
                    FetchDeviceCoroutine(deviceId, viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 通用错误处理
        viewLifecycleOwner.lifecycleScope.launch {
            // Only failures are acted on here; other states are ignored.
            viewModel.state.collectLatest {
                if (it is Resource.Failure) {
                    showNetworkError(this@DeviceSettingsFragment, it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.device.collectLatest { current ->
                items = createSettingsItems(current).filter {
                    it is SettingsHeadline || (it as SettingsItem).checked
                }.toMutableList()
                settingsAdapter.items = items
                // Positions shift whenever an item is hidden or shown, so the whole list is
                // redrawn.
                settingsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onItemClicked(item: SettingsItem) {
        // Actions are chosen by title resource, so changing an item's titleResId in
        // createSettingsItems also requires changing it here.
        when (item.titleResId) {
            R.string.device_settings_reset_title -> {
                // Uses the fragment's scope rather than the view's, so the reset is not tied to
                // the view lifecycle.
                lifecycleScope.launch {
                    ResetDeviceCoroutine(this@DeviceSettingsFragment)
                }
            }

            R.string.device_settings_remove_title -> {
                // A detached fragment has no context; the click is then dropped without a dialog.
                val context = context ?: return
                val builder = AlertDialog.Builder(context)

                builder.setMessage(context.getString(R.string.device_settings_remove_dialog_message))
                    .setPositiveButton(R.string.confirm, DialogClickListener(this, 1))
                    .setNegativeButton(R.string.cancel, null)

                val modal = builder.create()
                modal.show()
            }
        }
    }
}
