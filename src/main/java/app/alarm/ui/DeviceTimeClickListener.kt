/*
 * Opens a 24-hour time picker seeded with the entry's start time and passes the chosen time
 * through TimeSetListener to TimeChangedHandler.
 */
package app.alarm.ui

import android.app.TimePickerDialog
import android.view.View
import com.sylerix.watch.R
import device.Device
import devicetime.computeCurrentTimeFast
import app.data.entity.TimeAndDaysEntity

class DeviceTimeClickListener(
    private val device: Device,
    private val timeAndDays: TimeAndDaysEntity,
    private val owner: BaseTimeDetailsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // If the fragment uses current time, the start is adjusted for the device by
        // computeCurrentTimeFast; this only sets the picker's initial hour and minute and leaves
        // the entity unchanged.
        val time = if (owner.usesCurrentTime) {
            computeCurrentTimeFast(timeAndDays.start, device).toLocalTime()
        } else {
            timeAndDays.start
        }

        TimePickerDialog(
            owner.activity, R.style.MyTimePickerDialogTheme,
            TimeSetListener(TimeChangedHandler(device, timeAndDays, owner)), time.hour, time.minute,
            true
        ).show()
    }
}
