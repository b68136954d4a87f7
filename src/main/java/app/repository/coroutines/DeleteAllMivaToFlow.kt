/*
 * Asks the backend to delete all MivaTo entries for a device, using its backendId, and emits
 * Loading, then Success or Failure.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import device.Device
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class DeleteAllMivaToFlow(private val device: Device) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        val response: Response<*>
        try {
            response = ApiServices.restTimeApi.deleteAllMivaTo(device.backendId)
        } catch (exception: Exception) {
            collector.emit(Resource.Failure(exception))
            return
        }
        if (response.isSuccessful) {
            // Runs only after a successful response and keys on localId, so a failed or thrown
            // call leaves the local rows in place.
            ServiceLocator.restTimeDao().deleteMivaToForDevice(device.localId)
            collector.emit(Resource.Success)
        } else {
            collector.emit(Resource.Failure(response))
        }
    }
}
