/*
 * Lists six SMS commands and, on a tap, opens an SMS app addressed to the selected device's phone
 * number with that command prefilled. The click handler collects the selected-device flow. For
 * each non-null device it emits, the clicked item's title resource is mapped to a command word,
 * "#" is appended, and an ACTION_SENDTO intent is started. If no app can take the intent, a dialog
 * shows the command and number with selectable text.
 */
package com.sylerix.watch.ui.devicesettings.smscommands

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseListFragment
import com.sylerix.watch.R
import device.Device
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import app.repository.coroutines.DeviceRepository
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.customui.settings.items.SettingsItemBase

class SmsCommandsFragment: BaseListFragment(
    R.string.sms_commands_title
) {


    /**
     * List order only sets the on-screen order; the command sent is chosen by titleRes, so
     * reordering these entries does not change what each one sends.
     */
    private val items: List<SettingsItemBase> = listOf(
        SettingsItem(
            titleRes = R.string.sms_ts_title,
            icon = R.drawable.ic_sms_time_sync
        ),
        SettingsItem(
            titleRes = R.string.sms_reset_title,
            icon = R.drawable.ic_action_reset
        ),
        SettingsItem(
            titleRes = R.string.sms_factory_title,
            icon = R.drawable.ic_sms_factory_mode
        ),
        SettingsItem(
            titleRes = R.string.sms_find_title,
            icon = R.drawable.ic_sms_find
        ),
        SettingsItem(
            titleRes = R.string.sms_poweroff,
            icon = R.drawable.ic_sms_power
        ),
        SettingsItem(
            titleRes = R.string.sms_trigger_update_url,
            icon = R.drawable.ic_sms_trigger_update
        )
    )

    override fun getItems(): List<SettingsItemBase> = items

    override fun onItemClicked(item: SettingsItem) {
        lifecycleScope.launch {
            // The state is checked once, at launch; below STARTED nothing is sent.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@launch

            DeviceRepository.flowForSelectedDevice().collect(SmsIntentCollector(item, this@SmsCommandsFragment))
        }
    }

    private class SmsIntentCollector(
        private val item: SettingsItem,
        private val fragment: SmsCommandsFragment
    ) : FlowCollector<Device?> {
        override suspend fun emit(device: Device?) {
            val value = device ?: return
            // Any title not listed here maps to "Error", which would then be sent as "Error#".
            val command = when (item.titleRes) {
                R.string.sms_ts_title -> "ts"
                R.string.sms_trigger_update_url -> "url"
                R.string.sms_find_title -> "find"
                R.string.sms_reset_title -> "reset"
                R.string.sms_factory_title -> "factory"
                R.string.sms_poweroff -> "poweroff"
                else -> "Error"
            }

            // For example, the find item produces the body "find#".
            val commandWithHash = "$command#"

            try {
                val intent = Intent(Intent.ACTION_SENDTO)
                // The phone number becomes the scheme-specific part of the smsto URI, and
                // fromParts encodes it.
                intent.data = Uri.fromParts("smsto", value.settings.phoneNumber, null)
                intent.putExtra("sms_body", commandWithHash)
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If the fragment is detached, context is null and no dialog is shown.
                fragment.context?.let { context ->
                    AlertDialog.Builder(context)
                        .setTitle(R.string.sms_error_title)
                        .setMessage(fragment.getString(R.string.sms_error_text, commandWithHash, value.settings.phoneNumber))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, null)
                        .show().apply {
                            try {
                                // The message view only exists after show(); making it selectable
                                // lets the user copy the command and number to send by hand.
                                window?.decorView?.findViewById<TextView>(android.R.id.message)?.setTextIsSelectable(true)
                            } catch (e: Exception) {
                                // A failure here only loses text selection; the dialog stays open.
                                e.printStackTrace()
                            }
                        }
                }

            }
        }
    }
}
