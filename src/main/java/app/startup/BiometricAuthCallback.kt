/*
 * Routes the splash screen after a biometric prompt finishes. Success opens the main screen and
 * user cancellation opens login. Any other error shows a dialog that leads to login or to a retry.
 */
package app.startup

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import com.sylerix.watch.R
import app.register2.DialogActionListener
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.splashscreen.SplashActivity

class BiometricAuthCallback(val activity: SplashActivity) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        activity.run {
            // 13: negative button pressed, 10: cancelled by the user
            if (errorCode == 13 || errorCode == 10) {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            } else {
                // The dialog is not cancelable, so the user must pick a button. OK goes through
                // DialogClickListener mode 0, which opens login and finishes the splash screen.
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(errString)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, DialogClickListener(this, 0))
                    .setNegativeButton(R.string.retry, DialogActionListener(this, 1))
                    .show()
            }
            super.onAuthenticationError(errorCode, errString)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        activity.run {
            // Finishing after starting the next activity takes the splash screen out of the back
            // stack.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            super.onAuthenticationSucceeded(result)
        }
    }
}
