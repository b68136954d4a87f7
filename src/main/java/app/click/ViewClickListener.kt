/*
 * Handles confirm, submit and dismiss clicks for several screens through one View.OnClickListener,
 * selecting by the integer kind both the type target is cast to and the action. The
 * forgot-password branch checks both inputs before testing the result, so every error shows at
 * once, and only then sends the reset request in the activity's lifecycle scope; success shows a
 * toast and finishes with RESULT_OK. Any kind other than 0 through 8 treats target as a plain
 * Dialog to dismiss.
 */
package app.click

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.setup.SetupStepAdapter
import app.setup.SetupStepHolder
import com.sylerix.watch.R
import com.sylerix.watch.customui.colorpicker.ColorPickerActivity
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.login.LoginHelpActivity
import com.sylerix.watch.ui.login.forgotpassword.ForgotPasswordActivity
import com.sylerix.watch.ui.policy.PolicyActivity
import com.sylerix.watch.ui.setup.step.SetupType
import com.sylerix.watch.utils.RegisterDeviceType
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import timber.log.Timber

// One listener class shared by several screens; `kind` selects the action.
class ViewClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> (target as ColorPickerActivity).run {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // Returns the activity's color at the adapter's selectedPosition under the key
                    // SELECTED_COLOR, so without any click the first color is sent back.
                    putExtra("SELECTED_COLOR", colors[colorAdapter.selectedPosition])
                })
                finish()
            }
            1 -> (target as LoginActivity).run { startActivity(Intent(this, LoginHelpActivity::class.java)) }
            2 -> (target as ForgotPasswordActivity).run {
                val name = binding.nameInput.text.toString()
                val email = binding.emailInput.text.toString()
                var valid = true
                if (name.isEmpty()) {
                    binding.nameLayout.error = getString(R.string.formatted_name_is_empty)
                    valid = false
                } else if (!Pattern.compile("[A-Za-z0-9!#\$%&'*+/=?^_`{|}~-]+" +
                        "(\\.[A-Za-z0-9!#\$%&'*+/=?^_`{|}~-]+)*@" +
                        "([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)" +
                        "+[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?").matcher(name).matches()
                ) {
                    // Reached when the first input fails the address-shaped pattern, which needs
                    // at least one dot after the @, so text with no dot there is rejected.
                    binding.nameLayout.error = getString(R.string.invalid_email)
                    valid = false
                }
                if (email.isEmpty()) {
                    binding.emailLayout.error = getString(R.string.error_empty_imei)
                    valid = false
                } else if (!Pattern.compile("\\d{15}").matcher(email).matches()) {
                    binding.emailLayout.error = getString(R.string.error_invalid_imei)
                    valid = false
                }
                if (valid) {
                    lifecycleScope.launch {
                        // On failure the error is logged and the coroutine returns, leaving the
                        // screen open with no toast.
                        val result = runCatching {
                            viewModel.sendPasswordReset(name, email)
                        }.getOrElse { throwable ->
                            Timber.e(throwable)
                            return@launch
                        }

                        Toast.makeText(
                            this@run,
                            getString(
                                R.string.toast_password_reset,
                                result.email
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                        // When this screen was opened through LoginActivity's
                        // forgotPasswordLauncher (ActionClickListener kind 1), RESULT_OK goes back
                        // to that launcher.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            3 -> (target as AlertDialog).dismiss()
            4 -> (target as PolicyActivity).run {
                val model = viewModel
                model.viewModelScope.launch {
                    // Nothing here waits for acceptLegal or closes the activity afterwards.
                    model.acceptLegal()
                }
            }
            5 -> (target as SetupStepHolder).onNext(SetupType.DefaultSetup(RegisterDeviceType.CARE))
            6 -> (target as SetupStepAdapter).onStepSelected(SetupType.Anio6Setup)
            // The controller is found from the clicked view, so v must sit inside a navigation
            // host.
            7 -> Navigation.findNavController(v).navigate(target as NavDirections)
            8 -> (target as FootPrintsFragment).showDatePicker()
            else -> (target as Dialog).dismiss()
        }
    }
}
