/*
 * While the fragment is at least CREATED, each non-null device state goes to the adapter's
 * updateItem with its maxAlarmTimes.
 */
package app.alarm.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.alarm.AlarmFragment

internal suspend fun AlarmFragment.callFlowsFirst() {
    viewModel.deviceState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
        if (it != null)
            alarmAdapter.updateItem(it.config.maxAlarmTimes, it)
    }
}
