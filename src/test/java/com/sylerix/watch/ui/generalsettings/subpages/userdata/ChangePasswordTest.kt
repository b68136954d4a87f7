/*
 * Covers the change-password page, reached from the user-data page, for a user whom MainScreen
 * sets up with the given e-mail and password. The type helper fills the three fields and taps
 * save. Success shows up as the page leaving the screen and is then proven by a login through
 * UserRepository with the new password. Strength and match errors are read from the layouts' error
 * texts. A backend refusal is looked for among all texts on the window.
 */
package com.sylerix.watch.ui.generalsettings.subpages.userdata

import app.repository.coroutines.UserRepository
import com.sylerix.watch.R
import com.sylerix.watch.ui.generalsettings.MainScreen
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    private fun open(main: MainScreen): FragmentChangePassword {
        // The password page opens from a click on thirdInput; navigation is asynchronous, so open
        // waits for that page's view before returning it.
        main.openRow<FragmentUserData>("Name, e-mail, password").binding.thirdInput.performClick()
        AppHarness.idleUntil("change password") { (main.current() as? FragmentChangePassword)?.view != null }
        return main.current() as FragmentChangePassword
    }

    /**
     * In this helper, PasswordInput takes the current password, NameInput the new one and
     * EmailInput the repeat, and every call ends with a tap on save.
     */
    private fun FragmentChangePassword.type(current: String, new: String, repeat: String) = with(binding) {
        PasswordInput.setText(current); NameInput.setText(new); EmailInput.setText(repeat)
        savePassword.performClick()
    }

    /** A strong new password typed twice is saved with one tap: the next login takes it. */
    @Test
    fun strongPasswordTypedTwiceIsChanged() {
        val main = MainScreen("strong@example.com", "OldPass123!")
        open(main).type("OldPass123!", "NewPass456!", "NewPass456!")
        AppHarness.idleUntil("page left") { main.current() !is FragmentChangePassword }
        // toList collects the whole login flow, and only its last emission must be Success.
        val login = runBlocking { UserRepository.logUserIn("strong@example.com", "NewPass456!").toList() }
        assertEquals(Resource.Success, login.last())
    }

    /** The rules refuse short, digitless, lowercase-only, uppercase-only, special-less and unmatched passwords. */
    @Test
    fun weakOrUnmatchedPasswordsAreRefused() {
        val page = open(MainScreen("strong@example.com", "OldPass123!"))
        val weak = page.getString(R.string.mutlivalidator_error_weak_password)
        // Each candidate breaks one rule: Ab1! has only four characters, then no digit, no
        // lowercase letter, no uppercase letter, no special character, and the last has 4 + 61 =
        // 65 characters.
        for (bad in listOf("Ab1!", "Abcdefgh!x", "ABCDEFGH1!", "abcdefgh1!", "Abcdefgh12", "Ab1!" + "x".repeat(61))) {
            page.type("OldPass123!", bad, bad)
            // The candidate is the assertion message, so a failure names the password that got
            // through.
            assertEquals(bad, weak, page.binding.NameLayout.error)
        }
        // A strong password with a different repeat clears the strength error on NameLayout and
        // puts the mismatch error on EmailLayout.
        page.type("OldPass123!", "NewPass456!", "NewPass456?")
        assertNull(page.binding.NameLayout.error)
        assertEquals(page.getString(R.string.mutlivalidator_error_not_matching), page.binding.EmailLayout.error)
    }

    /** A wrong current password: the backend's refusal is shown, the page stays and a retry can be sent. */
    @Test
    fun wrongCurrentPasswordShowsTheRefusalAndAllowsARetry() {
        val main = MainScreen("strong@example.com", "OldPass123!")
        val page = open(main)
        page.type("Wrong-Pass1!", "NewPass456!", "NewPass456!")
        val refused = page.getString(R.string.network_error_unauthorized)
        AppHarness.idleUntil("refusal shown") { refused in AppHarness.texts(main.activity.window.decorView) }
        // The retry goes through the same page instance, so showing the refusal leaves the form
        // usable.
        page.type("OldPass123!", "NewPass456!", "NewPass456!")
        AppHarness.idleUntil("page left") { main.current() !is FragmentChangePassword }
    }
}
