/*
 * Refreshes one stored device from the backend. It loads the local row, fetches the remote device
 * within a five-second limit, rebuilds a Device from the response, then resyncs or carries over
 * the profile picture and upserts the result. Emissions go Loading, then Failure for a missing row
 * or a bad response, otherwise Success after the upsert.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import com.sylerix.watch.data.network.model.DeviceResponse
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal class DeviceUpdatesFetcher(private val deviceId: Long) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        val localDevice = ServiceLocator.deviceDao().getDeviceById(deviceId)
        if (localDevice == null) {
            collector.emit(
                Resource.Failure("No device found for ID $deviceId")
            )
            return
        }
        // A failed or timed-out request ends the flow without emitting anything further
        val timeoutCallResponse = withTimeoutOrNull(5000L) {
            try {
                ApiServices.deviceApi.getDevice(localDevice.backendId)
            } catch (e: Exception) {
                null
            }
        } ?: return
        val deviceResponse: DeviceResponse? = timeoutCallResponse.body()
        if (!timeoutCallResponse.isSuccessful || deviceResponse == null) {
            collector.emit(Resource.Failure(timeoutCallResponse))
            return
        }
        val userId = UserRepository.getLoggedInUserId()
        // lastCrSent is copied from the local row rather than taken from the response.
        val device = Device(deviceResponse, userId, null, localDevice.lastCrSent)
        // The picture is resynced only when the profile timestamp changed or no avatar exists locally;
        // otherwise the stored pic is carried over.
        if (device.settings.lastProfileUpdate != localDevice.settings.lastProfileUpdate || !DeviceRepository.avatarExists(
                localDevice
            )
        ) {
            // An IOException from the sync becomes null, which counts as not Success. Other
            // exceptions propagate out of invoke.
            val syncResult: Resource<Unit>? = try {
                withContext(Dispatchers.IO) {
                    DeviceRepository.syncProfilePicFor(
                        device,
                        localDevice
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            if (syncResult != Resource.Success) {
                val backendId = device.backendId
            }
        } else {
            device.profilePic = localDevice.profilePic
        }
        // The upsert happens whatever the sync result was.
        ServiceLocator.deviceDao().upsertDevice(device)
        collector.emit(Resource.Success)
    }
}
