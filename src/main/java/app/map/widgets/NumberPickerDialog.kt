/*
 * Shows a non-cancelable dialog whose number picker lists the given strings, and returns LiveData
 * that starts as null. Pressing OK has PickerConfirmListener post the chosen string with its
 * zero-based index. The picker counts from 1, so every index crosses that offset in both
 * directions.
 */
package app.map.widgets

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.click.ViewClickListener
import com.sylerix.watch.R
import com.shawnlin.numberpicker.NumberPicker

class NumberPickerDialog(
    @param:StringRes private val titleRes: Int,
    private val context: Context,
    val data: List<String>,
    private val selectedIndex: Int
) {
    fun show(): MutableLiveData<Pair<String, Int>?> {
        val liveData = MutableLiveData<Pair<String, Int>?>(null)

        // With no items, no dialog is shown and the returned value stays null.
        if (data.isEmpty()) {
            liveData.value = null
            return liveData
        }

        val dialog = Dialog(context).apply {
            setContentView(R.layout.number_picker_dialog)
            setCancelable(false)
        }

        dialog.findViewById<TextView>(R.id.txt_value).text =
            dialog.context.getString(titleRes)

        // Value v shows data[v - 1]; for three items, selectedIndex 2 starts the picker on value
        // 3.
        val picker = dialog.findViewById<NumberPicker>(R.id.np_value).apply {
            minValue = 1
            maxValue = data.size
            displayedValues = data.toTypedArray()
            value = selectedIndex + 1  // Set the picker's starting value based on the selected index
        }

        dialog.findViewById<TextView>(R.id.btn_ok).setOnClickListener(
            PickerConfirmListener(dialog, liveData, this, picker)
        )

        dialog.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(ViewClickListener(dialog, 9))
        dialog.show()

        return liveData
    }
}
