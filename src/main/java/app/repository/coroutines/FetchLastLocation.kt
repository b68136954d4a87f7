/*
 * Fetches a device's most recent location, caches it through an upsert and emits it once. Unlike
 * the Resource-based use cases, it signals every problem as a single null emission.
 */
package app.repository.coroutines

import app.location.TrackedLocation
import com.sylerix.watch.data.network.model.LocationResponse
import device.Device
import app.di.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector
import R.ApiServices
import retrofit2.Response

class FetchLastLocation(private val device: Device) : FlowUseCase<TrackedLocation?>() {
    override suspend fun invoke(collector: FlowCollector<TrackedLocation?>) {
        val response: Response<LocationResponse>
        try {
            response = ApiServices.locationApi.getLastLocation(device.backendId)
        } catch (e: Exception) {
            // Exceptions, non-success responses and an empty body all end as null, so a collector
            // cannot tell a failure from a missing location.
            collector.emit(null)
            return
        }
        if (!response.isSuccessful) {
            collector.emit(null)
            return
        }
        val lastLocation = response.body()
        val trackedLocation = lastLocation?.let { TrackedLocation(it, device.localId) }

        trackedLocation?.let {
            ServiceLocator.locationDao().upsertLocations(listOf(it))
        }

        collector.emit(trackedLocation)
    }
}
