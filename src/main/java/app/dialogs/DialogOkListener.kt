/*
 * Closes the dialog whichever button it is attached to.
 */
package app.dialogs

import android.content.DialogInterface

/**
 * OK button of an information dialog: closes it. [target] is the screen that showed it; [kind]
 * 1 is the login screen's password-manager hint.
 */
class DialogOkListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null dialog does nothing.
        dialog?.dismiss()
    }
}
