/*
 * Exercises the watch list reached from the map. openMain, shared with other screens' tests
 * through the companion, prepares a logged-in start and returns MainActivity with its
 * NavController on the map. The tests seed or unlink watches on the server behind the app's back,
 * then tap the list's refresh, ring and row views and read the window's texts. loaded guards every
 * refresh, since a tap during the list's own load is refused.
 */
package com.sylerix.watch.ui.devicelist

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import R.ApiServices
import app.repository.coroutines.UserRepository
import app.utils.Prefs
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.setup.SetupActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resource.Resource
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

/** The map's bottom bar opens the watch list: refresh, ring, a watch's settings, add a watch. */
@RunWith(RobolectricTestRunner::class)
class DeviceListFragmentTest {

    @Test
    fun listRefreshRingOpenSettingsAndAdd() {
        val (main, nav) = openMain()
        val map = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val bar = map.findViewById<RecyclerView>(R.id.nav_view)
        idleUntil("the bottom bar") { bar.childCount == 5 }
        // Child 3 of the bar opens the watch list.
        bar.getChildAt(3).performClick()
        idleUntil("the watch list") { nav.currentDestination?.id == R.id.deviceListFragment }
        val root = main.window.decorView
        idleUntil("the seeded watch, the list's load over") { "Mia" in texts(root) && loaded(main) }

        // a second watch on the server shows after the header's refresh
        val userId = runBlocking { UserRepository.fetchUserFromStore()!!.backendId }
        BackendStandIn.seedDevice(userId, "223456789012345", "Ben")
        root.findViewById<View>(R.id.fragment_button_right).performClick()
        idleUntil("the refreshed list") { "Ben" in texts(root) }

        val list = root.findViewById<RecyclerView>(R.id.recycler)
        list.getChildAt(0).findViewById<View>(R.id.action_image).performClick()
        idleUntil("the ring snackbar") { main.getString(R.string.ring_sent) in texts(root) }

        // With two watches listed, position 2 is the row after them. It starts SetupActivity with
        // STARTED_FROM 1 instead of navigating.
        list.getChildAt(2).performClick()
        val setup = AppHarness.nextStartedActivity(main)
        assertEquals(SetupActivity::class.java.name, setup.component?.className)
        assertEquals(1, setup.getIntExtra("STARTED_FROM", -1))

        // Opening a watch's settings also stores that watch as selected, with a positive local id.
        list.getChildAt(0).performClick()
        idleUntil("the watch's settings") { nav.currentDestination?.id == R.id.addDeviceFragment }
        val selected = runBlocking { UserRepository.fetchUserFromStore()!!.selectedDeviceId }
        assertTrue(selected != null && selected > 0)
    }

    @Test
    fun watchUnlinkedElsewhereCannotRingAndLeavesOnRefresh() {
        val (main, nav) = openMain()
        nav.navigate(R.id.action_to_device_list)
        val root = main.window.decorView
        idleUntil("the seeded watch, the list's load over") { "Mia" in texts(root) && loaded(main) }
        // The watch is unlinked on the server through the API directly, so the local store still
        // lists it.
        runBlocking { ApiServices.deviceApi.removeDevice(AppHarness.deviceId) } // from another phone

        val list = root.findViewById<RecyclerView>(R.id.recycler)
        list.getChildAt(0).findViewById<View>(R.id.action_image).performClick()
        idleUntil("the server's error") { texts(root).any { it.startsWith("Not found") } }
        // The ring fails with the server's error, and no success snackbar appears.
        assertTrue(main.getString(R.string.ring_sent) !in texts(root))

        root.findViewById<View>(R.id.fragment_button_right).performClick()
        idleUntil("the watch to leave the list") { "Mia" !in texts(root) }
        // With no watch left, the list offers to add one.
        assertTrue(main.getString(R.string.add_new_watch) in texts(root))
    }

    /** The list's own load has ended, so the header's refresh is taken (it is refused while loading). */
    private fun loaded(main: MainActivity): Boolean {
        // Returns false while another screen is the primary navigation fragment.
        val list = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as? DeviceListFragment ?: return false
        val state = list.viewModel.state.value
        // A Success or Failure state alone is not enough; the adapter's own loading flag must also
        // be cleared.
        return (state is Resource.Success || state is Resource.Failure) && !list.adapter.isLoading
    }

    companion object {
        /** The app's start with a logged-in user who accepted the policy: MainActivity on the map. */
        fun openMain(seed: () -> Unit = {}): Pair<MainActivity, NavController> {
            AppHarness.freshStart()
            // seed runs after the reset and before the host starts, so whatever it creates exists
            // before the user logs in.
            seed()
            AppHarness.startHost()
            AppHarness.logIn()
            // Accepting the policy on the server lets MainActivity open on the map.
            runBlocking { ApiServices.policyApi.acceptPolicy() }
            // the chat-name prompt was answered on an earlier start
            Prefs.get().edit().putBoolean("KEY_SHOWED_CHAT_NAME", true).apply()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val nav = main.findNavController(R.id.nav_host_fragment_activity_main)
            // Returns only once the map is the current destination.
            idleUntil("the map") { nav.currentDestination?.id == R.id.navigation_devices }
            return main to nav
        }
    }
}
