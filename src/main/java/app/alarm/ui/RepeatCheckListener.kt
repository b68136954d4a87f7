/*
 * Flips a checked view, stores its new state in the entity's tuesday flag and then tells the
 * fragment's view model that the days changed.
 */
package app.alarm.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.data.entity.TimeAndDaysEntity

class RepeatCheckListener(
    private val checkedView: AppCompatCheckedTextView,
    private val timeAndDays: TimeAndDaysEntity,
    private val owner: BaseTimeDetailsFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        checkedView.isChecked = checkedView.isChecked.not()
        timeAndDays.tuesday = checkedView.isChecked
        owner.viewModel.onTimeAndDaysChanged()
    }
}
