/*
 * Fetches geofence results from GeofenceRepository.fetchGeofences on the IO dispatcher and
 * republishes each Resource into the view model's geofencesState. An exception from the repository
 * flow does not escape; it becomes one final failure value.
 */
package geofence2

import app.repository.coroutines.GeofenceRepository
import callbacks.ErrorStateFactory
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import resource.Resource

class FetchGeofencesCoroutine(
    private val viewModel: GeofenceViewModel
) {
    suspend operator fun invoke() {
        // flowOn moves only the repository flow onto IO. catch sees only upstream errors, not
        // failures thrown while forwarding. collectLatest cancels a forward that is still
        // suspended when a newer value arrives.
        GeofenceRepository.fetchGeofences()
            .flowOn(Dispatchers.IO)
            .catch { cause -> FetchGeofencesErrorHandler()(this, cause) }
            .collectLatest { value -> FetchGeofencesCollector(viewModel).emit(value) }
    }

    // Turns an upstream failure into an error state for the same collector
    class FetchGeofencesErrorHandler {
        suspend operator fun <T> invoke(
            collector: FlowCollector<Resource<T>>,
            cause: Throwable
        ) {
            val error = ErrorStateFactory.failure(cause, cause)

            collector.emit(error)
        }
    }

    class FetchGeofencesCollector(
        private val viewModel: GeofenceViewModel
    ) : FlowCollector<Resource<*>> {

        override suspend fun emit(value: Resource<*>) {
            viewModel.geofencesState.emit(value)
        }
    }
}
