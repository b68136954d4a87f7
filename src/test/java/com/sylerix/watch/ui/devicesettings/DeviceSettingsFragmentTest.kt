/*
 * Exercises the seeded watch's settings menu. openMain starts on the map, and openSettings goes
 * through the watch list to the menu and returns its RecyclerView once rows are bound. The tests
 * change the watch's features or its server record through BackendStandIn or the API. They then
 * find rows by title resource with rowTitled, answer dialogs with confirm, and check the
 * destination, the window's texts and the local device store.
 */
package com.sylerix.watch.ui.devicesettings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import R.ApiServices
import app.di.ServiceLocator
import app.ui.adapters.SettingsAdapter
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.devicelist.DeviceListFragmentTest.Companion.openMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

/** A watch's settings menu, opened from its row in the watch list. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsFragmentTest {

    @Test
    fun menuGatedByFeaturesRowsLeadToScreensPowerOffAndRemove() {
        val (main, nav) = openMain()
        // The feature is switched off before the menu opens, so the first menu shown already lacks
        // its row.
        BackendStandIn.setDeviceConfig(AppHarness.deviceId, "hasBestFriend", false)
        val list = openSettings(main, nav)
        val root = main.window.decorView
        val label = { id: Int -> main.getString(id) }

        // the watch has no best friend feature: its row is hidden, the others stay
        val titles = { (list.adapter as SettingsAdapter).items.mapNotNull { (it as? SettingsItem)?.titleRes } }
        // Only SettingsItem rows count, taken by their title string resource; other adapter items
        // are skipped.
        idleUntil("the gated menu") { R.string.bestfriend_title !in titles() }
        assertTrue(titles().containsAll(listOf(R.string.alarm_title, R.string.stepcounter_title, R.string.silencetimes_title)))
        // Eleven rows remain once the best friend row is dropped.
        assertEquals(11, titles().size)
        // every row with a screen names an action of this destination
        val rows = (list.adapter as SettingsAdapter).items.filterIsInstance<SettingsItem>()
        rows.filter { it.destinationId != -1 }.forEach {
            // The resource name is the failure message, so a row with no matching action is named
            // when the check fails.
            assertNotNull(main.resources.getResourceName(it.destinationId), nav.currentDestination!!.getAction(it.destinationId))
        }
        // a feature the watch loses meanwhile is gone from the menu on return (fetched on resume)
        BackendStandIn.setDeviceConfig(AppHarness.deviceId, "hasSilenceTime", false)
        // The feature was changed while the menu is open, so only the fetch on return can drop the
        // rest times row.
        rowTitled(list, R.string.alarm_title).performClick()
        idleUntil("the alarms") { nav.currentDestination?.id == R.id.alarmFragment }
        nav.popBackStack()
        idleUntil("the menu without rest times") {
            nav.currentDestination?.id == R.id.addDeviceFragment && R.string.silencetimes_title !in titles()
        }

        // power off, after confirming
        rowTitled(list, R.string.watchmenu_poweroffanio_title).performClick()
        confirm()
        // The power-off is shown as done by the snackbar's details text.
        idleUntil("the power-off snackbar") { label(R.string.watch_power_off_details) in texts(root) }

        // remove: after confirming, the watch leaves the account and the app, the menu closes
        rowTitled(list, R.string.watchmenu_remove_title).performClick()
        confirm()
        idleUntil("back at the watch list") { nav.currentDestination?.id == R.id.deviceListFragment }
        // The local device record is gone as well, not only its row.
        assertTrue(runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(AppHarness.deviceId) } == null)
        idleUntil("the empty list") { "Mia" !in texts(root) }
    }

    @Test
    fun removeFailureKeepsTheWatchAndTheMenu() {
        val (main, nav) = openMain()
        val list = openSettings(main, nav)
        // the watch was already unlinked on the server (e.g. from another phone): 404
        runBlocking { ApiServices.deviceApi.removeDevice(AppHarness.deviceId) }
        rowTitled(list, R.string.watchmenu_remove_title).performClick()
        confirm()
        idleUntil("the error snackbar") { texts(main.window.decorView).any { it.startsWith("Not found") } }
        // After the failed remove, the menu stays the current destination and the local record is
        // kept.
        assertEquals(R.id.addDeviceFragment, nav.currentDestination?.id)
        assertFalse(runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(AppHarness.deviceId) } == null)
    }

    private fun openSettings(main: MainActivity, nav: NavController): RecyclerView {
        nav.navigate(R.id.action_to_device_list)
        val root = main.window.decorView
        idleUntil("the seeded watch") { "Mia" in texts(root) }
        root.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        idleUntil("the watch's settings") { nav.currentDestination?.id == R.id.addDeviceFragment }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        lateinit var list: RecyclerView
        idleUntil("the menu rows") {
            val view = host.childFragmentManager.primaryNavigationFragment?.view
            // Until the menu fragment has a view the poll answers false; after that, menuOf
            // searches that view for the menu.
            list = view?.let { menuOf(it) } ?: return@idleUntil false
            list.childCount > 0
        }
        return list
    }

    private fun menuOf(view: View): RecyclerView? = when {
        // Searches depth-first: the view itself if it is a RecyclerView with a SettingsAdapter,
        // otherwise the first match among its children, and null for a leaf.
        view is RecyclerView && view.adapter is SettingsAdapter -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { menuOf(view.getChildAt(it)) }
        else -> null
    }

    private fun rowTitled(list: RecyclerView, title: Int): View {
        val position = (list.adapter as SettingsAdapter).items.indexOfFirst { (it as? SettingsItem)?.titleRes == title }
        // Scrolling first gets the row's holder bound, because rows outside the visible area have
        // no holder.
        list.scrollToPosition(position)
        lateinit var row: View
        // The wait stores the bound item view as soon as it finds it.
        idleUntil("the row") { list.findViewHolderForAdapterPosition(position)?.itemView?.also { row = it } != null }
        return row
    }

    private fun confirm() {
        // Waits for a showing dialog, then confirms with its positive button; the latest dialog
        // must be an appcompat AlertDialog.
        idleUntil("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
