/*
 * Flips a checked view and writes the new state into one weekday flag: sunday for mode 0, thursday
 * for any other mode.
 */
package app.alarm.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.data.entity.TimeAndDaysEntity

class RepeatToggleListener(
    private val checkedView: AppCompatCheckedTextView,
    private val timeAndDays: TimeAndDaysEntity,
    private val owner: BaseTimeDetailsFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Toggling comes first so the stored flag matches the view, and
                // onTimeAndDaysChanged then sees the updated entity.
                checkedView.isChecked = checkedView.isChecked.not()
                timeAndDays.sunday = checkedView.isChecked
                owner.viewModel.onTimeAndDaysChanged()
            }
            else -> {
                checkedView.isChecked = checkedView.isChecked.not()
                timeAndDays.thursday = checkedView.isChecked
                owner.viewModel.onTimeAndDaysChanged()
            }
        }
    }
}
