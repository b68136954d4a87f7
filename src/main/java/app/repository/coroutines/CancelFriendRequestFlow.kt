package app.repository.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun cancelFriendRequest(): Flow<Resource> = flow {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()

    val response = try {
        ApiServices.getFriendshipApi().cancelFriendRequest(device.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            // The local friendship is removed only after the server confirms; on failure it stays.
            database.getDeviceConverter().deleteFriendship(device.localId)
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
