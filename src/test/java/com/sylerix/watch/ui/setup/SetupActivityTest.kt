/*
 * Follows a first run from login through the setup into the registration wizard and back. After a
 * fresh start, login opens the setup for a result. The test picks a row in the device list and one
 * in the watch list, then clicks through every setup step. It expects the wizard to be started for
 * a parent account. The wizard's OK result must finish the setup with OK, and login must then show
 * the account-created message.
 */
package com.sylerix.watch.ui.setup

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.register.RegisterActivity
import com.sylerix.watch.ui.setup.aniowatchlist.AnioWatchListFragment
import com.sylerix.watch.ui.setup.devicelist.SetupDeviceListFragment
import com.sylerix.watch.ui.setup.step.SetupStepHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import testing.AppHarness.idleUntil

/** First run: login opens the setup, which leads into the register wizard for a parent account. */
@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {

    /**
     * Looks only among the navigation host's child fragments and waits until one of type F has a
     * view; the !! holds because idleUntil returns once that is true.
     */
    private inline fun <reified F : Fragment> shown(setup: SetupActivity): F {
        var page: F? = null
        idleUntil("${F::class.simpleName}") {
            page = setup.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_setup)
                ?.childFragmentManager?.fragments?.filterIsInstance<F>()?.firstOrNull { it.view != null }
            page != null
        }
        return page!!
    }

    private fun RecyclerView.clickRow(position: Int) {
        // A RecyclerView creates view holders only when laid out, so it is measured and laid out
        // at a fixed size before the row is looked up.
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun firstRunLeadsThroughSetupIntoTheRegisterWizard() {
        AppHarness.freshStart()
        AppHarness.startHost()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No click is needed: on this fresh start, login starts the setup for a result by itself.
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(SetupActivity::class.java.name, started.intent.component?.className)
        val setup = Robolectric.buildActivity(SetupActivity::class.java, started.intent).setup().get()
        assertEquals(SetupActivity.StartedFrom.Login, setup.setupMode)

        (shown<SetupDeviceListFragment>(setup).requireView() as RecyclerView).clickRow(0)   // watch
        (shown<AnioWatchListFragment>(setup).requireView() as RecyclerView).clickRow(1)     // default watch setup
        val steps = shown<SetupStepHostFragment>(setup)
        repeat(steps.getSteps().size) { steps.binding.nextButton.performClick() }

        val register = shadowOf(setup).nextStartedActivityForResult
        assertEquals(RegisterActivity::class.java.name, register.intent.component?.className)
        assertTrue(register.intent.getBooleanExtra("REGISTER_PARENT", false))

        // The wizard's success travels back through the setup to login, which says so.
        shadowOf(setup).receiveResult(register.intent, Activity.RESULT_OK, null)
        assertTrue(setup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
        val message = login.getString(R.string.register_account_success_message)
        idleUntil("the account-created message") { message in AppHarness.texts(login.window.decorView) }
    }
}
