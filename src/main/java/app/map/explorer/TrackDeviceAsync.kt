package app.map.explorer

import device.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import app.location.TrackedLocation
import app.repository.coroutines.DeviceRepository
import resource.Resource

/**
 * Sends the locate command for the device [LocateFailedJob] and, unless
 * that fails, waits for a location of the device [DelayedLastLocationsFlowBuilder]
 * whose id differs from the last known one [FilterNotFlow].
 */
class TrackDeviceAsync(
        private val device: Device,
        private val store: CrStore
) {

    /**
     * Wait times for DelayedLastLocationsFlowBuilder, in the order they are passed to it.
     */
    companion object {
        /**
         * Wait times handed to [DelayedLastLocationsFlowBuilder].
         */
        private val LOCATION_REQUEST_WAIT_TIMES = longArrayOf(10, 30, 60, 90)
    }

    /**
     * Executes the task.
     *
     * @return `false` when the locate command failed, otherwise `true` when a
     *         location has been found which is not the last known location
     */
    suspend fun CoroutineScope.execute(): Boolean {
        // Run requests to backend in parallel for less waiting:
        val locateFailed = async {
            LocateFailedJob(device).run()
        }

        // The lookup is awaited only inside FilterNotCollector, so it overlaps both the locate
        // command and the location polling.
        val lastLocationIdJob: Deferred<String?> = async {
            LastLocationJob(device.localId).run()
        }

        // On a failed locate command no location is collected and the result is false.
        if (locateFailed.await()) {
            return false
        }

        val lastLocations = DelayedLastLocationsFlowBuilder(LOCATION_REQUEST_WAIT_TIMES, device)
                .flow().buffer(4)

        // Any non-null result from firstOrNull() counts as a found location, so the result is true.
        return FilterNotFlow(lastLocations, lastLocationIdJob)
                .firstOrNull() != null
    }

    /**
     * Sends the locate command for the device. Returns `true` when the
     * first result is a failure or when no result arrives.
     */
    private class LocateFailedJob(private val device: Device) {
        suspend fun run(): Boolean {
            val backendId = device.backendId

            // When no result arrives, the elvis operator yields true, so a missing answer counts
            // as a failure.
            return DeviceRepository.sendLocateCommand(backendId)
                    .filter { it != Resource.Loading }
                    .map { resource -> resource is Resource.Failure }
                    .firstOrNull() ?: true
        }
    }

    /**
     * Collects a flow and republishes only the locations whose id
     * differs from the id delivered by the given [Deferred].
     */
    private class FilterNotFlow(
            private val upstream: Flow<TrackedLocation>,
            private val job: Deferred<String?>
    ) : Flow<TrackedLocation> {
        override suspend fun collect(collector: FlowCollector<TrackedLocation>) {
            return upstream
                    .collect(FilterNotCollector(collector, job))
        }

        /**
         * Emits values downstream only if their id is not the
         * id delivered by [job].
         */
        private class FilterNotCollector(
                private val collector: FlowCollector<TrackedLocation>,
                private val job: Deferred<String?>
        ) : FlowCollector<TrackedLocation> {
            override suspend fun emit(value: TrackedLocation) {
                // The first emit suspends until the lookup is done, and later emits get the same
                // stored id. A null id lets every location with a non-null backendId through.
                val lastLocationId: String? = job.await()
                if (value.backendId != lastLocationId) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Looks up the id of the last known location of the device,
     * or `null` when there is none.
     */
    private class LastLocationJob(private val localId: Long) {
        suspend fun run(): String? {
            // A missing device record or location at any step yields null.
            return DeviceRepository.flowForDevice(localId)
                    .firstOrNull()
                    ?.location
                    ?.backendId
        }
    }
}
