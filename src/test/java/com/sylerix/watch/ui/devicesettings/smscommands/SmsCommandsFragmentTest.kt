/*
 * Robolectric test of the SMS-commands screen. A command row should start an ACTION_SENDTO intent
 * to the watch's number with the command as the body. When no activity can take that intent, the
 * screen should show the command and the number in a dialog instead.
 */
package com.sylerix.watch.ui.devicesettings.smscommands

import com.sylerix.watch.ui.devicesettings.WatchMenu
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.sylerix.watch.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.clickText

@RunWith(RobolectricTestRunner::class)
class SmsCommandsFragmentTest {

    @Test
    fun commandOpensAnSmsToTheWatch() {
        AppHarness.freshStart()
        // The watch's phone number is seeded in its settings; the intents and the dialog must both
        // carry it.
        BackendStandIn.seedSettings(AppHarness.deviceId, "phoneNr" to "+4915112345678")
        val screen = WatchMenu(R.string.watchmenu_smscommands_title).screen as SmsCommandsFragment
        AppHarness.clickText(screen.requireView(), screen.getString(R.string.sms_find_title))
        val sms = AppHarness.nextStartedActivity(screen.requireActivity())
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // schemeSpecificPart is the part after "smsto:", which is the watch's number.
        assertEquals("smsto" to "+4915112345678", sms.data!!.scheme to sms.data!!.schemeSpecificPart)
        assertEquals("find#", sms.getStringExtra("sms_body"))

        // no SMS app: the command and number are shown to send by hand
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        AppHarness.clickText(screen.requireView(), screen.getString(R.string.sms_poweroff))
        AppHarness.idleUntil("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The message is passed as the failure text, so a failed check prints what the dialog
        // showed.
        assertTrue(message, message.contains("poweroff#") && message.contains("+4915112345678"))
    }
}
