/*
 * Makes the password field's trailing icon open an explanatory dialog. A finger lift within the
 * icon's width of the field's right edge shows the dialog and consumes the touch, and anything
 * else returns false so the field handles it.
 */
package app.watch.listeners

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogOkListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputEditText

class PasswordIconTouchListener(
    private val passwordInput: TextInputEditText,
    private val activity: LoginActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP &&
            passwordInput.compoundDrawables[2] != null
        ) {
            val drawable = passwordInput.compoundDrawables[2]
            val bounds = drawable.bounds
            if (bounds != null) {
                val drawableWidth = bounds.width()
                if (motionEvent.rawX >= passwordInput.right - drawableWidth) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.login_enter_password))
                        .setMessage(activity.getString(R.string.login_password_manager_hint))
                        .setPositiveButton(R.string.global_ok, DialogOkListener(activity, 1))
                        .show()
                    // Returning true keeps the tap from also reaching the text field.
                    return true
                }
            }
        }
        return false
    }
}
