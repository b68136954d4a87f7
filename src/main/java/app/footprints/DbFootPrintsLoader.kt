/*
 * Loads the stored footprints for the view model's current date and forwards each emitted list to
 * its footPrintsCollector, with upstream work on the IO dispatcher.
 */
package app.footprints

import app.location.TrackedLocation
import app.repository.coroutines.LocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

internal class DbFootPrintsLoader(
    private val viewModel: FootPrintsViewModel
) {
    suspend fun load() {
        // The date is read once here, so load suspends until this one flow ends and a later date
        // change does not reach it.
        LocationRepository.footPrintsFromDb(viewModel.dateFlow.value)
            .flowOn(Dispatchers.IO)
            .collect(DbListForwarder(viewModel))
    }

    private class DbListForwarder(
        private val viewModel: FootPrintsViewModel
    ) : FlowCollector<List<TrackedLocation>> {
        override suspend fun emit(value: List<TrackedLocation>) {
            viewModel.footPrintsCollector.emit(value)
        }
    }
}
