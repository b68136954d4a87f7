/*
 * While the fragment is STARTED, it fetches alarm lists on the IO dispatcher and puts each one,
 * sorted, into the adapter before redrawing every row.
 */
package app.alarm.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.alarm.AlarmFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun AlarmFragment.callFlowsSecond() {
    viewModel.fetchAlarmsFlow().flowOn(Dispatchers.IO).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { list ->
        alarmAdapter.run {
            // The order follows each alarm's toString text, not a time field.
            alarms = list.sortedBy { it.toString() }
            notifyDataSetChanged()
        }
    }
}
