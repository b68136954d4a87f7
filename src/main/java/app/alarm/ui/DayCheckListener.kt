/*
 * Flips a checked view, stores its new state in the entity's monday flag and then tells the
 * fragment's view model that the days changed.
 */
package app.alarm.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.data.entity.TimeAndDaysEntity

class DayCheckListener(
    private val checkedView: AppCompatCheckedTextView,
    private val timeAndDays: TimeAndDaysEntity,
    private val owner: BaseTimeDetailsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        checkedView.isChecked = checkedView.isChecked.not()
        timeAndDays.monday = checkedView.isChecked
        owner.viewModel.onTimeAndDaysChanged()
    }
}
