/*
 * Confirms a NumberPickerDialog choice: it dismisses the dialog, then posts the selected string
 * with its zero-based index, which is the picker's 1-based value minus one.
 */
package app.map.widgets

import android.app.Dialog
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.shawnlin.numberpicker.NumberPicker

class PickerConfirmListener(
    private val dialog: Dialog,
    private val result: MutableLiveData<Pair<String, Int>?>,
    private val owner: NumberPickerDialog,
    private val picker: NumberPicker
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        result.postValue(
            Pair(
                owner.data[picker.value - 1],
                picker.value - 1
            )
        )
    }
}
