/*
 * Handles a dialog button press by mode, ignoring which button: mode 0 finishes the registration
 * activity, mode 1 starts deleteTimeAndDays for a BaseTimeDetailsFragment, and any other mode
 * finishes the owning activity.
 */
package app.register

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.register.RegisterActivity
import kotlinx.coroutines.launch
import app.alarm.ui.BaseTimeDetailsFragment
import app.alarm.ui.deleteTimeAndDays

internal class DialogClickListener(
    private val owner: Any,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        when (mode) {
            0 -> (owner as RegisterActivity).finish()
            1 -> {
                val fragment = owner as BaseTimeDetailsFragment
                // Cancelled first so the old observer no longer reacts while
                // deleteTimeAndDays runs.
                fragment.observeJob?.cancel()
                val viewModel = fragment.viewModel
                // Runs in the view model's scope, so deletion outlives the dialog but stops if the
                // view model is cleared.
                viewModel.viewModelScope.launch {
                    deleteTimeAndDays(viewModel)
                }
            }

            else -> (owner as android.app.Activity).finish()
        }
    }
}
