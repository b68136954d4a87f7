package app.alarm.ui

import android.app.TimePickerDialog
import android.view.View
import com.sylerix.watch.R
import device.Device
import devicetime.computeCurrentTimeFast
import model.TimeAndDaysEntity

class DeviceTimeClickListener(
    private val device: Device,
    private val timeAndDays: TimeAndDaysEntity,
    private val owner: AlarmFragment2
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When current time is in use, the picker starts at the start time computed for the
        // device.
        val time = if (owner.getUsesCurrentTime()) {
            computeCurrentTimeFast(timeAndDays.startTime, device).toLocalTime()
        } else {
            timeAndDays.startTime
        }

        // Opens in 24-hour mode; the chosen time goes to TimeChangedHandler.
        TimePickerDialog(
            owner.activity, R.style.MyTimePickerDialogTheme,
            TimeSetListener(TimeChangedHandler(device, timeAndDays, owner)), time.hour, time.minute,
            true
        ).show()
    }
}
