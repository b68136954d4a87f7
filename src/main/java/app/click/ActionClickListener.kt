/*
 * Dispatches clicks for several unrelated screens through one View.OnClickListener, where the
 * integer kind picks both the type target is cast to and the action run. A mismatched kind and
 * target fails with ClassCastException only when the view is clicked, so the two must be paired at
 * construction. Any kind other than 0 through 8 is treated as a HeartsDialog click.
 */
package app.click

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.alarm.ui.BaseTimeDetailsFragment
import app.alarm.ui.CreateTimeAndDaysCoroutine
import app.map.widgets.HeartsDialog
import app.setup.SetupCompleteFragment
import app.setup.SetupStepAdapter
import app.setup.SetupStepHolder
import app.ui.dialogs.DialogClickHandler
import com.sylerix.watch.R
import com.sylerix.watch.customui.colorpicker.ColorPickerActivity
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.login.forgotpassword.ForgotPasswordActivity
import com.sylerix.watch.ui.setup.step.SetupType
import com.sylerix.watch.utils.RegisterDeviceType
import kotlinx.coroutines.launch
import java.time.LocalDate

// One listener class shared by several screens; `kind` selects the action.
class ActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            // Ends the picker with RESULT_CANCELED and no data, so the caller gets no color;
            // ViewClickListener kind 0 is the confirming counterpart.
            0 -> (target as ColorPickerActivity).run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            1 -> (target as LoginActivity).run {
                forgotPasswordLauncher.launch(Intent(this, ForgotPasswordActivity::class.java))
            }
            2 -> (target as ForgotPasswordActivity).finish()
            // Advances with a null argument, unlike ViewClickListener kind 5, which passes a CARE
            // default setup.
            3 -> (target as SetupStepHolder).onNext(null)
            4 -> (target as SetupStepAdapter).onStepSelected(
                SetupType.DefaultSetup(
                    RegisterDeviceType.WATCH
                )
            )
            5 -> (target as SetupCompleteFragment).onTypeSelected.invoke(RegisterDeviceType.CARE)
            6 -> {
                (target as BaseTimeDetailsFragment).apply {
                    // Clicks do nothing while checkDiscardChanges() is false.
                    if (checkDiscardChanges()) {
                        // Cancel any still running job before starting a new one
                        viewModel.job?.cancel(null)
                        // The coroutine runs in the view model's scope, so it is tied to the view
                        // model's lifetime rather than the fragment's view.
                        val model = viewModel
                        model.viewModelScope.launch {
                            CreateTimeAndDaysCoroutine(model).run()
                        }
                    }
                }
            }
            // Moves the selected date forward one day, with plusDays handling month and year
            // rollover; a null value fails the cast and throws.
            7 -> (target as FootPrintsFragment).run { viewModel.selectedDate.value = (viewModel.selectedDate.value as LocalDate).plusDays(1) }
            // Asks before removing: confirming hands off to DialogClickHandler kind 2, while the
            // cancel button has no listener and only closes the dialog.
            8 -> (target as GeofenceDetailsFragment).run {
                // When the fragment is detached, context is null and no dialog appears.
                context?.let {
                    // If the flow has not emitted yet, replayCache is empty and the name argument
                    // is null.
                    AlertDialog.Builder(it)
                        .setMessage(
                            it.getString(
                                R.string.dialog_message_remove_geofence,
                                viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence?.name
                            )
                        )
                        .setPositiveButton(R.string.ok, DialogClickHandler(this, 2))
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
            }
            else -> (target as HeartsDialog).decrement()
        }
    }
}
