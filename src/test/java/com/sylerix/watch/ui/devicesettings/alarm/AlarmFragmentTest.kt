/*
 * Tests the alarm list and alarm details screens end to end against BackendStandIn records. The
 * tests cover fetching, switching, adding, editing and deleting alarms, the guards against losing
 * a draft or edits, the cap on alarms, and opening the list from an alarm notification. Each test
 * starts from AppHarness.freshStart, seeds alarms for the harness's watch, drives the UI through
 * WatchMenuFromList, and checks both the screen texts and the stored records. Days travel as a
 * seven-character string with one flag per weekday, starting from Monday, as the assertions show:
 * "1111100" is shown as Mo through Fr, and "0000011" as Sa, Su.
 */
package com.sylerix.watch.ui.devicesettings.alarm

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
import org.junit.Assert.assertFalse
import app.di.ServiceLocator
import kotlinx.coroutines.runBlocking
import com.sylerix.watch.ui.devicesettings.alarm.details.AlarmDetailsFragment
import org.junit.Test
import androidx.navigation.fragment.NavHostFragment
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.PolicyRepository
import app.ui.notify.NotificationHelper
import com.sylerix.watch.ui.base.MainActivity
import kotlinx.coroutines.flow.toList
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

@RunWith(RobolectricTestRunner::class)
class AlarmFragmentTest {
    /**
     * Times are zero-padded hours and minutes, so sorting them as text sorts them by time: "06:15"
     * comes before "07:30".
     */
    private fun alarms() = BackendStandIn.records("alarm").sortedBy { it["time"] as String }
    /**
     * Presses the positive button of the most recent appcompat dialog; the cast throws if that
     * dialog is of another type.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun alarmsFromTheWatchMenu() {
        AppHarness.freshStart()
        BackendStandIn.seedRecord("alarm", mapOf("deviceId" to AppHarness.deviceId, "time" to "07:30", "days" to "1111100", "isEnabled" to true))
        val app = WatchMenuFromList().open()
        app.click("Alarms")
        idleUntil("the fetched alarm") { texts(app.screen()).containsAll(listOf("07:30", "Mo, Tu, We, Th, Fr")) }
        // switch it off
        views(app.screen()).filterIsInstance<CompoundButton>().single().performClick()
        idleUntil("the alarm off on the stand-in") { alarms().single()["isEnabled"] == false }
        // add one: 06:15 on Wednesdays
        app.click("+ Add")
        // The details form is used only once its start time is filled, so the time dialog opens on
        // a loaded form.
        idleUntil("the new alarm") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment && app.screen().findViewById<android.widget.TextView>(R.id.from_time_text).text.isNotEmpty() }
        app.screen().findViewById<View>(R.id.from_time_layout).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(6, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        app.click("We")
        app.screen().findViewById<View>(R.id.add_btn).performClick()
        idleUntil("the list with the new alarm") { app.nav.currentDestination?.id == R.id.alarmFragment && "06:15" in texts(app.screen()) }
        // Setting only the We flag gives "0010000"; the new alarm sorts first because its time is
        // earlier.
        assertEquals(listOf("06:15" to "0010000", "07:30" to "1111100"), alarms().map { it["time"] to it["days"] })
        // edit it: Fridays too
        app.click("06:15")
        idleUntil("the alarm's details") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment && "06:15" in texts(app.screen()) }
        app.click("Fr")
        app.screen().findViewById<View>(R.id.save).performClick()
        // Adding Fr sets the fifth flag, so "0010000" becomes "0010100".
        idleUntil("the change on the stand-in") { alarms().first()["days"] == "0010100" }
        idleUntil("the list") { app.nav.currentDestination?.id == R.id.alarmFragment && "We, Fr" in texts(app.screen()) }
        // delete it
        app.click("06:15")
        // Waited on because the button is pressed right after; its visibility marks that the
        // details have opened.
        idleUntil("the alarm's details") { app.screen().findViewById<View>(R.id.delete_btn).visibility == View.VISIBLE }
        app.screen().findViewById<View>(R.id.delete_btn).performClick()
        confirm()
        idleUntil("the list without it") { app.nav.currentDestination?.id == R.id.alarmFragment && "06:15" !in texts(app.screen()) }
        assertEquals(listOf("07:30"), alarms().map { it["time"] })
        // delete all, after confirming
        app.screen().findViewById<View>(R.id.button).performClick()
        confirm()
        idleUntil("the empty list") { "No alarms yet" in texts(app.screen()) }
        // The empty label and the absence of records together show that the deletion reached both
        // the screen and BackendStandIn.
        assertEquals(emptyList<Any>(), alarms())
    }

    @Test
    fun detailsAskBeforeLosingWorkAndTheListStopsAtTheWatchsMaximum() {
        AppHarness.freshStart()
        // Two Monday alarms leave room for exactly one more before the limit checked at the end.
        for (t in listOf("07:30", "08:00")) BackendStandIn.seedRecord("alarm", mapOf("deviceId" to AppHarness.deviceId, "time" to t, "days" to "1000000", "isEnabled" to true))
        val app = WatchMenuFromList().open()
        app.click("Alarms")
        idleUntil("both alarms") { texts(app.screen()).containsAll(listOf("07:30", "08:00", "+ Add")) }
        // a new alarm with no weekday is not sent; leaving drops its stored draft
        app.click("+ Add")
        idleUntil("the new alarm") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment }
        // The details fragment's view model exposes the locally stored draft through emptyFlow.
        val draft = (app.host.childFragmentManager.primaryNavigationFragment as AlarmDetailsFragment).viewModel
        // The elvis operator binds tighter than the comparison, so an empty cache or a null id
        // counts as 0, meaning the draft is not stored yet.
        idleUntil("the stored draft") { draft.emptyFlow.replayCache.firstOrNull()?.id ?: 0L > 0L }
        val draftId = draft.emptyFlow.replayCache.first()!!.id
        app.screen().findViewById<View>(R.id.add_btn).performClick()
        idleUntil("the hint") { "Please select at least one day" in texts(app.main.window.decorView) }
        app.main.onBackPressed()
        idleUntil("back on the list") { app.nav.currentDestination?.id == R.id.alarmFragment }
        // Looks up the draft row by id in the local table; null means that leaving the screen
        // deleted it.
        idleUntil("the draft removed") { runBlocking { ServiceLocator.timeAndDaysDao().getIdById(draftId) } == null }
        assertEquals(2, alarms().size)
        // leaving an alarm with changes asks first and stays
        app.click("08:00")
        idleUntil("its details") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment && "08:00" in texts(app.screen()) }
        app.click("Tu")
        app.screen().findViewById<View>(R.id.fragment_button_left).performClick() // the header arrow
        idleUntil("the question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(R.id.alarmDetailsFragment, app.nav.currentDestination?.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.screen().findViewById<View>(R.id.save).performClick()
        idleUntil("the list") { app.nav.currentDestination?.id == R.id.alarmFragment && "Mo, Tu" in texts(app.screen()) }
        // the third alarm is the watch's last: no add row after it
        app.click("+ Add")
        idleUntil("the new alarm") { app.nav.currentDestination?.id == R.id.alarmDetailsFragment && app.screen().findViewById<android.widget.TextView>(R.id.from_time_text).text.isNotEmpty() }
        // A single weekday is enough for the add to be accepted.
        app.click("Su")
        app.screen().findViewById<View>(R.id.add_btn).performClick()
        // Every alarm row shows one time with a colon, so three texts with a colon mean three
        // rows.
        idleUntil("three alarms") { app.nav.currentDestination?.id == R.id.alarmFragment && texts(app.screen()).count { it.contains(":") } == 3 }
        assertEquals(3, alarms().size)
        assertFalse("+ Add" in texts(app.screen()))
    }

    @Test
    fun alarmNotificationOpensTheWatchsAlarms() {
        AppHarness.freshStart()
        BackendStandIn.seedRecord("alarm", mapOf("deviceId" to AppHarness.deviceId, "time" to "07:30", "days" to "0000011", "isEnabled" to true))
        // Built by hand, not through WatchMenuFromList, because the activity must start with the
        // notification's intent.
        AppHarness.startHost(); AppHarness.logIn()
        runBlocking { PolicyRepository.acceptPolicy().toList(); DeviceRepository.fetchUpdateAllDevicesForUser().toList() }
        // The last intent saved in the pending intent is the one a tap on the notification would
        // deliver.
        val intent = shadowOf(NotificationHelper.createAlarmPendingIntent(AppHarness.deviceId)).savedIntents.last()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        idleUntil("the alarm list") { host.navController.currentDestination?.id == R.id.alarmFragment }
        idleUntil("the watch's alarm") { texts(host.childFragmentManager.primaryNavigationFragment!!.requireView()).containsAll(listOf("07:30", "Sa, Su")) }
    }
}
