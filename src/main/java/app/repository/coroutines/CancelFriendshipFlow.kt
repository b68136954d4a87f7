package app.repository.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun cancelFriendship(): Flow<Resource> = flow {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.getFriendshipApi().deleteFriendship(device.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e)); return@flow
    }

    when {
        response.isSuccessful -> {
            // The server deletion uses the backend id, the local deletion the local id; a failed
            // request keeps the local row.
            database.getDeviceConverter().deleteFriendship(device.localId)
            emit(Resource.Success)
        }
        else -> emit(Resource.Failure(response))
    }
}
