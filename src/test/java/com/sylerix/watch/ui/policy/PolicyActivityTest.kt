/*
 * Drives a logged-in user's start through the policy screen and checks both answers. Each test
 * builds the splash and follows its started intent into main. It then follows main's next intent
 * into the policy screen. Accepting must reach main and store the acceptance on the backend user
 * record. Declining must reach login, clear the stored logged-in user and make a fresh splash
 * route to login.
 */
package com.sylerix.watch.ui.policy

import app.di.ServiceLocator
import backend.BackendStandIn
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.splashscreen.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.nextStartedActivity

/** The policy check at main start: accept goes on to main, decline logs out. */
@RunWith(RobolectricTestRunner::class)
class PolicyActivityTest {

    @Before
    fun setUp() {
        AppHarness.freshStart()
        AppHarness.startHost()
        AppHarness.logIn()
    }

    /**
     * Asserts that main really starts the policy screen before building it, so a start that skips
     * the check fails here.
     */
    private fun policyScreen(): PolicyActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStartedActivity(splash)).setup().get()
        val next = nextStartedActivity(main)
        assertEquals(PolicyActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(PolicyActivity::class.java, next).setup().get()
    }

    @Test
    fun acceptStoresTheAcceptanceAndOpensMain() {
        val policy = policyScreen()
        policy.binding.accept.performClick()
        assertEquals(MainActivity::class.java.name, nextStartedActivity(policy).component?.className)
        // single() also fails unless the backend holds exactly one user record.
        assertEquals(true, BackendStandIn.records("user").single()["policyAccepted"])
    }

    /** Decline logs out: login opens, and the next start shows login again. */
    @Test
    fun declineLogsOutSoTheNextStartShowsLogin() {
        val policy = policyScreen()
        policy.binding.decline.performClick()
        assertEquals(LoginActivity::class.java.name, nextStartedActivity(policy).component?.className)
        assertNull(runBlocking { ServiceLocator.userDao().getLoggedInUser() })
        // A new splash shows that the logout lasts beyond the one redirect.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStartedActivity(splash).component?.className)
    }
}
