/*
 * Sends one geofence through GeofenceRepository.updateGeofence and pushes every Resource it
 * produces into the view model's geofencesState, where updateGeofence tags each one with the row's
 * id. An exception from the repository flow ends the stream with a single failure value.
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

class UpdateGeofenceCoroutine(
    private val geofence: GeofenceWithTime,
    private val viewModel: GeofenceViewModel
) {
    suspend operator fun invoke() {
        // The request flow runs on IO. Because catch sits after flowOn, it also covers errors
        // thrown there, and the failure it emits passes through the same forwarding as normal
        // values.
        GeofenceRepository.updateGeofence(geofence)
            .flowOn(Dispatchers.IO)
            .catch { cause -> UpdateGeofenceErrorHandler()(this, cause) }
            .collectLatest { value -> UpdateGeofenceCollector(viewModel).emit(value) }
    }

    // Turns an upstream failure into an error state for the same collector
    class UpdateGeofenceErrorHandler {
        suspend operator fun <T> invoke(
            collector: FlowCollector<Resource<T>>,
            cause: Throwable
        ) {
            val error = ErrorStateFactory.failure(cause, cause)

            collector.emit(error)
        }
    }

    class UpdateGeofenceCollector(
        private val viewModel: GeofenceViewModel
    ) : FlowCollector<Resource<*>> {

        override suspend fun emit(value: Resource<*>) {
            viewModel.geofencesState.emit(value)
        }
    }
}
