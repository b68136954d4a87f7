/*
 * Exercises the user-data page against the user records kept by BackendStandIn and against the
 * local user DAO. The first test changes the mail language through a number-picker dialog and the
 * login-notification type through a slider. It then waits until both the backend record and the
 * logged-in local user carry the new values. The second test follows the change-password link,
 * returns, and confirms the reset dialog. After that the login activity starts, the backend user
 * record is gone and no user is logged in locally.
 */
package com.sylerix.watch.ui.generalsettings.subpages.userdata

import android.app.Dialog
import android.view.KeyEvent
import android.widget.SeekBar
import android.widget.TextView
import app.di.ServiceLocator
import backend.BackendStandIn
import com.sylerix.watch.data.utlis.MailLanguage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import com.shawnlin.numberpicker.NumberPicker
import com.sylerix.watch.R
import com.sylerix.watch.ui.generalsettings.MainScreen
import com.sylerix.watch.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.app.AlertDialog
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class UserDataTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    /**
     * single throws unless exactly one backend user has the harness e-mail, so a missing or
     * duplicated record fails the test here.
     */
    private fun backendUser() = BackendStandIn.records("user").single { it["email"] == AppHarness.EMAIL }

    /** The form shows the user; a new mail language and login-notification type are saved on the backend. */
    @Test
    fun changedLanguageAndLoginNotificationAreSaved() {
        val main = MainScreen()
        val page = main.openRow<FragmentUserData>("Name, e-mail, password")
        AppHarness.idleUntil("user shown") { AppHarness.EMAIL == page.binding.secondInput.text.toString() }
        // Save starts disabled because nothing has changed yet.
        assertTrue(!page.binding.secondButton.isEnabled)

        page.binding.thirdLabel.performClick()
        val picker = ShadowDialog.getLatestDialog() as Dialog
        picker.findViewById<NumberPicker>(R.id.np_value).value = 2 // the second language: German
        picker.findViewById<TextView>(R.id.btn_ok).performClick()
        AppHarness.idleUntil("language shown") { page.binding.thirdLabel.text == page.getString(R.string.language_german) }

        val bar = page.binding.slider.getChildAt(0) as SeekBar
        // The slider is moved with right-arrow key presses on its inner SeekBar, one step at a
        // time, until its progress reaches 1.
        while (page.binding.slider.progress < 1) bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // Save is enabled only once a value differs.
        assertTrue(page.binding.secondButton.isEnabled)
        page.binding.secondButton.performClick()

        AppHarness.idleUntil("saved on the backend") { backendUser()["mailLanguage"] == "DE" }
        // Slider position 1 arrives on the backend as the MAIL notification type.
        assertEquals("MAIL", backendUser()["loginNotificationType"])
        // The local copy of the logged-in user is updated as well, holding the enum value
        // MailLanguage.DE.
        assertEquals(MailLanguage.DE, runBlocking { ServiceLocator.userDao().getLoggedInUser() }!!.mailLanguage)
        AppHarness.idleUntil("page left") { main.current() !is FragmentUserData }
    }

    /** The change-password link opens its page; reset data deletes the account and opens the login. */
    @Test
    fun passwordLinkAndResetData() {
        val main = MainScreen()
        var page = main.openRow<FragmentUserData>("Name, e-mail, password")
        page.binding.thirdInput.performClick()
        AppHarness.idleUntil("change password") { (main.current() as? FragmentChangePassword)?.view != null }
        main.nav.popBackStack()
        AppHarness.idleUntil("user data") { (main.current() as? FragmentUserData)?.view != null }
        // The page is read again from main.current() after returning, so the clicks below reach
        // the fragment that is now on screen.
        page = main.current() as FragmentUserData

        // firstButton only opens a confirmation; the deletion follows from its positive button.
        page.binding.firstButton.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, main.nextStartedActivityName())
        assertTrue(BackendStandIn.records("user").none { it["email"] == AppHarness.EMAIL })
        assertNull(runBlocking { ServiceLocator.userDao().getLoggedInUser() })
    }
}
