/*
 * Shows a list of six SMS commands for the watch. A tap on any of them starts collecting the
 * device settings flow with an SmsCommandCollector, which builds the command and sends it to the
 * device's phone number.
 */
package eu.sylerix.app.ui.devicesettings.smscommands

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import i9.ThumbPopupBinding
import na.ViewModelLazyFactory
import o9.BaseListFragment
import r8.DeviceSettingAction
import r8.DeviceSettingItem

class SmsCommandsFragment : BaseListFragment(R.string.watchmenu_smscommands_title) {
    /**
     * The list order is the order shown on screen; each title must match a branch in
     * SmsCommandCollector, or the message sent is "Error#".
     */
    override var items: List<DeviceSettingItem> =
        listOf(
            DeviceSettingAction(
                R.string.sms_config, icon = R.drawable.ic_request_config,
            ),
            DeviceSettingAction(
                R.string.sms_restart, icon = R.drawable.ic_restart_anio,
            ),
            DeviceSettingAction(
                R.string.sms_reset, icon = R.drawable.ic_factory_reset_anio,
            ),
            DeviceSettingAction(
                R.string.sms_ring, icon = R.drawable.ic_ring_anio,
            ),
            DeviceSettingAction(
                R.string.watchmenu_poweroffanio_title, icon = R.drawable.ic_turn_off_anio,
            ),
            DeviceSettingAction(
                R.string.sms_position, icon = R.drawable.ic_request_position,
            ),
        )
    val viewModel by viewModels<ViewModelLazyFactory>()

    /**
     * Each click starts its own coroutine and collector.
     */
    override fun onNonNavigationItemClicked(item: DeviceSettingAction) {
        // The block waits until the fragment is at least CREATED and is cancelled when its
        // lifecycle is destroyed.
        lifecycleScope.launchWhenCreated {
            // Makes sure the view model is created before the device state is collected
            viewModel
            ThumbPopupBinding.instance.deviceSettingsFlow()
                .collect(SmsCommandCollector(item, this@SmsCommandsFragment))
        }
    }
}
