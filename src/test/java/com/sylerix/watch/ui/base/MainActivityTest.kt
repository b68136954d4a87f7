/*
 * Checks MainActivity after AppHarness has started the host and logged in, with the account's
 * policy accepted on the server. A first back press only shows a prompt, and a second one finishes
 * the activity. A device id given in the launch intent becomes the stored selection.
 */
package com.sylerix.watch.ui.base

import android.content.Intent
import app.di.ServiceLocator
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.splashscreen.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.nextStartedActivity

/** The main shell after login with the policy accepted. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        AppHarness.freshStart()
        AppHarness.startHost()
        AppHarness.logIn()
        BackendStandIn.acceptPolicy(AppHarness.EMAIL)
    }

    @Test
    fun backTwiceExits() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // MainActivity is built from the intent the splash screen started, which is the route a
        // launch takes through it.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStartedActivity(splash)).setup().get()
        main.onBackPressed()
        val prompt = main.getString(R.string.tap_again_to_exit)
        idleUntil("the exit prompt") { prompt in AppHarness.texts(main.window.decorView) }
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun deviceGivenInTheIntentIsSelected() {
        // The second watch is seeded for the only user record, and the returned value is its
        // backend id, which the intent then carries.
        val other = BackendStandIn.seedDevice(BackendStandIn.records("user").single()["id"] as String, "111111111111111", "Ben")
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("SELECTED_DEVICE_ID_FROM_INTENT_KEY", other)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val users = ServiceLocator.userDao()
        val devices = ServiceLocator.deviceDao()
        idleUntil("the device from the intent to be selected") {
            // The null check keeps an unset selection from matching a backend id that has no local
            // device, where both sides would be null.
            runBlocking { users.getSelectedDeviceId() != null && users.getSelectedDeviceId() == devices.getDeviceIdByBackendId(other) }
        }
    }
}
