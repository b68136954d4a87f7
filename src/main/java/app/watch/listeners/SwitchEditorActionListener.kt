/*
 * Handles keyboard actions for two text fields. Kind 0 starts the login in LoginActivity when the
 * keyboard reports Done. Any other kind sends the trimmed chat text from ChatFragment on Send.
 */
package app.watch.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sylerix.watch.ui.chat.ChatFragment
import com.sylerix.watch.ui.login.LoginActivity

class SwitchEditorActionListener(
    private val target: Any,
    private val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            // -------------------------------------------------------
            // LoginActivity: login on keyboard "Done" (EditorInfo.IME_ACTION_DONE = 6)
            // -------------------------------------------------------
            0 -> {
                // The cast runs for every action, so a wrong target fails even when the action is
                // not Done.
                val activity = target as LoginActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.fireLogin()
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for it still runs.
                false
            }
            // -------------------------------------------------------
            // ChatFragment: send on IME_ACTION_SEND (4)
            // -------------------------------------------------------
            else -> {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val fragment = target as ChatFragment
                    val message = fragment.binding.titleInput.text.toString().trim()
                    fragment.sendMessage(message)
                    // Only Send is consumed; other actions return false and get the default
                    // handling.
                    handled = true
                }
                handled
            }
        }
    }
}
