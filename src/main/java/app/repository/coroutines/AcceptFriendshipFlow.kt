/*
 * Accepts the selected device's friendship on the backend and, on success, saves the returned
 * friendship locally under the device's local id. Collectors get Loading, then one Success or
 * Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import app.friendship.FriendshipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun acceptFriendship(): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.friendshipApi.acceptFriendship(device.backendId)
    } catch (e: Exception) {
        // Only the API call is guarded, so errors from the device lookup or the DAO save reach the
        // collector as exceptions.
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            // A successful response without a body ends the flow without a result
            val friendship = response.body() ?: return@flow
            ServiceLocator.friendshipDao().saveFriendship(
                FriendshipEntity(
                    deviceId = device.localId,
                    friendResponse = friendship
                )
            )
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
