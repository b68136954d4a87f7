/*
 * Registers a device with the backend and stores the result as the current user's device. It emits
 * Loading, fills in the request's center number, sends the request, and on a successful reply
 * upserts a Device built from the reply. Request exceptions and unsuccessful responses emit
 * Failure.
 */
package app.repository.coroutines

import android.net.Uri
import app.di.ServiceLocator
import R.ApiServices
import resource.Resource
import com.sylerix.watch.data.network.model.RegisterDeviceRequest
import device.Device
import kotlinx.coroutines.flow.FlowCollector

class RegisterNewDeviceSuspend(
    private val registerDeviceRequest: RegisterDeviceRequest,
    private val uri: Uri?
) {

    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        val user = UserRepository.fetchUserFromStore()
        // With no stored user, -1 stands in as the user id, both here and on the saved device.
        val existingDevice = ServiceLocator.deviceDao()
            .getDeviceOfUser(user?.id ?: -1)

        // The center number is set inside the try, so any exception while setting it also ends as
        // Failure; the setter changes the caller's request object.
        val response = try {
            // Center number: first additional number of the existing device, else the request's phone number
            registerDeviceRequest.centerPhoneNumber =
                existingDevice?.settings?.additionalNumbers?.getOrNull(0)?.takeIf { it.isNotEmpty() }
                    ?: registerDeviceRequest.phoneNr
            ApiServices.deviceApi.registerDevice(registerDeviceRequest)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        if (response.isSuccessful) {
            // A successful reply with a null body emits nothing after Loading.
            response.body()?.let {
                ServiceLocator.deviceDao().upsertDevice(Device(it, user?.id ?: -1, uri, null))
                collector.emit(Resource.Success)
            }
            return
        }
        collector.emit(Resource.Failure(response))
    }

}
