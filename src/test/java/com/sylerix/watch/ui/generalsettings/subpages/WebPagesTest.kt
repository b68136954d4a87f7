/*
 * Opens three web pages from the general-settings menu and checks what each one hands to its
 * WebView, read through Robolectric's WebView shadow. The policy page loads inline data with a
 * base URL, so its text is read from lastLoadDataWithBaseURL; the help and shop pages load an
 * address, read from lastLoadedUrl. Between pages the test pops back and waits for the settings
 * menu's view, so each openRow starts from the menu.
 */
package com.sylerix.watch.ui.generalsettings.subpages

import com.sylerix.watch.ui.generalsettings.MainScreen
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    /** Data protection shows the accepted policy text; help and shop load their pages. */
    @Test
    fun dataProtectionHelpAndShopShowTheirPages() {
        val main = MainScreen()
        val policy = main.openRow<FragmentDataProtection>("The privacy policy you accepted")
        val policyView = shadowOf(policy.requireView().findViewById<android.webkit.WebView>(com.sylerix.watch.R.id.web_view))
        // The policy text arrives asynchronously, so the test idles until a load has been recorded
        // before reading its data.
        AppHarness.idleUntil("policy text") { policyView.lastLoadDataWithBaseURL != null }
        assertEquals("Privacy policy of the stand-in.", policyView.lastLoadDataWithBaseURL.data)

        main.nav.popBackStack()
        AppHarness.idleUntil("menu") { (main.current() as? com.sylerix.watch.ui.generalsettings.FragmentGeneralSettings)?.view != null }
        val help = main.openRow<FragmentHelp>("Questions and answers")
        assertEquals("https://vendor.example/service", shadowOf(help.binding.webView).lastLoadedUrl)
        main.nav.popBackStack()
        AppHarness.idleUntil("menu") { (main.current() as? com.sylerix.watch.ui.generalsettings.FragmentGeneralSettings)?.view != null }
        val shop = main.openRow<FragmentShop>("Watches and accessories")
        assertEquals("https://vendor.example/collections/produkte", shadowOf(shop.binding.webView).lastLoadedUrl)
    }
}
