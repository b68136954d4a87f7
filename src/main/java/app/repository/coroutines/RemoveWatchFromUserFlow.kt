/*
 * Unlinks the selected watch on the backend, then deletes its local row, emitting Loading and then
 * Failure or Success.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun removeWatchFromUserFlow(): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val selectedWatch = UserRepository.getSelectedDevice()
    val removeWatchNetworkCall = ApiServices.deviceApi.removeDevice(selectedWatch.backendId)
    // On a failed response the local device row is left untouched.
    if (!removeWatchNetworkCall.isSuccessful) {
        emit(Resource.Failure(removeWatchNetworkCall))
        return@flow
    }

    ServiceLocator.deviceDao().deleteDevice(selectedWatch.localId)
    emit(Resource.Success)
}
