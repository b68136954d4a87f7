/*
 * Turns a tapped SMS-command action into a prefilled text message to the watch's phone number,
 * handed to the phone's messaging app. The fragment passes the tapped item and itself, and this
 * collector is given to the device-settings flow. For each DeviceSettingsState it receives, emit
 * builds the command keyword plus '#' from the item's title and opens the SMS screen. If no app
 * can take the intent, it shows a dialog with the command and number so the user can send them by
 * hand.
 */
package eu.sylerix.app.ui.devicesettings.smscommands

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sylerix.watch.R
import kotlinx.coroutines.flow.FlowCollector
import r8.DeviceSettingAction
import w8.DeviceSettingsState

/**
 * One collector is made per click, so the item and the command it maps to are fixed for its
 * lifetime.
 */
class SmsCommandCollector(private val item: DeviceSettingAction, private val fragment: SmsCommandsFragment
) : FlowCollector<DeviceSettingsState>{
    /**
     * Runs once per state the flow emits, so every emitted state opens the SMS screen again with
     * the phone number from that state.
     */
    override suspend fun emit(value: DeviceSettingsState) {
        // Maps the clicked action to the command keyword understood by the watch
        val smsContent = StringBuilder(

            when (item.title) {
                // Titles map to keywords that differ from their labels, e.g. sms_restart sends
                // "reset#" and sms_reset sends "factory#"; any title not listed gives "Error#".
                R.string.sms_restart -> {
                    "reset"
                }
                R.string.sms_reset -> {
                    "factory"
                }
                R.string.sms_ring -> {
                    "find"
                }
                R.string.watchmenu_poweroffanio_title -> {
                    "poweroff"
                }
                R.string.sms_position -> {
                    "url"
                }
                R.string.sms_config -> {
                    "ts"
                }
                else -> {
                    "Error"
                }
            }
        ).append('#').toString()


        try {

            // Create the Intent for our SMS message.
            val smsIntent = Intent(Intent.ACTION_VIEW)
            // The "sms" scheme with the number as its only part addresses the message without a
            // fragment.
            smsIntent.data = Uri.fromParts("sms", value.device.phoneNumber, null)

            //Command line message to send
            smsIntent.putExtra("sms_body", smsContent)

            //Initialize to send SMS
            fragment.startActivity(smsIntent)

        } catch (canceled: ActivityNotFoundException) {

            // The dialog is shown only while the fragment still has a context; otherwise the
            // failure is dropped silently.
            fragment.context?.let {
                val dialog = AlertDialog.Builder(it)
                dialog.setTitle(R.string.error_send_sms_title)
                // The message holds the command text and number so the user can type the SMS in
                // another app.
                dialog.setMessage(
                    fragment.getString(
                        R.string.error_no_sms_service_app,
                        smsContent,
                        value.device.phoneNumber
                    )
                )
                // Not cancelable, so only the OK button closes it.
                dialog.setCancelable(false)
                dialog
                    .setPositiveButton(R.string.general_ok, null)
                    .show().run {
                        // The message view is looked up only after show(), when the dialog window
                        // exists; if the lookup fails, the error is printed and the dialog stays
                        // as it is.
                        try {
                            //Make the text inside the alert box selectable
                            this.window
                                ?.decorView
                                ?.findViewById<TextView?>(android.R.id.message)
                                ?.setTextIsSelectable(true)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }

            }
        }
    }
}
