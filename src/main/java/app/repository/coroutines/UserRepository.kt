/*
 * Manages the signed-in user: login, logout, the stored user row, the selected device and the
 * bearer tokens. Tokens are read and written only through TokenStore, while user and device data
 * come from DAOs obtained from ServiceLocator. logUserIn and logoutCurrentUser are cold flows that
 * emit Loading and then Success or Failure. Each writes the tokens and the user row in a fixed
 * order, noted at their steps. GeofenceRepository relies on getSelectedDevice to pick the device
 * it syncs.
 */
package app.repository.coroutines

import app.data.entity.ShopNewsEntity
import app.data.entity.UserEntity
import R.ApiServices
import app.di.ServiceLocator
import app.repository.BaseRepository
import app.utils.BiometricSettings
import auth.TokenStore
import resource.Resource
import com.sylerix.watch.data.network.model.user.LoginRequest
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object UserRepository : BaseRepository() {
    // The bearer headers live in TokenStore, the one store the request interceptor reads.
    val bearerHeader: String
        get() = TokenStore.bearerHeader
    val bearerHeaderBackup: String
        get() = TokenStore.bearerHeaderBackup

    /** This object; callers reach [scope] through it. */
    val shared: UserRepository
        get() = this

    /**
     * The DAO's observing flow runs upstream on Dispatchers.IO.
     */
    fun observeUserState() = ServiceLocator.userDao().observeLoggedInUser().flowOn(Dispatchers.IO)
    suspend fun fetchUserFromStore(): UserEntity? {
        return ServiceLocator.userDao().getLoggedInUser()
    }

    suspend fun getCurrentUser(): UserEntity? = fetchUserFromStore()

    /**
     * -1L stands for no logged-in user.
     */
    suspend fun getLoggedInUserId() = ServiceLocator.userDao().getLoggedInUserId() ?: -1L

    /**
     * A missing selection is looked up as -1L. If no device matches, the !! throws a
     * NullPointerException.
     */
    suspend fun getSelectedDevice(): Device {
        return ServiceLocator.deviceDao().getDeviceById(getSelectedDeviceId() ?: -1L)!!
    }

    suspend fun getSelectedDeviceId() = ServiceLocator.userDao().getSelectedDeviceId()

    /**
     * On an exception or a non-success response it emits Failure and leaves the tokens untouched.
     * Otherwise it marks the stored user logged out with an empty refresh token, clears both
     * bearer headers and emits Success.
     */
    fun logoutCurrentUser() = flow<Resource<Unit>> {
        emit(Resource.Loading)
        val response = try {
            ApiServices.userApi.logoutUser()
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if(response.isSuccessful) {
            val user = ServiceLocator.userDao().getLoggedInUser()
            // With no stored user, the headers are still cleared and Success is still emitted.
            if(user != null) {
                // Not logged in any more, so the next start shows the login screen.
                val userLoggedOut = user.copy(
                    loggedIn = false,
                    refreshToken = ""
                )
                ServiceLocator.userDao().upsertUser(userLoggedOut, keepLoginFlags = true)
            }
        } else {
            emit(Resource.Failure(response))
            return@flow
        }
        setBearerHeader("")
        setBearerHeaderBackup("")
        emit(Resource.Success)
    }.flowOn(Dispatchers.IO)

    /** Runs [logoutCurrentUser] to its end. */
    suspend fun logout() = logoutCurrentUser().collect()

    fun setBearerHeader(value: String) {
        TokenStore.setBearerHeader(value)
    }
    fun setBearerHeaderBackup(value: String) {
        TokenStore.setBearerHeaderBackup(value)
    }

    /**
     * The backend id is turned into a local id through deviceDao before it is saved. With no
     * stored user, nothing changes.
     */
    suspend fun setSelectedDeviceId(deviceId: String) {
        val user = fetchUserFromStore() ?: return
        val userUpdated = user.copy(selectedDeviceId = ServiceLocator.deviceDao().getDeviceIdByBackendId(deviceId))
        ServiceLocator.userDao().upsertUser(userUpdated)
    }

    /** Selects the device by its local id (null clears the selection). */
    suspend fun setSelectedDeviceId(localId: Long?) = setSelectedDeviceIdJob(localId)

    /**
     * Emits Loading and then Success or Failure. The exception is a null login body, where the
     * flow completes after Loading alone.
     */
    fun logUserIn(username: String, password: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)
        val loginResponse = try {
            ApiServices.userApi.fireLogin(LoginRequest(
                username, password
            ))
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }

        if (!loginResponse.isSuccessful) {
            emit(Resource.Failure(loginResponse))
            return@flow
        }

        val body = loginResponse.body() ?: return@flow

        // The tokens are stored before the user request, so they stay set even if that request
        // fails.
        setBearerHeader(body.accessToken)
        setBearerHeaderBackup(body.refreshToken)

        // Shop news are optional, so any failure while fetching or storing them is ignored
        try {
            val shopNewsResponse = ApiServices.shopNewsApi.getAllShopNews()
            if (shopNewsResponse.isSuccessful) {
                val shopNews = shopNewsResponse.body()
                if (shopNews != null) {
                    val pointOfInterests =
                        shopNews.mapTo(ArrayList()) { shopNewsResponse -> ShopNewsEntity(shopNewsResponse) }
                    ServiceLocator.shopNewsDao()
                        .insertAll(pointOfInterests)
                }
            }
        } catch (e: Exception) {
        }

        // An exception or non-success response here emits Failure after the tokens and shop news
        // have already been saved.
        val userResponse = try {
            ApiServices.userApi.getCurrentUser()
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }

        if (userResponse.isSuccessful) {
            val user = userResponse.body()
            user?.let {
                val oldId = BiometricSettings.getUserId()
                val newId = it.id
                // The server's user id goes into BiometricSettings before the user row is written.
                BiometricSettings.setUserId(newId)

                // The row is built from the server user, the literal true and the refresh token
                // from the login body.
                ServiceLocator.userDao()
                    .upsertUser(UserEntity(
                        it.id,
                        it.gender,
                        it.email,
                        it.loginNotificationType,
                        true,
                        body.refreshToken,
                        it.mailDeviceLanguage
                    ), keepLoginFlags = true)
            }
        } else {
            emit(Resource.Failure(userResponse))
            return@flow
        }
        emit(Resource.Success)
    }

    fun postFirebaseToken(token: String) = postFirebaseTokenJob(token)

    fun changePassword(oldPassword: String, newPassword: String) =
        app.repository.coroutines.changePassword(oldPassword, newPassword)

    fun updateUser(user: UserEntity) = UpdateUser(user)
}
