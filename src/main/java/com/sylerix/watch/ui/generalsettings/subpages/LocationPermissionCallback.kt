/*
 * Stores "checked and granted" in the current user's biometric preferences file. Turning the
 * switch off always stores false. Turning it on while the permission is refused also stores false
 * and flips the switch back.
 */
package com.sylerix.watch.ui.generalsettings.subpages

import app.utils.BiometricSettings

/**
 * Result of the location permission asked for by the own-position switch of the app settings.
 * The switch's state is stored in KEY_SHOW_OWN_POSITION (read by the map) only when the permission
 * is granted; without it the own position stays hidden and the switch goes back to off.
 */
class LocationPermissionCallback(
    private val checked: Boolean,
    private val fragment: FragmentAppSettings
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        val show = checked && isGranted
        BiometricSettings.biometricPreferences().edit().putBoolean("KEY_SHOW_OWN_POSITION", show).apply()
        if (show != checked) {
            fragment.binding.secondToggle.setCheckedQuietly(show)
        }
    }
}
