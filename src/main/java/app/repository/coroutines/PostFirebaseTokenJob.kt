/*
 * Sends a push-messaging token to the backend and reports progress as a Resource flow: Loading
 * first, then exactly one Success or Failure.
 */
package app.repository.coroutines

import R.ApiServices
import resource.Resource
import com.sylerix.watch.data.network.model.user.FirebaseTokenRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun postFirebaseTokenJob(token: String) : Flow<Resource<Unit>> {
    return flow {
        emit(Resource.Loading)

        // A thrown exception, such as a network error, becomes a Failure carrying the exception
        // and ends the flow early.
        val apiResponse = try {
            ApiServices.userApi.postFirebaseToken(
                FirebaseTokenRequest(
                    token
                )
            )
        } catch (exception: Exception) {
            emit(Resource.Failure(exception))
            return@flow
        }

        // A completed call with a non-success HTTP status yields a Failure holding the whole
        // response.
        if(apiResponse.isSuccessful) {
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(apiResponse))
        }
    }
}
