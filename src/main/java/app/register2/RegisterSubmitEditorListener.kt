/*
 * Advances the RegisterActivity when the keyboard's Done action is pressed. It always returns
 * false, so the default Done handling still runs.
 */
package app.register2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sylerix.watch.ui.register.RegisterActivity

class RegisterSubmitEditorListener(val fragment: Fragment, val kind: Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // For kind 0, the step advances only when a phone number has been entered and the
                // activity's registerParent flag is set. An empty number leaves the form where it
                // is.
                if (actionId == EditorInfo.IME_ACTION_DONE && (fragment as RegisterDeviceFragment).viewModel.registerRequest.device.phoneNr.isNotEmpty()) {
                    val activity = fragment.activity
                    (activity as? RegisterActivity)?.let {
                        if (it.registerParent) {
                            it.goToNextStep()
                        }
                    }
                }
            }

            else -> if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Any other kind advances on Done with no further check.
                val activity = (fragment as RegisterQrStepFragment).activity
                (activity as? RegisterActivity)?.goToNextStep()
            }
        }
        return false
    }
}
