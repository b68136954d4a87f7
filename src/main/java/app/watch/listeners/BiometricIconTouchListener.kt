/*
 * Turns taps on the trailing icon of the password field into a biometric prompt. On a finger lift
 * whose raw x lies within the icon's width of the field's right edge, it builds a prompt with a
 * BiometricAuthCallback and starts authentication. Other touches return false and reach the field
 * as usual.
 */
package app.watch.listeners

import android.view.MotionEvent
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputEditText

class BiometricIconTouchListener(
    private val passwordInput: TextInputEditText,
    private val activity: LoginActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, motionEvent: MotionEvent): Boolean {
        var handled = false
        if (motionEvent.action == MotionEvent.ACTION_UP &&
            passwordInput.compoundDrawables[2] != null
        ) {
            val drawable = passwordInput.compoundDrawables[2]
            val bounds = drawable.bounds
            if (bounds != null) {
                val drawableWidth = bounds.width()
                // Example: a right edge of 1000 and an icon width of 60 accept rawX from 940
                // upward.
                if (motionEvent.rawX >= passwordInput.right - drawableWidth) {
                    // A new prompt is built on every qualifying tap, and its callbacks run on the
                    // main thread.
                    val biometricPrompt = BiometricPrompt(
                        activity,
                        ContextCompat.getMainExecutor(activity),
                        BiometricAuthCallback(activity)
                    )
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setDescription(activity.getString(R.string.biometric_login_desc))
                        .setTitle(activity.getString(R.string.biometric_login_title))
                        .setNegativeButtonText(activity.getString(R.string.biometric_login_negative_button))
                        .build()
                    biometricPrompt.authenticate(promptInfo)
                    handled = true
                }
            }
        }
        return handled
    }
}
