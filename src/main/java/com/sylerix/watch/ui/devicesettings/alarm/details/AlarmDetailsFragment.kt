package com.sylerix.watch.ui.devicesettings.alarm.details

import alarmdetails.AlarmDetailsViewModel
import androidx.fragment.app.viewModels
import com.sylerix.watch.R
import app.alarm.ui.BaseTimeDetailsFragment

class AlarmDetailsFragment : BaseTimeDetailsFragment(
    R.string.alarms,
    titleRes = R.string.alarm
) {
    /**
     * Scoped to this fragment, so each opening of the alarm details screen gets its own view
     * model.
     */
    override val viewModel: AlarmDetailsViewModel by viewModels()
    override val headerRes = R.string.new_alarm
    override val descriptionRes = R.string.alarm_description

    // -1: no hint resource for alarms
    override val hintRes = -1
    override val usesCurrentTime = false
}
