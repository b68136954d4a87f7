/*
 * Tests the forgot-password screen, reached by the link on the login screen, after the same fresh
 * start and first-run flag as the login tests. The e-mail goes into nameInput and the code into
 * emailInput. A successful reset finishes the screen with RESULT_OK, which sentAndClosed waits for
 * and checks. The code is either typed or returned by a scan activity whose result the test
 * delivers itself in a SCAN_RESULT extra. Bad input is flagged at once, while an unknown code is
 * followed until the launched request has completed.
 */
package com.sylerix.watch.ui.login.forgotpassword

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.nextStartedActivity

/** Forgot password: the account's e-mail and the watch's 15-digit code, typed or scanned. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    /**
     * Fifteen digits; the third test drops one digit to get a code that is too short.
     */
    private val code = "123456789012345"

    @Before
    fun setUp() {
        AppHarness.freshStart()
        AppHarness.startHost()
        RuntimeEnvironment.getApplication().getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE)
            .edit().putBoolean("FIRST_APP_RUN", false).commit()
    }

    private fun forgotScreen(): ForgotPasswordActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginPasswordForgotten.performClick()
        // Built from the intent the login screen started after the forgotten-password click.
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java, nextStartedActivity(login)).setup().get()
    }

    private fun sentAndClosed(screen: ForgotPasswordActivity) {
        screen.binding.submitButton.performClick()
        // Sending runs asynchronously, and the screen finishing marks that the reset went through.
        idleUntil("the reset to be sent") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun typedCodeSendsTheReset() {
        val screen = forgotScreen()
        screen.binding.nameInput.setText(AppHarness.EMAIL)
        screen.binding.emailInput.setText(code)
        sentAndClosed(screen)
    }

    @Test
    fun scannedCodeFillsTheFieldAndSendsTheReset() {
        // Camera permission is granted up front, so no permission request stands between the scan
        // button and the scan activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = forgotScreen()
        screen.binding.nameInput.setText(AppHarness.EMAIL)
        screen.binding.actionButton.performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        // Hands the recorded scan intent back as a successful result carrying the code in
        // SCAN_RESULT.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        idleUntil("the scanned code") { screen.binding.emailInput.text.toString() == code }
        sentAndClosed(screen)
    }

    /** Bad input is flagged before sending; a code the account does not own keeps the screen open. */
    @Test
    fun badInputAndUnknownCodeKeepTheScreenOpen() {
        val screen = forgotScreen()
        screen.binding.submitButton.performClick()
        assertEquals(screen.getString(R.string.formatted_name_is_empty), screen.binding.nameLayout.error)
        assertEquals(screen.getString(R.string.error_empty_imei), screen.binding.emailLayout.error)
        screen.binding.nameInput.setText(AppHarness.EMAIL)
        // Fourteen digits is flagged as invalid rather than as empty.
        screen.binding.emailInput.setText(code.drop(1))
        screen.binding.submitButton.performClick()
        assertEquals(screen.getString(R.string.error_invalid_imei), screen.binding.emailLayout.error)
        screen.binding.emailInput.setText("999999999999999")
        // The click's work is captured from the screen's lifecycleScope as a collection; single
        // demands exactly one entry, whose completion is awaited so the check below follows the
        // server's answer.
        val reset = AppHarness.launchedBy(screen.lifecycleScope) { screen.binding.submitButton.performClick() }.single()
        idleUntil("the server's answer") { reset.isCompleted }
        // The request has finished but the screen stays open, which shows that the unknown code
        // was refused.
        assertFalse(screen.isFinishing)
    }
}
