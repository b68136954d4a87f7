/*
 * Loads a school-time list into the fragment's adapter together with the current device, then
 * redraws the whole list.
 */
package syleren.flows

import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.data.entity.SchoolTimeWithTimeAndDays
import sorting.SortComparator

class SchoolTimesCollector(private val fragment: SyleRenFragment) : FlowCollector<List<SchoolTimeWithTimeAndDays>> {

    override suspend fun emit(value: List<SchoolTimeWithTimeAndDays>) {
        // Suspends until the device store holds a non-null device and takes only that first one.
        val watch = fragment.viewModel.deviceStore.device.filterNotNull().first()
        fragment.schoolTimesAdapter.apply {
            device = watch
            items = value.sortedWith(SortComparator(1))
            notifyDataSetChanged()
        }
    }
}
