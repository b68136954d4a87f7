/*
 * Turns the picker's hour and minute into a LocalTime with zero seconds and passes it to the
 * supplied function, ignoring the picker view.
 */
package app.alarm.ui

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.time.LocalTime

class TimeSetListener(private val onSet: (t: LocalTime) -> Unit) :
    TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val t = LocalTime.of(hourOfDay, minute)
        onSet(t)
    }
}
