/*
 * Seeds two shop news items, opens main and lets the device list's refresh attach one of them to
 * the stored user. The news page must then show the matching item. Leaving by the header arrow and
 * following the shop button must each set the user's read flag and return to the device list.
 * Following the button must also start a view intent for the shop link.
 */
package com.sylerix.watch.ui.shopnews

import android.content.Intent
import android.view.View
import app.di.ServiceLocator
import app.repository.coroutines.UserRepository
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicelist.DeviceListFragmentTest.Companion.openMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

/** The shop news the server offers for the user's watch: shown, and marked read when left or followed. */
@RunWith(RobolectricTestRunner::class)
class ShopNewsFragmentTest {

    @Test
    fun newsForTheWatchIsShownAndMarkedReadWhenLeftOrFollowed() {
        val (main, nav) = openMain {
            BackendStandIn.seedShopNews("Other watch", "shop.example/other", "<p>other</p>", listOf("2"))
            BackendStandIn.seedShopNews("Winter offer", "shop.example/winter", "<p>Straps</p>", listOf("4"))
        }
        // Reads the user from the store on each call, so every wait sees the latest flag values.
        val user = { runBlocking { UserRepository.fetchUserFromStore()!! } }
        nav.navigate(R.id.action_to_device_list) // its refresh picks the news for the user's watches
        idleUntil("the user's news") { user().shopNewsId != 0L && !user().shopNewsRead }

        nav.navigate(R.id.shopNewsFragment)
        val root = main.window.decorView
        idleUntil("the news page") { "Winter offer" in texts(root) }
        root.findViewById<View>(R.id.fragment_button_left).performClick() // the header arrow
        idleUntil("read when left") { user().shopNewsRead }
        assertEquals(R.id.deviceListFragment, nav.currentDestination?.id)

        // Clears the read flag on the same news, so the second visit tests following the link from
        // an unread state.
        runBlocking { ServiceLocator.userDao().upsertUser(user().copy(shopNewsRead = false)) }
        nav.navigate(R.id.shopNewsFragment)
        lateinit var toShop: View
        idleUntil("the shop button") {
            root.findViewById<View>(R.id.to_shop)?.also { toShop = it }?.visibility == View.VISIBLE
        }
        toShop.performClick()
        val link = AppHarness.nextStartedActivity(main)
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The seeded link has no scheme, so the page must add https before opening it.
        assertEquals("https://shop.example/winter", link.dataString)
        idleUntil("read when followed") { user().shopNewsRead }
        assertEquals(R.id.deviceListFragment, nav.currentDestination?.id)
    }
}
