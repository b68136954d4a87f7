/*
 * Robolectric test of the general-settings menu reached from the map's bottom bar. Through
 * MainScreen, it opens each page row and returns to the menu, sends a push test, and signs out.
 * The @After hook closes every activity MainScreen started, so a test's pending calls cannot reach
 * the next test.
 */
package com.sylerix.watch.ui.generalsettings

import app.di.ServiceLocator
import com.sylerix.watch.R
import com.sylerix.watch.ui.generalsettings.subpages.FragmentAppSettings
import com.sylerix.watch.ui.generalsettings.subpages.FragmentDataProtection
import com.sylerix.watch.ui.generalsettings.subpages.FragmentHelp
import com.sylerix.watch.ui.generalsettings.subpages.FragmentShop
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    /** The menu from the map's bottom bar: each page row opens its page, push test, sign out. */
    @Test
    fun menuOpensItsPagesSendsPushTestAndSignsOut() {
        // The MainScreen constructor starts the app, logs in and launches MainActivity.
        val main = MainScreen()
        // Each pair is a row's text and the fragment class that row is expected to open.
        val pages = listOf(
            "App settings" to FragmentAppSettings::class.java,
            "Name, e-mail, password" to FragmentUserData::class.java,
            "The privacy policy you accepted" to FragmentDataProtection::class.java,
            "Questions and answers" to FragmentHelp::class.java,
            "Watches and accessories" to FragmentShop::class.java,
        )
        main.openGeneralSettings()
        for ((row, page) in pages) {
            main.clickRow(row)
            // The test waits for the page to become the current fragment and to have its view, so
            // it does not pop back before the page is created.
            AppHarness.idleUntil(page.simpleName) { page.isInstance(main.current()) && main.current()?.view != null }
            main.nav.popBackStack()
            // Popping the stack rebuilds the menu's view, so the next row is looked for only once
            // that view exists.
            AppHarness.idleUntil("menu") { (main.current() as? FragmentGeneralSettings)?.view != null }
        }

        main.clickRow("Push test")
        val sent = main.activity.getString(R.string.message_push_test_loading)
        // The snackbar is attached to the window, so the texts are read from the decor view, not
        // from the fragment.
        AppHarness.idleUntil("push test snackbar") { sent in AppHarness.texts(main.activity.window.decorView) }

        main.clickRow("Sign out")
        assertEquals(LoginActivity::class.java.name, main.nextStartedActivityName())
        // Sign-out must both start LoginActivity and leave no logged-in user in the database.
        assertNull(runBlocking { ServiceLocator.userDao().getLoggedInUser() })
    }
}
