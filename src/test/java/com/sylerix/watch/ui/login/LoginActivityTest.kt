/*
 * Tests the login screen as the app reaches it from the splash screen. Before every test
 * AppHarness starts a fresh host and the first-run flag is cleared. Each login path types the
 * harness credentials and submits by button, keyboard action or fingerprint icon. It then checks
 * that MainActivity is the next activity started and that the local DAO holds the user. The
 * failure paths check inline field errors, a server message among the window's texts, and a forced
 * logout once both backend tokens have expired. The fingerprint test reports a successful
 * authentication itself through the androidx biometric callback, reached by reflection.
 */
package com.sylerix.watch.ui.login

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import org.robolectric.RuntimeEnvironment
import app.di.ServiceLocator
import app.utils.BiometricSettings
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.splashscreen.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test now
     * running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before every test, so each one starts from AppHarness's fresh state with the host
        // running.
        AppHarness.freshStart()
        AppHarness.startHost()
        // Not the first run: login does not open the setup first.
        app.getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE).edit().putBoolean("FIRST_APP_RUN", false).commit()
    }

    /**
     * Builds the login activity from the intent the splash screen started, so it receives whatever
     * that intent carries.
     */
    private fun loginScreen(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return Robolectric.buildActivity(LoginActivity::class.java, nextStartedActivity(splash)).setup().get()
    }

    /**
     * runBlocking because the DAO call suspends; null means nobody is logged in.
     */
    private fun loggedInUser() = runBlocking { ServiceLocator.userDao().getLoggedInUser() }

    @Test
    fun loginButtonLogsInAndOpensMain() {
        val login = loginScreen()
        login.binding.loginEmail.setText(AppHarness.EMAIL)
        login.binding.loginPassword.setText(AppHarness.PASSWORD)
        login.binding.loginButtonLogin.performClick()
        assertEquals(MainActivity::class.java.name, nextStartedActivity(login).component?.className)
        assertEquals(AppHarness.EMAIL, loggedInUser()?.email)
        // A successful login also sets the LOGIN flag in the same preferences file.
        assertTrue(app.getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE).getBoolean("LOGIN", false))
    }

    @Test
    fun keyboardDoneLogsIn() {
        val login = loginScreen()
        login.binding.loginEmail.setText(AppHarness.EMAIL)
        login.binding.loginPassword.setText(AppHarness.PASSWORD)
        // IME_ACTION_DONE on the password field submits just as the button does.
        login.binding.loginPassword.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(MainActivity::class.java.name, nextStartedActivity(login).component?.className)
    }

    /** Empty fields are flagged without a request; a wrong password is answered with a message. */
    @Test
    fun emptyFieldsAndWrongPasswordShowErrors() {
        val login = loginScreen()
        // Both errors are checked right after the click with no idling, because they are set
        // before any request would be sent.
        login.binding.loginButtonLogin.performClick()
        assertEquals(login.getString(R.string.error_email_empty), login.binding.loginEmailLayout.error)
        assertEquals(login.getString(R.string.error_password_empty), login.binding.loginPasswordLayout.error)

        login.binding.loginEmail.setText(AppHarness.EMAIL)
        login.binding.loginPassword.setText("wrong")
        login.binding.loginButtonLogin.performClick()
        val message = login.getString(R.string.login_error_data)
        // The message depends on the server's answer, so the test idles until it appears anywhere
        // among the window's texts.
        idleUntil("the wrong-password message") { message in AppHarness.texts(login.window.decorView) }
        // Neither an activity start nor a stored user follows a refused login.
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(loggedInUser())
    }

    /** A refresh token the backend no longer takes ends the session: login with the notice. */
    @Test
    fun failedTokenRefreshLogsOutWithNotice() {
        // Logging in and accepting the policy first gets MainActivity past those steps to a
        // request that needs a token; with both kinds of token expired, the refresh cannot
        // succeed.
        AppHarness.logIn()
        BackendStandIn.acceptPolicy(AppHarness.EMAIL)
        BackendStandIn.expireAccessTokens()
        BackendStandIn.expireRefreshTokens()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var next: Intent? = null
        // Polls the application's started intents and keeps only one aimed at LoginActivity; any
        // other intent is taken off the queue and ignored.
        idleUntil("the forced logout") {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == LoginActivity::class.java.name }
            next != null
        }
        // The login is built from the captured intent, and the notice is then read from the latest
        // dialog.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppHarness.texts(dialog.window!!.decorView).contains(login.getString(R.string.error_auto_logout_message)))
    }

    /**
     * Measures and lays out the window at 1080 by 1920 so the e-mail field has real bounds, then
     * sends a down and an up touch one pixel inside its right edge, 10 pixels from its top, where
     * the fingerprint icon is tapped.
     */
    private fun tapFieldIcon(login: LoginActivity) {
        val root = login.window.decorView
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val field = login.binding.loginEmail
        val x = field.right - 1f
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10f, 0))
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 10f, 0))
    }

    /** The fingerprint in the e-mail field: a recognised finger logs in and turns the start lock on. */
    @Test
    fun fingerprintIconLogsInAndSetsTheLock() {
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
        }
        val login = loginScreen()
        login.binding.loginEmail.setText(AppHarness.EMAIL)
        login.binding.loginPassword.setText(AppHarness.PASSWORD)
        tapFieldIcon(login)
        var fragment: androidx.fragment.app.Fragment? = null
        idleUntil("the biometric prompt") {
            // The prompt counts as shown once the androidx BiometricFragment has been added under
            // its tag.
            fragment = login.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"); fragment != null
        }
        // The BiometricViewModel scoped to the activity holds the callback the login registered;
        // getClientCallback is called by reflection with access forced.
        val vm = androidx.lifecycle.ViewModelProvider(login)[androidx.biometric.BiometricViewModel::class.java]
        val callback = vm.javaClass.getDeclaredMethod("getClientCallback").apply { isAccessible = true }.invoke(vm)
            as androidx.biometric.BiometricPrompt.AuthenticationCallback
        // An AuthenticationResult is built through its declared constructor with a null
        // CryptoObject and the biometric result type, and it is passed to the callback as a
        // success.
        callback.onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(androidx.biometric.BiometricPrompt.CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(null, androidx.biometric.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
        assertEquals(MainActivity::class.java.name, nextStartedActivity(login).component?.className)
        // Logging in by fingerprint also turns KEY_BIO_LOCK on.
        assertTrue(BiometricSettings.biometricPreferences().getBoolean("KEY_BIO_LOCK", false))
    }
}
