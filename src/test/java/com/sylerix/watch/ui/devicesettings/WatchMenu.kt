/*
 * Walks a Robolectric-run app from a fresh login to one watch's settings menu, then through one of
 * its rows, all inside the constructor, so a test gets a screen ready to inspect. The constructor
 * calls the harness, the repositories and the DAO in a fixed order. It then hands the row click to
 * click, which uses find and lists to locate text that may sit below the visible part of a list.
 * Afterwards, screen and texts read whatever fragment the navigation host shows at the moment of
 * the call.
 */
package com.sylerix.watch.ui.devicesettings

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.PolicyRepository
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

/**
 * The seeded watch's settings menu as the app reaches it (after AppHarness.freshStart): the parent
 * logged in with the policy accepted, MainActivity started, the watch fetched and its menu opened;
 * then the row titled [titleRes] is clicked. [screen] gives the fragment shown.
 */
class WatchMenu(titleRes: Int) {
    val activity: MainActivity
    val host: NavHostFragment
    /**
     * Read again on every access, so it follows later navigation; the double bang throws when the
     * host shows no fragment.
     */
    val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    init {
        AppHarness.startHost(); AppHarness.logIn()
        // The policy is accepted and its flow drained before the activity is built, so the
        // activity starts with the policy already accepted.
        runBlocking { PolicyRepository.acceptPolicy().toList() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        runBlocking { DeviceRepository.fetchUpdateAllDevicesForUser().toList() }
        // Maps the harness's backend id to the local row id that the menu destination expects; the
        // device fetch above must run first, and a missing row throws here.
        val localId = runBlocking { ServiceLocator.deviceDao().getDeviceIdByBackendId(AppHarness.deviceId) }!!
        host.navController.navigate(R.id.addDeviceFragment, Bundle().apply { putLong("deviceId", localId) })
        // Remembered so the wait below can tell when the row click has moved navigation somewhere
        // else.
        val menu = host.navController.currentDestination!!.id
        click(activity.getString(titleRes))
        idleUntil("the screen behind the row") { host.navController.currentDestination!!.id != menu }
        // One more idle, so work posted by the new screen has run before the constructor returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the view (or its nearest clickable parent) that shows [text]. */
    fun click(text: String, root: View = activity.window.decorView) {
        idleUntil("'$text' on screen") {
            // Each failed check scrolls every list by half its own height and yields false, so
            // rows further down come into view over repeated checks.
            find(root, text) != null || false.also { lists(root).forEach { it.scrollBy(0, it.height / 2) } }
        }
        var v: View = find(root, text)!!
        // Climbs from the matched label to the first ancestor with a click listener, because a
        // list row may carry the listener rather than its text view.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts() = texts(screen.requireView())

    /**
     * Stops at the first RecyclerView on each branch, so lists nested inside a list are not
     * returned separately.
     */
    private fun lists(v: View): List<RecyclerView> = if (v is RecyclerView) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Searches depth-first in child order; only text that is shown and matches exactly counts, so
     * a hidden duplicate label is skipped.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
}
