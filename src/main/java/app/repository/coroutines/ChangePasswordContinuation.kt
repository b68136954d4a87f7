/*
 * Runs a password change as a cold flow that emits Loading and then either Success or Failure. A
 * thrown exception and an unsuccessful response both become Failure.
 */
package app.repository.coroutines

import R.ApiServices
import resource.Resource
import com.sylerix.watch.data.network.model.user.ChangePasswordRequest
import kotlinx.coroutines.flow.flow

fun changePassword(oldPassword: String, newPassword: String) = flow<Resource<Unit>> {
    emit(Resource.Loading)
    val response = try {
        ApiServices.userApi.changePassword(
            ChangePasswordRequest(oldPassword, newPassword)
        )
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        // Ends the flow here, so nothing is emitted after the Failure.
        return@flow
    }

    if (response.isSuccessful) {
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(response))
    }
}
