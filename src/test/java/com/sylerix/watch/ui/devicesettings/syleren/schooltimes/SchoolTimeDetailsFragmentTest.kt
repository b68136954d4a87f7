/*
 * Robolectric test of the school-way times listed on the locating screen and edited on their own
 * details screen. The watch is at +01:00, so records are stored in UTC and shown an hour later.
 * The test adds a time whose end is cut to 120 minutes, adds a day to it, and deletes it. Each
 * step is checked both on the list and in BackendStandIn's sorted records.
 */
package com.sylerix.watch.ui.devicesettings.syleren.schooltimes

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenuFromList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

@RunWith(RobolectricTestRunner::class)
class SchoolTimeDetailsFragmentTest {
    /**
     * HH:mm start strings sort as text in time order, so the seeded 06:15 record always comes
     * first.
     */
    private fun schoolTimes() = BackendStandIn.records("schoolTime").sortedBy { it["startTime"] as String }
    private fun pick(h: Int, m: Int) = (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(h, m); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }

    @Test
    fun schoolWayTimesOnTheLocatingScreen() {
        AppHarness.freshStart()
        // the watch is at +01:00: its school-way times are stored in UTC and shown in its zone
        BackendStandIn.seedRecord("schoolTime", mapOf("deviceId" to AppHarness.deviceId, "startTime" to "06:15", "endTime" to "06:45", "days" to "1111100", "isEnabled" to true))
        val app = WatchMenuFromList().open()
        app.click("Locating interval")
        idleUntil("the school-way time") { "07:15 – 07:45" in texts(app.screen()) }
        // add one from 12:00; an end at 16:00 is cut to the watch's 120 minutes
        app.click("+ Add")
        idleUntil("the new school-way time") { app.nav.currentDestination?.id == R.id.schoolTimeDetailsFragment && app.screen().findViewById<android.widget.TextView>(R.id.from_time_text).text.isNotEmpty() }
        app.screen().findViewById<View>(R.id.from_time_layout).performClick(); pick(12, 0)
        // The 16:00 end exceeds the 120-minute limit: 12:00 + 120 min gives 14:00.
        app.screen().findViewById<View>(R.id.layout_to_time).performClick(); pick(16, 0)
        app.click("Mo")
        app.screen().findViewById<View>(R.id.add_btn).performClick()
        idleUntil("the list with it") { app.nav.currentDestination?.id == R.id.syleRenFragment && "12:00 – 14:00" in texts(app.screen()) }
        // Shown 12:00 – 14:00 at +01:00 is stored as 11:00 – 13:00 UTC.
        assertEquals(listOf("06:15" to "06:45", "11:00" to "13:00"), schoolTimes().map { it["startTime"] to it["endTime"] })
        // edit it: Tuesdays too
        app.click("12:00 – 14:00")
        idleUntil("its details") { app.nav.currentDestination?.id == R.id.schoolTimeDetailsFragment && "12:00" in texts(app.screen()).joinToString() }
        app.click("Tu")
        app.screen().findViewById<View>(R.id.save).performClick()
        idleUntil("the list with the change") { app.nav.currentDestination?.id == R.id.syleRenFragment && "Mo, Tu" in texts(app.screen()) }
        // Monday and Tuesday set the first two characters: "1100000". last() is the 11:00 record.
        assertEquals("1100000", schoolTimes().last()["days"])
        // delete it
        app.click("12:00 – 14:00")
        idleUntil("its details") { app.screen().findViewById<View>(R.id.delete_btn).visibility == View.VISIBLE }
        app.screen().findViewById<View>(R.id.delete_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the list without it") { app.nav.currentDestination?.id == R.id.syleRenFragment && "12:00 – 14:00" !in texts(app.screen()) }
        assertEquals(listOf("06:15"), schoolTimes().map { it["startTime"] })
    }
}
