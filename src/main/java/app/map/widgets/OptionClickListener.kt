/*
 * Maps a dialog list choice's position to its item in itemValues, reports it, then dismisses the
 * dialog.
 */
package app.map.widgets

import android.content.DialogInterface

class OptionClickListener<T>(
    private val onTypeSelected: (T) -> Unit,
    private val itemValues: List<T>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        onTypeSelected(itemValues[which])
        dialog.dismiss()
    }
}
