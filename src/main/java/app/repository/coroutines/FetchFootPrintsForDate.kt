/*
 * Downloads the selected device's location history for one calendar day and upserts it into the
 * local location table, tagging each row with the device's local id. It emits Loading, then
 * Failure on an exception or a non-success status, and otherwise Success.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import resource.Resource
import app.location.TrackedLocation
import com.sylerix.watch.data.network.model.LocationResponse
import kotlinx.coroutines.flow.FlowCollector
import R.ApiServices
import retrofit2.Response
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class FetchFootPrintsForDate(private val date: LocalDate): FlowUseCase<Resource<Any>>() {
    override suspend fun invoke(collector: FlowCollector<Resource<Any>>) {
        collector.emit(Resource.Loading)
        val device = UserRepository.getSelectedDevice()
        val response: Response<List<LocationResponse>>
        try {
            // The day is queried with its noon timestamp
            val instant = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date.atTime(12, 0))
            response = ApiServices.locationApi.getLocationForDate(device.backendId, instant)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        if (!response.isSuccessful) {
            collector.emit(Resource.Failure(response))
            return
        }

        val daoLocations = ServiceLocator.locationDao()
        // A null body stores an empty list instead of failing, and Success is still emitted.
        daoLocations.upsertLocations(response.body()?.map { TrackedLocation(it, device.localId) } ?: emptyList())

        collector.emit(Resource.Success)
    }
}
