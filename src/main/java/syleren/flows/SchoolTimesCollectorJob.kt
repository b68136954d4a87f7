/*
 * Streams school times from the repository to a SchoolTimesCollector while the fragment is at
 * least STARTED.
 */
package syleren.flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.repository.coroutines.SchoolTimeRepository

class SchoolTimesCollectorJob(private val fragment: SyleRenFragment) {

    suspend fun collect() {
        // flowOn puts only the repository flow on the IO dispatcher, so the collector, which
        // touches views, stays in the caller's context.
        SchoolTimeRepository.schoolTimes()
            .flowOn(Dispatchers.IO)
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(SchoolTimesCollector(fragment))
    }
}
