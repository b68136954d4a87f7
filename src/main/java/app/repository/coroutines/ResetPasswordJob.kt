/*
 * Asks the backend to set a new password for the given email, emitting Loading and then a single
 * Success or Failure.
 */
package app.repository.coroutines

import R.ApiServices
import resource.Resource
import com.sylerix.watch.data.network.model.user.ResetPasswordRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun resetPasswordJob(email: String, newPassword: String) : Flow<Resource<Unit>> {
    return flow {
        emit(Resource.Loading)

        // Exceptions from the call become a Failure holding the exception and stop the flow before
        // the status is checked.
        val apiResponse = try {
            ApiServices.userApi.resetPassword(ResetPasswordRequest(email, newPassword))

        } catch (exception: Exception) {
            emit(Resource.Failure(exception))
            return@flow
        }

        // An unsuccessful HTTP status is reported as a Failure wrapping the response.
        if(apiResponse.isSuccessful) {
            emit(Resource.Success)
        } else {
            emit(Resource.Failure(apiResponse))
        }

    }
}
