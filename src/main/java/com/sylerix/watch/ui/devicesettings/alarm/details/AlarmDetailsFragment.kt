/*
 * Configures the shared time-details screen for alarms by passing string resources and flags to
 * BaseTimeDetailsFragment.
 */
package com.sylerix.watch.ui.devicesettings.alarm.details

import alarmdetails.AlarmDetailsViewModel
import androidx.fragment.app.viewModels
import com.sylerix.watch.R
import app.alarm.ui.BaseTimeDetailsFragment

class AlarmDetailsFragment : BaseTimeDetailsFragment(
    R.string.alarms,
    deleteMessageRes = R.string.alarms_delete_confirmation
) {
    /**
     * viewModels() scopes this view model to the fragment itself, not to the hosting activity.
     */
    override val viewModel: AlarmDetailsViewModel by viewModels()
    override val titleRes = R.string.alarm
    override val timingHeadlineRes = R.string.new_alarm
    override val timingSubLineRes = R.string.alarm_description

    // -1: an alarm has no end time
    override val toTimeRes = -1
    /**
     * false: the alarm's time is not filled in from the current time.
     */
    override val usesCurrentTime = false
}
