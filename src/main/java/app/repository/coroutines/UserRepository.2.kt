package app.repository.coroutines

import app.data.entity.LinkData
import app.data.entity.UserEntity
import app.di.ServiceLocator
import app.utils.BiometricSettings
import app.utils.Resource
import R.ApiServices
import com.sylerix.watch.data.network.model.user.LoginRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object UserRepository {

	fun logUserIn(username: String, password: String): Flow<Resource<Unit>> = flow {
		emit(Resource.Loading)
		val loginResponse = try {
			ApiServices.getUserApi().fireLogin(LoginRequest(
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

		// A successful login with no body ends the flow after Loading, emitting neither Success
		// nor Failure.
		val body = loginResponse.body() ?: return@flow

		// Both tokens are stored before the shop-news and current-user requests below are made.
		setBearerHeader(body.accessToken)
		setBearerHeaderBackup(body.refreshToken)

		// Shop news are optional, so any failure while fetching or storing them is ignored
		try {
			val shopNewsResponse = ApiServices.shopNewsApiService.getAllShopNews()
			if (shopNewsResponse.isSuccessful) {
				val shopNews = shopNewsResponse.body()
				if (shopNews != null) {
					val pointOfInterests =
						shopNews.map { shopNewsResponse -> LinkData(shopNewsResponse) }
					ServiceLocator.getInstance().geofenceConverter()
						.saveShopNews(pointOfInterests)
				}
			}
		} catch (e: Exception) {
		}

		// Unlike shop news, a failure here ends the flow with Failure even though both tokens are
		// already stored.
		val userResponse = try {
			ApiServices.getUserApi().getCurrentUser()
		} catch (e: Exception) {
			emit(Resource.Failure(e))
			return@flow
		}

		if (userResponse.isSuccessful) {
			val user = userResponse.body()
			// A successful response with a null body still reaches Success without writing the
			// user.
			user?.let {
				val oldId = BiometricSettings.getUserId()
				val newId = it.id
				BiometricSettings.setUserId(newId)

				ServiceLocator.getInstance().userDao()
					.upsertUser(UserEntity(
						it.id,
						it.gender,
						it.email,
						it.loginNotificationType,
						true,
						body.refreshToken,
						it.mailDeviceLanguage
					))
			}
		} else {
			emit(Resource.Failure(userResponse))
			return@flow
		}
		emit(Resource.Success)
	}

}
