/*
 * Runs a one-argument action picked by the integer marker, casting the argument and the target to
 * the types that action needs. Every branch returns Unit. The slider actions refresh their labels
 * on every event but change model values only when the user moved the slider, so code-driven moves
 * do not count as edits. An edited step goal gets to the device because the apply button is given
 * an ActionClickListener with marker 0.
 */
package app.ui.handlers

import android.net.Uri
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import biometric.BiometricCallback
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.devicesettings.stepcounter.StepCounterFragment
import com.sylerix.watch.ui.generalsettings.subpages.FragmentAppSettings
import app.binding.LoginFormBinding
import extensions.enable
import app.basicsettings.system.BasicSettingsChildFragment
import app.utils.BiometricSettings
import slider.SliderEvent

/**
 * Single-argument function that runs the action selected by [marker] on [target].
 */
class ActionLambda(
    val target: Any,
    val marker: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (marker) {
            0 -> {
                val p = p1 as SliderEvent
                (target as StepCounterFragment).let {
                    // Progress is scaled by 500 and grouped for the default locale, so progress 20
                    // shows as 10,000 in an English locale.
                    it.binding.stepGoal.text = "%,d".format((p.progress * 500f).toInt())
                    if (p.fromUser) {
                        it.viewModel.value.deviceState.device.value?.let { device ->
                            device.settings.stepTarget = (p.progress * 500f).toInt()
                            // The apply button is enabled and given the save listener only after a
                            // user edit, and only while a device is loaded.
                            val button = it.binding.apply
                            button.enable()
                            button.setOnClickListener(ActionClickListener(it, 0))
                        }
                    }
                }
                Unit
            }
            2 -> {
                val state = p1 as Boolean
                // Switching on starts fingerprint authentication, and what then happens to the
                // stored setting depends on BiometricCallback. Switching off disables biometrics
                // at once, with no prompt.
                if (state) {
                    val settings = target as FragmentAppSettings
                    val context = settings.context
                    // If the fragment has no context, no prompt is shown and nothing changes.
                    if (context != null) {
                        val biometricPrompt =
                            BiometricPrompt(
                                settings,
                                ContextCompat.getMainExecutor(context),
                                BiometricCallback(settings, context)
                            )
                        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                            .setDescription(settings.getString(R.string.place_your_finger_on_fingerprint_sensor))
                            .setTitle(settings.getString(R.string.fingerprint_auth))
                            .setNegativeButtonText(settings.getString(R.string.cancel))
                            .build()
                        biometricPrompt.authenticate(promptInfo)
                    }
                } else {
                    BiometricSettings.setEnabled(false)
                }
                Unit
            }
            3 -> {
                // A null uri is ignored and changes nothing.
                val uri = p1 as Uri?
                if (uri != null) {
                    (target as BasicSettingsChildFragment).run {
                        onChanged()
                        val layoutOverall = binding.layoutOverall
                        setPadding(layoutOverall)
                        // The new picture is stored and shown only when a device is selected.
                        viewModel.selectedDevice.value?.let { device ->
                            device.profilePic = uri
                            updateProfileIcon(device)
                        }
                    }
                }
                Unit
            }
            4 -> {
                val it = p1 as String
                (target as LoginFormBinding).passwordInput.setText(it)
                Unit
            }
            5 -> {
                val p = p1 as SliderEvent
                val ratio = p.progress.toFloat()
                (target as GeofenceDetailsFragment).let {
                    it.updateRadiusLabel(ratio)
                    if (p.fromUser) {
                        // Only the first replayed entry is edited. If the flow has not emitted
                        // yet, the new radius is not stored.
                        it.viewModel.geofenceWithTime.replayCache.firstOrNull()?.let { entry ->
                            entry.geofence.radiusInM = p.progress
                            it.viewModel.onGeofenceChanged()
                        }
                    }
                    // Progress is used directly as the map circle radius, and the overlay gets
                    // half of it: progress 200 gives radius 200 and overlay size 100.
                    it.radiusCircle?.let { circle ->
                        circle.radius = p.progress.toDouble()
                    }
                    it.overlay?.let { overlay ->
                        overlay.setDimensions(p.progress * 0.5f)
                    }
                    // The camera follows after every event, whether or not the user caused it.
                    it.moveCamera(false)
                }
                Unit
            }
            else -> Unit
        }
    }
}
