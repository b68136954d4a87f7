package eu.sylerix.app.ui.generalsettings.subpages

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.biometric.BiometricManager

import b1.AppPreferences

import com.sylerix.watch.R

import eu.sylerix.app.customui.ToggleSwitch

import i5.ViewBindingUtils

import k9.AppSettingsBinding

import o9.BaseFragment
import o9.PermissionHost

/**
 * Settings screen with the biometric lock switch, the own-position switch and the version text.
 * Every view in the layout is required.
 */
class FragmentAppSettings : BaseFragment(R.string.settings_title) {
    private lateinit var binding : AppSettingsBinding

    override fun onResume() {
        super.onResume()
        with(binding.biometrics) {
            // This runs on every resume, so biometric availability is checked again after the user
            // returns from system settings.
            when(BiometricManager.from(context).canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    setEnabled(true)
                    // Only a user change is written to KEY_BIO_LOCK. The initial state was set in
                    // onCreateView, before this listener existed.
                    onCheckedChanged = { checked ->
                        AppPreferences.getPreferences().edit().putBoolean("KEY_BIO_LOCK", checked)
                                             .apply()
                    }
                }
                // Without usable hardware the whole row is hidden. A stored KEY_BIO_LOCK value is
                // left as it is.
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    setEnabled(false)
                    binding.biometricsContainer.visibility = View.GONE
                }
                // This case is handled like success, so the switch stays usable even when no
                // biometric is enrolled.
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    setEnabled(true)
                    onCheckedChanged = { checked ->
                        AppPreferences.getPreferences().edit().putBoolean("KEY_BIO_LOCK", checked)
                            .apply()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.fragment_app_settings, container, false)
        // id of the first required view that is missing, reported below
        var missingId = R.id.biometrics
        val biometricsSwitch = ViewBindingUtils.findChildViewById(view, R.id.biometrics) as ToggleSwitch?
        if (biometricsSwitch != null) {
            missingId = R.id.biometrics_container
            val biometricsLayout = ViewBindingUtils.findChildViewById(view, R.id.biometrics_container) as LinearLayout?
            if (biometricsLayout != null) {
                missingId = R.id.own_position
                val ownPositionSwitch = ViewBindingUtils.findChildViewById(view, R.id.own_position) as ToggleSwitch?
                if (ownPositionSwitch != null) {
                    missingId = R.id.versioninfo
                    val versionText = ViewBindingUtils.findChildViewById(view, R.id.versioninfo) as TextView?
                    if (versionText != null) {
                        // The layout root must be a ScrollView, or this cast throws
                        // ClassCastException.
                        binding = AppSettingsBinding(view as ScrollView, biometricsSwitch, biometricsLayout,
                            ownPositionSwitch, versionText)
                        binding.apply {
                            ownPosition.apply {
                                isChecked = AppPreferences.isOwnPositionEnabled()
                                // No preference is written here. The checked state goes to
                                // LocationPermissionCallback. If the activity is not a
                                // PermissionHost, nothing is requested.
                                onCheckedChanged = { checked ->
                                    (activity as? PermissionHost)?.askForPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION), LocationPermissionCallback(checked, this@FragmentAppSettings))
                                }
                            }
                            biometrics.apply {
                                // Reads false when the key was never stored.
                                isChecked = AppPreferences.getPreferences().getBoolean("KEY_BIO_LOCK", false)
                            }
                            versionInfo.text = "3.1.10 (30069)"
                        }
                        return binding.root
                    }
                }
            }
        }
        // The message names whichever view was checked first and missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        const val defaultFlag = 0
    }
}
