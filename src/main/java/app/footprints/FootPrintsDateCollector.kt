/*
 * Reacts to each date in the view model's dateFlow while the fragment is at least STARTED, pausing
 * collection below that state. For each date it clears the selection, resets the radius slider,
 * shows the date as the title and starts a new footprint fetch in viewModelScope. That fetch
 * replaces the stored fetchJob, so only the newest date's results reach fetchCollector.
 */
package app.footprints

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.LocationRepository
import callbacks.ErrorStateFactory
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class FootPrintsDateCollector(
    private val fragment: FootPrintsFragment
) {
    suspend fun collectDates() {
        fragment.viewModel.dateFlow
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(DateUpdater(fragment))
    }

    private class DateUpdater(
        private val fragment: FootPrintsFragment
    ) : FlowCollector<LocalDate> {
        override suspend fun emit(value: LocalDate) {
            fragment.resetSelection()
            fragment.binding.radiusSeekBar.progress = 0f
            // Label mit neuem Datum setzen
            fragment.binding.titleLabel.text = DateTimeFormatter.ofPattern("EE dd. MMMM yyyy").format(value)

            // Neue Orte laden, aber vorherigen Job abbrechen
            fragment.viewModel.apply {
                // Cancelling first stops an older date's results from arriving after the new one.
                fetchJob?.cancel()
                fetchJob = viewModelScope.launch {
                    // Failures become an error state and pass to fetchCollector like normal
                    // results.
                    LocationRepository.fetchFootPrints(dateFlow.value)
                        .flowOn(Dispatchers.IO)
                        .catch { emit(ErrorStateFactory.fromThrowable(it, it)) }
                        .collectLatest { fetchCollector.emit(it) }
                }
            }
        }
    }
}
