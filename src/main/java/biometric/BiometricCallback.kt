/*
 * Writes the outcome through BiometricSettings, so it lands in the file of the user that
 * biometricKey names.
 */
package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import app.utils.BiometricSettings
import com.sylerix.watch.ui.generalsettings.subpages.FragmentAppSettings

/**
 * Outcome of the prompt shown when the biometric lock is switched on in the app settings: a
 * recognised biometric turns the lock on; an error or a cancel leaves it off and puts the switch
 * back.
 */
class BiometricCallback(
    private val fragment: FragmentAppSettings,
    private val context: Context
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        BiometricSettings.setEnabled(true)
    }

    /**
     * Cancels also arrive here. A single unrecognised attempt goes to onAuthenticationFailed,
     * which is not overridden, so the prompt stays open for another try.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        BiometricSettings.setEnabled(false)
        fragment.binding.firstToggle.setCheckedQuietly(false)
    }
}
