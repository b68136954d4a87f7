/*
 * Asks the backend to sync the selected device's phone book and emits Loading, then Success or
 * Failure. Nothing is stored locally.
 */
package app.repository.coroutines

import R.ApiServices
import resource.Resource
import kotlinx.coroutines.flow.flow

fun syncPhoneBook() = flow {
    emit(Resource.Loading)
    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.phoneBookApi.syncPhonebookForWatch(device.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }
    if (response.isSuccessful) {
        emit(Resource.Success)
    } else {
        emit(Resource.Failure(response))
    }
}
