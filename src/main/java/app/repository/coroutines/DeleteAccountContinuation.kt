/*
 * Deletes the user's account on the server as a Loading-then-result flow. It clears local login
 * data only after the server succeeds.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import kotlinx.coroutines.flow.flow

fun deleteAccount() = flow<Resource<Unit>> {
    emit(Resource.Loading)
    val response = try {
        ApiServices.userApi.deleteUser()
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }
    if (response.isSuccessful) {
        // A failed server call skips this step, so the local session stays intact.
        ServiceLocator.userDao().clearLoggedInUsers()
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(response))
    }
}
