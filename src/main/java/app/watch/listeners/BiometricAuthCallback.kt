/*
 * Handles the result of the login screen's biometric prompt: success enables biometric login and
 * starts the login, while errors other than the user dismissing the prompt open a dialog that
 * offers the biometric settings.
 */
package app.watch.listeners

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import app.utils.BiometricSettings
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity

class BiometricAuthCallback(
    private val activity: LoginActivity
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Dismissing the prompt with its negative button or cancelling it shows nothing.
        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON &&
            errorCode != BiometricPrompt.ERROR_USER_CANCELED
        ) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.biometric_enroll_title)
                .setMessage(errString)
                .setPositiveButton(R.string.global_ok, null)
                .setNegativeButton(R.string.biometric_open_settings, DialogClickListener(activity, 0))
                .show()
        }
        super.onAuthenticationError(errorCode, errString)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Stored before fireLogin runs.
        BiometricSettings.setEnabled(true)
        activity.fireLogin()
        super.onAuthenticationSucceeded(result)
    }
}
