/*
 * Cancels the selected device's friend request on the backend, then deletes any local friendship
 * row for that device so local state follows the server.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun cancelFriendRequest(): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()

    val response = try {
        ApiServices.friendshipApi.cancelFriendRequest(device.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            // The delete runs only after a successful response, so the local row stays intact when
            // the backend refuses.
            ServiceLocator.friendshipDao().deleteByDeviceId(device.localId)
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
