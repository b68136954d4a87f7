package app.repository.coroutines

import app.common.Resource
import R.ApiServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun sendPowerOffFlow(): Flow<Resource> = flow {
    emit(Resource.Loading)

    val selectedDevice = UserRepository.getSelectedDevice()
    val sendPowerOffCall = ApiServices.getDeviceApi().sendPowerOffCommand(selectedDevice.backendId)

    // Any unsuccessful response becomes Failure holding the response. Success carries no payload.
    when (sendPowerOffCall.isSuccessful) {
        true -> emit(Resource.Success)
        false -> emit(Resource.Failure(sendPowerOffCall))
    }
}
