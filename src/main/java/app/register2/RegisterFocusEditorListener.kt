/*
 * Moves the keyboard flow forward on registration forms. With kind 0, pressing Next moves focus to
 * the phone field. With any other kind, pressing Done advances the RegisterActivity.
 */
package app.register2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.basicsettings.system.BasicSettingsChildFragment
import com.sylerix.watch.ui.register.RegisterActivity

class RegisterFocusEditorListener(val fragment: Fragment, val kind: Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> if (actionId == EditorInfo.IME_ACTION_NEXT) {
                (fragment as RegisterDeviceFragment).binding.phoneText.requestFocus()
                // Returning true consumes the action, so the keyboard does not also move focus
                // itself. Every other path returns false and leaves the default handling in place.
                return true
            }

            else -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The safe cast skips the step when the host is not a RegisterActivity or the
                    // fragment is detached and activity is null.
                    val activity = (fragment as BasicSettingsChildFragment).activity
                    (activity as? RegisterActivity)?.goToNextStep()
                }
            }
        }
        return false
    }
}
