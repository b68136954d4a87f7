/*
 * Test helper that brings up the logged-in MainActivity with its navigation host, then finds and
 * clicks general-settings rows by their text. The init block runs before the property initializers
 * below, in declaration order. So login, policy acceptance and the chat-name flag are all in place
 * before the activity is built. Every activity built with start() is kept in one companion list
 * shared by all instances. closeAll() ends those activities and waits until BackendStandIn has no
 * calls in progress; it is meant to run after each test.
 */
package com.sylerix.watch.ui.generalsettings

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.coroutines.PolicyRepository
import app.utils.Prefs
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import testing.AppHarness

/** The logged-in app's main screen (policy accepted, chat-name prompt already seen) and its nav host. */
class MainScreen(email: String = AppHarness.EMAIL, password: String = AppHarness.PASSWORD) {
    init {
        AppHarness.freshStart(); AppHarness.startHost()
        // The default account goes through AppHarness.logIn; any other account is first seeded on
        // BackendStandIn and then logged in through the repository. Collecting the flow with
        // toList runs it to its end.
        if (email == AppHarness.EMAIL) AppHarness.logIn() else {
            backend.BackendStandIn.seedUser(email, password)
            runBlocking { app.repository.coroutines.UserRepository.logUserIn(email, password).toList() }
        }
        runBlocking { PolicyRepository.acceptPolicy().toList() }
        // commit writes the flag at once, so the activity sees it as soon as it starts.
        Prefs.get().edit().putBoolean("KEY_SHOWED_CHAT_NAME", true).commit()
    }
    /**
     * start() records the controller for closeAll before setup() runs the activity through its
     * start-up.
     */
    val activity: MainActivity = start(Robolectric.buildActivity(MainActivity::class.java)).get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
    val nav: NavController = host.navController

    /**
     * The nav host makes its current destination the primary navigation fragment, so this returns
     * the page on screen, or null before the first one.
     */
    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /** The map's bottom bar, then its last item (the menu): the general settings. */
    fun openGeneralSettings(): FragmentGeneralSettings {
        (current() as? FragmentGeneralSettings)?.let { return it }
        // The bar is a RecyclerView whose items appear only after layout, so the test waits for
        // all five items before clicking the fifth, index 4.
        AppHarness.idleUntil("map nav bar") { (current()?.view?.findViewById<RecyclerView>(R.id.nav_view)?.childCount ?: 0) >= 5 }
        current()!!.requireView().findViewById<RecyclerView>(R.id.nav_view).getChildAt(4).performClick()
        AppHarness.idleUntil("general settings") { (current() as? FragmentGeneralSettings)?.view != null }
        return current() as FragmentGeneralSettings
    }

    /** The class name of the next activity the main screen started (the permission request skipped). */
    fun nextStartedActivityName(): String? {
        var next = AppHarness.nextStartedActivity(activity)
        // Permission requests may be started first, and they are skipped so the name returned is
        // that of the next real screen.
        while (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") next = AppHarness.nextStartedActivity(activity)
        return next.component?.className
    }

    /**
     * A depth-first search that returns the first RecyclerView in v's tree, or null when there is
     * none.
     */
    fun firstRecycler(v: android.view.View): RecyclerView? = v as? RecyclerView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstRecycler(g.getChildAt(it)) } }

    /** Clicks the general-settings row whose texts include [text] (scrolled into view). */
    fun clickRow(text: String) {
        val list = firstRecycler((current() as FragmentGeneralSettings).requireView())!!
        for (position in 0 until list.adapter!!.itemCount) {
            // A RecyclerView binds only rows near the visible part, so each position is scrolled
            // to and waited for before its holder is read.
            list.scrollToPosition(position)
            AppHarness.idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            // The first row whose texts contain text is clicked, and the search stops there.
            if (text in AppHarness.texts(row)) return run { row.performClick() }
        }
        // The method reaches this only when no row in the whole list contains the text.
        throw AssertionError("no row $text")
    }

    /** Opens the general settings, clicks the row with [text] and waits for the page it opens. */
    inline fun <reified T : Fragment> openRow(text: String): T {
        openGeneralSettings()
        clickRow(text)
        AppHarness.idleUntil(T::class.java.simpleName) { (current() as? T)?.view != null }
        return current() as T
    }

    companion object {
        /**
         * This list is shared by every MainScreen; closeAll empties it.
         */
        private val opened = mutableListOf<ActivityController<*>>()

        /** Sets the activity up and remembers it, so [closeAll] can end it with its coroutines. */
        fun <T : ActivityController<*>> start(controller: T): T = controller.also { opened += it; it.setup() }

        /** Ends every activity a test started, so none of its calls reach the next test's backend. */
        fun closeAll() {
            // runCatching lets a teardown that fails skip only that activity, so the rest are
            // still ended and the list still cleared.
            opened.forEach { runCatching { it.pause().stop().destroy() } }
            opened.clear()
            // BackendStandIn's inProgress count falls to zero once every call started by the
            // closed screens has been answered.
            AppHarness.idleUntil("the closed screens' calls answered") { BackendStandIn.inProgress.get() == 0 }
        }
    }
}
