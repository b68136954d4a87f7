/*
 * Deletes the selected device's friendship on the backend and, once the server confirms, removes
 * the matching local row by the device's local id; collectors see Loading, then Success or
 * Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun cancelFriendship(): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.friendshipApi.deleteFriendship(device.backendId)
    } catch (e: Exception) {
        // The flow ends after this Failure, so no local delete happens when the call throws.
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            ServiceLocator.friendshipDao().deleteByDeviceId(device.localId)
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
