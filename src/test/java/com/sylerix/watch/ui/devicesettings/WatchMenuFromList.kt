/*
 * Reaches a watch's settings menu the way a user does: it opens the device list and taps the
 * watch, rather than navigating there by id. open must run first, because it sets the lateinit
 * activity and host that nav, screen and click read; it returns the same object so calls can be
 * chained. click searches every view under a root and scrolls lists while nothing matches. It then
 * clicks the nearest ancestor that has a listener. views is shared with tests that look up widgets
 * by type.
 */
package com.sylerix.watch.ui.devicesettings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.repository.coroutines.PolicyRepository
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

/** The app from its start to a watch's settings menu (device list, tap on the watch), and clicks by text. */
class WatchMenuFromList {
    lateinit var main: MainActivity
    lateinit var host: NavHostFragment
    val nav: NavController get() = host.navController
    /**
     * Read anew on each call, so it always gives the root of the fragment currently shown.
     */
    fun screen(): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    fun open(): WatchMenuFromList {
        AppHarness.startHost(); AppHarness.logIn()
        runBlocking { PolicyRepository.acceptPolicy().toList() }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        // Waits for the graph's start destination before navigating to the device list.
        idleUntil { nav.currentDestination != null }
        nav.navigate(R.id.deviceListFragment)
        idleUntil("the watch row") { "Mia" in texts(screen()) }
        click("Mia")
        // Both checks are needed, because the destination changes before the menu's rows have been
        // drawn.
        idleUntil("the watch menu") { nav.currentDestination?.id == R.id.addDeviceFragment && "Alarms" in texts(screen()) }
        return this
    }

    /** Clicks the nearest clickable view holding [text] on the current screen. */
    fun click(text: String, root: View = screen()) {
        // Unlike WatchMenu's search, this one does not check visibility, and the first match in
        // pre-order wins.
        fun find() = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
        // rows further down a list are reached by scrolling it, as a user would
        var v: View? = find()
        // Makes at most ten tries, each scrolling every list by 300 pixels; idleUntil with a
        // condition that already holds serves as a settle step before the next search.
        for (i in 1..10) { if (v != null) break; views(root).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 300) }; idleUntil { true }; v = find() }
        v
            ?: throw AssertionError("no '$text' in ${texts(root)}")
        // The safe cast turns a parent that is not a view into null, and the double bang on the
        // next line then throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idleUntil { true }
    }

    companion object {
        /**
         * Pre-order: the view itself comes first, then each child's subtree in order, including
         * the rows inside lists.
         */
        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    }
}
