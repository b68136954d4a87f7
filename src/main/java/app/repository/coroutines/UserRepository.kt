package app.repository.coroutines

import app.data.entity.UserEntity
import R.ApiServices
import app.di.ServiceLocator
import app.repository.BaseRepository
import app.util.Resource
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object UserRepository : BaseRepository() {
    var bearerHeader: String = ""
    var bearerHeaderBackup: String = ""

    fun observeUserState() = ServiceLocator.get().userDao().observeLoggedInUser().flowOn(Dispatchers.IO)
    suspend fun fetchUserFromStore(): UserEntity? {
        return ServiceLocator.get().userDao().getLoggedInUser()
    }

    /**
     * Returns -1 when no logged-in user id is stored, so callers get a sentinel instead of null.
     */
    suspend fun getLoggedInUserId() = ServiceLocator.get().userDao().getLoggedInUserId() ?: -1L

    suspend fun getSelectedDevice(): Device {
        return ServiceLocator.get().deviceDao().getDeviceById(getSelectedDeviceId())!!
    }

    suspend fun getSelectedDeviceId() = ServiceLocator.get().userDao().getSelectedDeviceId()

    /**
     * Emits Loading, then exactly one Failure or Success. A thrown call or an unsuccessful
     * response ends the flow before local data or headers change.
     */
    fun logoutCurrentUser() = flow<Resource<Unit>> {
        emit(Resource.Loading)
        val response = try {
            ApiServices.getUserApi().logoutUser()
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if(response.isSuccessful) {
            val user = ServiceLocator.get().userDao().getLoggedInUser()
            if(user != null) {
                val userLoggedOut = user.copy(
                    tokenBackup = null
                )
                ServiceLocator.get().userDao().upsertUser(userLoggedOut)
            }
        } else {
            emit(Resource.Failure(response))
            return@flow
        }
        // Headers are reset only after a successful logout. setBearerHeader("") stores "Bearer "
        // with its trailing space.
        setBearerHeader("")
        setBearerHeaderBackup("")
        emit(Resource.Success)
    }.flowOn(Dispatchers.IO)

    fun setBearerHeader(value: String) {
        bearerHeader = "Bearer $value"
    }
    fun setBearerHeaderBackup(value: String) {
        bearerHeaderBackup = "Bearer $value"
    }

    suspend fun setSelectedDeviceId(deviceId: String) {
        // With no stored user, nothing is written.
        val user = fetchUserFromStore() ?: return
        val userUpdated = user.copy(selectedDeviceId = ServiceLocator.get().deviceDao().getDeviceIdByBackendId(deviceId))
        ServiceLocator.get().userDao().upsertUser(userUpdated)
    }

}
