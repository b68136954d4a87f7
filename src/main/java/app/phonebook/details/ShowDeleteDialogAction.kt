/*
 * Invoked as a plain function, it shows a confirmation AlertDialog whose positive button is
 * handled by ConfirmClickListener.
 */
package app.phonebook.details

import android.app.AlertDialog
import app.bestfriend.ConfirmClickListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment

class ShowDeleteDialogAction(private val fragment: PhoneBookDetailsFragment) : () -> Unit {
    override fun invoke() {
        // When the current entry has no avatar, no dialog appears and the call does nothing.
        if (fragment.viewModel.entry.value.avatar != null) {
            AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.sure_delete_watch_face)
                .setPositiveButton(
                    R.string.ok,
                    ConfirmClickListener(
                        fragment,
                        1
                    )
                )
                .setNegativeButton(
                    R.string.cancel,
                    null
                ).show()
        }
    }
}
