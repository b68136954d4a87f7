/*
 * Drives the app-settings page through MainScreen and checks what its two switches write to
 * BiometricSettings' preferences and what they change elsewhere. Each test opens the page with
 * openRow, clicks a switch, then waits with AppHarness.idleUntil for the asynchronous part (the
 * biometric prompt, its answer or a permission result) before reading the preferences.
 * KEY_BIO_LOCK is written only after a successful prompt. KEY_SHOW_OWN_POSITION is written only
 * while location permission is held. The @After hook runs after every test so that one test's
 * screens do not carry into the next.
 */
package com.sylerix.watch.ui.generalsettings.subpages

import android.Manifest
import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import app.utils.BiometricSettings
import com.sylerix.watch.R
import com.sylerix.watch.ui.generalsettings.MainScreen
import com.sylerix.watch.ui.map.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    private fun prefs() = BiometricSettings.biometricPreferences()

    /** Biometric lock on (only after the prompt) and off; own position on the map on and off; version. */
    @Test
    fun biometricLockAfterThePromptAndOwnPositionOnTheMap() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Makes the shadowed BiometricManager report that authentication can run, which is the
        // precondition for the prompt this test waits for.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        val main = MainScreen()
        val page = main.openRow<FragmentAppSettings>("App settings")
        // Checks the version line only loosely: some text on the page must contain an opening
        // parenthesis.
        assertTrue(AppHarness.texts(page.requireView()).any { "(" in it })

        page.binding.firstToggle.performClick()
        AppHarness.idleUntil("biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // While the prompt is still open nothing is stored, because the lock is written only after
        // authentication succeeds.
        assertFalse(prefs().getBoolean("KEY_BIO_LOCK", false))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppHarness.idleUntil("lock on") { prefs().getBoolean("KEY_BIO_LOCK", false) }
        // Turning the lock off needs no prompt: the preference reads false straight after the
        // click, with no idling.
        page.binding.firstToggle.performClick()
        assertFalse(prefs().getBoolean("KEY_BIO_LOCK", false))

        // Both location permissions are granted before the click, so the setting is stored at
        // once; the refused case is the third test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        page.binding.secondToggle.performClick()
        assertTrue(prefs().getBoolean("KEY_SHOW_OWN_POSITION", false))
        // Popping to navigation_devices with inclusive false leaves the map on top, and its view
        // must exist before its binding is read.
        main.nav.popBackStack(R.id.navigation_devices, false)
        AppHarness.idleUntil("map") { (main.current() as? MapFragment)?.view != null }
        assertEquals(View.VISIBLE, (main.current() as MapFragment).binding.locateParent.visibility)

        // Reopening the page shows that the switch is restored from the stored value rather than
        // left over from the earlier click.
        val again = main.openRow<FragmentAppSettings>("App settings")
        assertTrue(again.binding.secondToggle.isChecked)
        again.binding.secondToggle.performClick()
        assertFalse(prefs().getBoolean("KEY_SHOW_OWN_POSITION", false))
    }

    /** A cancelled prompt leaves the lock off and puts the switch back. */
    @Test
    fun cancelledPromptLeavesTheLockOff() {
        val app: Application = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        val page = MainScreen().openRow<FragmentAppSettings>("App settings")
        page.binding.firstToggle.performClick()
        AppHarness.idleUntil("biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // The cancel is handled asynchronously, so the test waits for the switch to flip back
        // before reading the preference.
        ShadowBiometricPrompt.cancelCurrentSession()
        AppHarness.idleUntil("switch back off") { !page.binding.firstToggle.isChecked }
        assertFalse(prefs().getBoolean("KEY_BIO_LOCK", false))
    }

    /** Own position with the location permission refused: not stored, the switch goes back off. */
    @Test
    fun ownPositionRefusedPermissionPutsTheSwitchBack() {
        // No permission is granted here, so the click leads to a permission request that the test
        // answers itself.
        val main = MainScreen()
        val page = main.openRow<FragmentAppSettings>("App settings")
        page.binding.secondToggle.performClick()
        // Reads the last request Robolectric recorded and answers it with the same request code
        // and PERMISSION_DENIED for every permission, so the page's result handler matches it.
        val asked = shadowOf(main.activity).lastRequestedPermission
        main.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        assertFalse(page.binding.secondToggle.isChecked)
        // The default of true means this passes only if false was actually written, not merely
        // left absent.
        assertFalse(prefs().getBoolean("KEY_SHOW_OWN_POSITION", true))
    }
}
