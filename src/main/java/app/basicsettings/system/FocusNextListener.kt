/*
 * Moves focus from one field of BasicSettingsChildFragment to its codeInput when the keyboard's
 * Next action is pressed.
 */
package app.basicsettings.system

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class FocusNextListener(private val fragment: BasicSettingsChildFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Next; other actions return false and keep their default
        // handling.
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.binding.codeInput.requestFocus()
            true
        } else false
    }
}
