/*
 * Flips the checked view and copies its new state into the entity's friday flag. Only then is the
 * view model told, so it already reads the toggled value.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.alarm.ui.BaseTimeDetailsFragment
import app.data.entity.TimeAndDaysEntity

/**
 * The Friday toggle of a time-details screen (like DayCheckListener for Monday).
 */
class CheckedDayClickListener(
    private val checkedView: AppCompatCheckedTextView,
    private val timeAndDays: TimeAndDaysEntity,
    private val owner: BaseTimeDetailsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        checkedView.isChecked = checkedView.isChecked.not()
        timeAndDays.friday = checkedView.isChecked
        owner.viewModel.onTimeAndDaysChanged()
    }
}
