package com.sylerix.watch.ui.devicesettings.alarm

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenu
import com.sylerix.watch.ui.devicesettings.WatchMenu.Companion.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

@RunWith(RobolectricTestRunner::class)
class AlarmFragmentTest {
    private fun alarms() = BackendStandIn.records("alarm").sortedBy { it["time"] as String }
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun alarmsFromTheWatchMenu() {
        AppHarness.freshStart()
        BackendStandIn.seedRecord("alarm", mapOf("deviceId" to AppHarness.deviceId, "time" to "07:30", "days" to "1111100", "isEnabled" to true))
        val app = WatchMenu().open()
        app.click("Alarms")
        idleUntil("the fetched alarm") { texts(app.screen()).containsAll(listOf("07:30", "Mo, Tu, We, Th, Fr")) }
        // switch it off
        views(app.screen()).filterIsInstance<CompoundButton>().single().performClick()
        idleUntil("the alarm off on the stand-in") { alarms().single()["isEnabled"] == false }
        // add one: 06:15 on Wednesdays
        app.click("+ Add")
        idleUntil("the new alarm") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment }
        app.screen().findViewById<View>(R.id.from_time_layout).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(6, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        app.click("We")
        app.screen().findViewById<View>(R.id.add_btn).performClick()
        idleUntil("the list with the new alarm") { app.nav.currentDestination?.id == R.id.alarmFragment && "06:15" in texts(app.screen()) }
        assertEquals(listOf("06:15" to "0010000", "07:30" to "1111100"), alarms().map { it["time"] to it["days"] })
        // edit it: Fridays too
        app.click("06:15")
        idleUntil("the alarm's details") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment && "06:15" in texts(app.screen()) }
        app.click("Fr")
        app.screen().findViewById<View>(R.id.save).performClick()
        idleUntil("the change on the stand-in") { alarms().first()["days"] == "0010100" }
        idleUntil("the list") { app.nav.currentDestination?.id == R.id.alarmFragment && "We, Fr" in texts(app.screen()) }
        // delete it
        app.click("06:15")
        idleUntil("the alarm's details") { app.screen().findViewById<View>(R.id.delete_btn).visibility == View.VISIBLE }
        app.screen().findViewById<View>(R.id.delete_btn).performClick()
        confirm()
        idleUntil("the list without it") { app.nav.currentDestination?.id == R.id.alarmFragment && "06:15" !in texts(app.screen()) }
        assertEquals(listOf("07:30"), alarms().map { it["time"] })
        // delete all, after confirming
        app.screen().findViewById<View>(R.id.button).performClick()
        confirm()
        idleUntil("the empty list") { "No alarms yet" in texts(app.screen()) }
        assertEquals(emptyList<Any>(), alarms())
    }
}
