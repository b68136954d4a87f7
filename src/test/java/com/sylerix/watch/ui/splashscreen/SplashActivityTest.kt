/*
 * Checks where the splash sends a logged-in user. Without the biometric lock it opens main
 * directly. With the lock, each case builds a new splash, waits for the prompt fragment and takes
 * the callback the app gave the prompt out of its view model. It calls that callback as the system
 * would: success opens main, the negative button opens login, and lockout shows a dialog whose
 * positive button opens login.
 */
package com.sylerix.watch.ui.splashscreen

import android.content.DialogInterface
import androidx.biometric.BiometricPrompt
import app.utils.BiometricSettings
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.nextStartedActivity

/** Start routing with a stored user: straight to main, or through the biometric lock. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        AppHarness.freshStart()
        AppHarness.startHost()
        AppHarness.logIn()
    }

    @Test
    fun storedUserWithoutLockOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStartedActivity(splash).component?.className)
    }

    /** The lock shows the system prompt; the prompt's answers route to main, login or a dialog. */
    @Test
    fun biometricLockRoutesOnThePromptsAnswer() {
        // Turns the lock on for every splash built below.
        BiometricSettings.setEnabled(true)
        // Each call builds a new splash, so every answer is checked on a splash that has not yet
        // routed.
        fun promptCallback(): Pair<SplashActivity, BiometricPrompt.AuthenticationCallback> {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var fragment: androidx.fragment.app.Fragment? = null
            idleUntil("the biometric prompt") {
                fragment = splash.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment")
                fragment != null
            }
            // The system's biometric service answers through the callback the app handed the prompt.
            val vm = androidx.lifecycle.ViewModelProvider(splash)[androidx.biometric.BiometricViewModel::class.java]
            // getClientCallback is not public, so it is made accessible and called by reflection.
            val getter = vm.javaClass.getDeclaredMethod("getClientCallback").apply { isAccessible = true }
            return splash to getter.invoke(vm) as BiometricPrompt.AuthenticationCallback
        }

        val (ok, okCallback) = promptCallback()
        // AuthenticationResult has no public constructor, so one is made by reflection with no
        // crypto object and biometric as the result type.
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        okCallback.onAuthenticationSucceeded(result)
        assertEquals(MainActivity::class.java.name, nextStartedActivity(ok).component?.className)

        val (cancelled, cancelCallback) = promptCallback()
        cancelCallback.onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "Abort")
        assertEquals(LoginActivity::class.java.name, nextStartedActivity(cancelled).component?.className)

        val (locked, lockedCallback) = promptCallback()
        lockedCallback.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts")
        // The dialog may appear after the callback returns, so the test waits for it before
        // pressing its positive button.
        idleUntil("the error dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStartedActivity(locked).component?.className)
    }
}
