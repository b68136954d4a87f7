/*
 * Robolectric test of the rest-time ("MivaTo") screens, opened from the watch menu list through
 * WatchMenuFromList. The helpers read the rest-time records from BackendStandIn sorted by start,
 * confirm the latest AlertDialog, and answer the latest TimePickerDialog. One rest time is seeded,
 * and the test switches rest times off and on, adds, edits and deletes one, then deletes all.
 * Every step is checked both on the screen and in the records.
 */
package com.sylerix.watch.ui.devicesettings.mivato

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenuFromList
import com.sylerix.watch.ui.devicesettings.WatchMenuFromList.Companion.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

@RunWith(RobolectricTestRunner::class)
class MivaToFragmentTest {
    /**
     * Start times are HH:mm strings, so sorting them as text sorts them by time: "13:00" comes
     * before "21:00".
     */
    private fun restTimes() = BackendStandIn.records("restTime").sortedBy { it["startTime"] as String }
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    /**
     * updateTime sets the hour and minute the dialog reports, and the positive button passes them
     * to the screen as a user's choice would.
     */
    private fun pick(h: Int, m: Int) = (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(h, m); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }

    @Test
    fun restTimesFromTheWatchMenu() {
        AppHarness.freshStart()
        // 21:00 to 07:00 crosses midnight, so the row is expected to add "next day"; the days
        // string "1111111" is shown as "Every day".
        BackendStandIn.seedRecord("restTime", mapOf("deviceId" to AppHarness.deviceId, "startTime" to "21:00", "endTime" to "07:00", "days" to "1111111", "isEnabled" to true))
        val app = WatchMenuFromList().open()
        app.click("Rest times")
        idleUntil("the fetched rest time") { texts(app.screen()).containsAll(listOf("21:00 – 07:00", "next day", "Every day")) }
        // all off, then this one on
        app.screen().findViewById<View>(R.id.notify_switch).performClick()
        // the row shows it once the app has stored the stand-in's answer
        idleUntil("all off on the stand-in and in the row") { restTimes().single()["isEnabled"] == false && views(app.screen().findViewById(R.id.recyclerView)).filterIsInstance<CompoundButton>().none { it.isChecked } }
        // The list holds exactly one switch, the seeded rest time's, so single() fails if a second
        // row appears.
        views(app.screen().findViewById(R.id.recyclerView)).filterIsInstance<CompoundButton>().single().performClick()
        idleUntil("the rest time on again") { restTimes().single()["isEnabled"] == true }
        // add 13:00 – 14:00 on Saturdays
        app.click("+ Add")
        // The from-time is prefilled once the add screen is ready; the test waits for it so the
        // picks below overwrite it.
        idleUntil("the new rest time") { app.nav.currentDestination?.id == R.id.addEditRestTimeFragment && app.screen().findViewById<android.widget.TextView>(R.id.from_time_text).text.isNotEmpty() }
        app.screen().findViewById<View>(R.id.from_time_layout).performClick(); pick(13, 0)
        app.screen().findViewById<View>(R.id.layout_to_time).performClick(); pick(14, 0)
        app.click("Sa")
        app.screen().findViewById<View>(R.id.add_btn).performClick()
        idleUntil("the list with it") { app.nav.currentDestination?.id == R.id.mivaToFragment && "13:00 – 14:00" in texts(app.screen()) }
        // According to these assertions, Saturday alone is "0000010": the sixth character marks
        // Saturday.
        assertEquals(listOf(Triple("13:00", "14:00", "0000010"), Triple("21:00", "07:00", "1111111")), restTimes().map { Triple(it["startTime"], it["endTime"], it["days"]) })
        // edit it: Sundays too
        app.click("13:00 – 14:00")
        idleUntil("its details") { app.nav.currentDestination?.id == R.id.addEditRestTimeFragment && "13:00" in texts(app.screen()).joinToString() }
        app.click("Su")
        app.screen().findViewById<View>(R.id.save).performClick()
        idleUntil("the list with the change") { app.nav.currentDestination?.id == R.id.mivaToFragment && "Sa, Su" in texts(app.screen()) }
        // Adding Sunday sets the seventh character: "0000010" becomes "0000011"; first() is the
        // 13:00 record after sorting.
        assertEquals("0000011", restTimes().first()["days"])
        // delete it
        app.click("13:00 – 14:00")
        idleUntil("its details") { app.screen().findViewById<View>(R.id.delete_btn).visibility == View.VISIBLE }
        app.screen().findViewById<View>(R.id.delete_btn).performClick()
        confirm()
        idleUntil("the list without it") { app.nav.currentDestination?.id == R.id.mivaToFragment && "13:00 – 14:00" !in texts(app.screen()) }
        assertEquals(listOf("21:00"), restTimes().map { it["startTime"] })
        // delete all, after confirming
        app.screen().findViewById<View>(R.id.submit_button).performClick()
        confirm()
        idleUntil("no rest times on the stand-in") { restTimes().isEmpty() }
        idleUntil("the empty list") { "21:00 – 07:00" !in texts(app.screen()) }
    }
}
