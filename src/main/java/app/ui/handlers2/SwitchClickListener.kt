/*
 * Dispatches clicks by mode for screens that are passed in as View.OnCreateContextMenuListener and
 * cast to the concrete type each mode expects. The password branch validates three input fields on
 * the binding and writes each failure into its layout's error. Only when all three pass and the
 * second and third fields match does it launch savePassword in the fragment's lifecycleScope.
 * Other branches dismiss a selection dialog and report choice 2, open an email app, finish the
 * setup activity, confirm an alarm delete, or grow the geofence radius up to its maximum.
 */
package app.ui.handlers2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.register2.RegisterFragment
import selection.SelectionDialog
import app.ui.base.BaseActivity
import app.ui.notify.ClickActionListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.alarm.AlarmFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentChangePassword
import com.sylerix.watch.ui.map.ChatNameDialogFragment
import com.sylerix.watch.ui.setup.SetupActivity
import com.sylerix.watch.ui.setup.step.SetupStepHostFragment
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class SwitchClickListener(val listener: View.OnCreateContextMenuListener, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                val listener = listener as FragmentChangePassword
                val binding = listener.binding

                // valid collects failures so every field is checked and shows its own error in one
                // pass, instead of stopping at the first.
                var valid = true
                binding.apply {
                    if (PasswordInput.text.toString().isEmpty()) {
                        PasswordLayout.error = listener.getString(R.string.mutlivalidator_error_required)
                        valid = false
                    } else if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#&()-+:;,.?~\$*]).{9,64}\$").matcher(PasswordInput.text.toString()).matches()) {
                        PasswordLayout.error = listener.getString(R.string.mutlivalidator_error_weak_password)
                        valid = false
                    }

                    if (NameInput.text.toString().isEmpty()) {
                        NameLayout.error = listener.getString(R.string.mutlivalidator_error_required)
                        valid = false
                    } else if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#&()-+:;,.?~\$*]).{9,64}\$").matcher(NameInput.text.toString()).matches()) {
                        NameLayout.error = listener.getString(R.string.mutlivalidator_error_weak_password)
                        valid = false
                    }

                    if (EmailInput.text.toString().isEmpty()) {
                        EmailLayout.error = listener.getString(R.string.mutlivalidator_error_required)
                        valid = false
                    } else if (!Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#&()-+:;,.?~\$*]).{9,64}\$").matcher(EmailInput.text.toString()).matches()) {
                        EmailLayout.error = listener.getString(R.string.mutlivalidator_error_weak_password)
                        valid = false
                    }

                    // The match check runs only after every field passed on its own, and a
                    // mismatch marks only EmailLayout.
                    if (!valid) return

                    if (NameInput.text.toString() != EmailInput.text.toString()) {
                        EmailLayout.error = listener.getString(R.string.mutlivalidator_error_not_matching)
                        return
                    }
                }

                // savePassword itself returns early if the fragment is below STARTED when the
                // coroutine runs.
                listener.lifecycleScope.launch {
                    savePassword(listener)
                }
            }

            1 -> {
                val listener = listener as ChatNameDialogFragment
                listener.showCurrentStep()
            }

            2 -> {
                // The as? cast means nothing happens when the host activity is not a BaseActivity.
                val listener = listener as RegisterFragment
                (listener.activity as? BaseActivity)?.openEmailApp()
            }

            3 -> {
                val listener = listener as SelectionDialog
                listener.dismiss()
                listener.onSelected(2)
            }

            4 -> {
                // finish runs only when the host is a SetupActivity, and only after setupType has
                // been read.
                val listener = listener as SetupStepHostFragment
                (listener.activity as? SetupActivity)?.let { activity ->
                    // reads setupType, which throws if it is not initialized yet
                    listener.setupType.deviceType
                    activity.finish()
                }
            }

            5 -> {
                val listener = listener as AlarmFragment
                // requireContext throws when the fragment is not attached; the delete button hands
                // off to ClickActionListener with 1.
                AlertDialog.Builder(listener.requireContext())
                    .setTitle(R.string.caution_title)
                    .setMessage(R.string.alarm_delete_dialog_message)
                    .setPositiveButton(R.string.general_delete, ClickActionListener(listener, 1))
                    .setNegativeButton(R.string.general_cancel, null)
                    .show()
            }

            else -> {
                // Every mode not listed above lands here as GeofenceDetailsFragment.
                val listener = listener as GeofenceDetailsFragment
                listener.viewModel.geofenceWithTime.replayCache.firstOrNull()?.let {
                    with(it.geofence) {
                        // Grows by minRadiusMeters but never past maxRadiusMeters: with radius
                        // 950, step 100 and max 1000, minOf(1050, 1000) gives 1000. At the maximum
                        // the click changes nothing.
                        if (radiusInM < listener.maxRadiusMeters) {
                            radiusInM = minOf(radiusInM + listener.minRadiusMeters, listener.maxRadiusMeters)

                            // update UI
                            listener.binding.seekBar.progress = radiusInM

                            listener.viewModel.updateRadius()
                        }
                    }
                }
            }
        }
    }
}
