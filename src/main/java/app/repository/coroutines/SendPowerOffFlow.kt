/*
 * Asks the backend to power off the selected device, emitting Loading and then Success or Failure
 * from the HTTP result; no local data changes.
 */
package app.repository.coroutines

import resource.Resource
import R.ApiServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun sendPowerOffFlow(): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val selectedDevice = UserRepository.getSelectedDevice()
    val sendPowerOffCall = ApiServices.deviceApi.sendPowerOffCommand(selectedDevice.backendId)

    when (sendPowerOffCall.isSuccessful) {
        true -> emit(Resource.Success)
        false -> emit(Resource.Failure(sendPowerOffCall))
    }
}
