/*
 * Builds a settings form with two toggles and a version label, and keeps the first toggle in line
 * with what the device's biometric support allows. createContentView inflates the layout, finds
 * each required view, wraps them in SwitchFormBinding and sets both toggles from stored
 * BiometricSettings preferences. onResume then checks BiometricManager and either enables the
 * first toggle and attaches its listener, or disables it and hides formLayout. Both methods share
 * the lateinit binding, so createContentView must run before onResume. A change to the first
 * toggle goes to ActionLambda, and a change to the second starts a location permission request.
 */
package com.sylerix.watch.ui.generalsettings.subpages

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

import androidx.biometric.BiometricManager
import androidx.viewbinding.ViewBindings

import app.binding.SwitchFormBinding
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.handlers.ActionLambda
import app.utils.BiometricSettings

import com.sylerix.watch.R
import com.sylerix.watch.customui.ToggleSwitch

class FragmentAppSettings : BaseFragment(R.string.settings_title) {
    /**
     * Assigned only in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : SwitchFormBinding

    override fun onResume() {
        super.onResume()
        with(binding.firstToggle) {
            // This runs on every resume, so a fingerprint enrolled in system settings is picked up
            // when the user comes back. A result not listed below leaves the toggle and its
            // listener as they were.
            when(BiometricManager.from(context).canAuthenticate()) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    setEnabled(true)
                    // Only a user change reaches KEY_BIO_LOCK: on asks for the biometric prompt first,
                    // off clears it. The initial state was set in createContentView, before this
                    // listener existed.
                    onToggled = { checked ->
                        ActionLambda(this@FragmentAppSettings, 2).invoke(checked)
                    }
                }
                // With no usable hardware the toggle is disabled and its container hidden. No
                // listener is set in this branch.
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                    setEnabled(false)
                    binding.formLayout.visibility = View.GONE
                }
                // With hardware present but nothing enrolled, the toggle stays usable and gets the
                // same listener as the success case.
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    setEnabled(true)
                    onToggled = { checked ->
                        ActionLambda(this@FragmentAppSettings, 2).invoke(checked)
                    }
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val view = inflater.inflate(R.layout.fragment_app_settings, container, false)
        // id of the first required view that is missing, reported below
        var missingId = R.id.biometrics
        // missingId moves forward just before each lookup, so on a miss it names that view. For
        // example, if biometrics is found but biometrics_container is absent, the error names
        // biometrics_container.
        val biometricsSwitch = ViewBindings.findChildViewById<ToggleSwitch>(view, R.id.biometrics)
        if (biometricsSwitch != null) {
            missingId = R.id.biometrics_container
            val biometricsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.biometrics_container)
            if (biometricsLayout != null) {
                missingId = R.id.own_position
                val ownPositionSwitch = ViewBindings.findChildViewById<ToggleSwitch>(view, R.id.own_position)
                if (ownPositionSwitch != null) {
                    missingId = R.id.versioninfo
                    val versionText = ViewBindings.findChildViewById<TextView>(view, R.id.versioninfo)
                    if (versionText != null) {
                        // The root must be a ScrollView and versioninfo an AppCompatTextView; any
                        // other type fails here with ClassCastException.
                        binding = SwitchFormBinding(view as ScrollView, biometricsSwitch, biometricsLayout,
                            ownPositionSwitch, versionText as AppCompatTextView)
                        binding.apply {
                            secondToggle.apply {
                                // The stored value is applied before onToggled is assigned, so
                                // loading it requests no permissions. A missing key reads as
                                // false.
                                isChecked = BiometricSettings.biometricPreferences().getBoolean("KEY_SHOW_OWN_POSITION", false)
                                // No preference is written here. The checked state goes to
                                // LocationPermissionCallback. If the activity is not a
                                // BaseActivity, nothing is requested.
                                onToggled = { checked ->
                                    (activity as? BaseActivity)?.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION), LocationPermissionCallback(checked, this@FragmentAppSettings))
                                }
                            }
                            firstToggle.apply {
                                // This toggle's listener is attached in onResume, not here.
                                isChecked = BiometricSettings.biometricPreferences().getBoolean("KEY_BIO_LOCK", false)
                            }
                            // Fixed text, not read from package info at runtime.
                            labelText.text = "3.1.10 (30069)"
                        }
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    companion object {
        const val defaultFlag = 0
    }
}
