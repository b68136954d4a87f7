/*
 * Downloads the selected device's phone book and replaces its local entries, emitting Loading,
 * then Failure or Success.
 */
package app.repository.coroutines

import resource.Resource
import R.ApiServices
import app.di.ServiceLocator
import kotlinx.coroutines.flow.flow
import phonebook.PhoneBookEntry

class FetchPhoneBookFlow {
    fun asFlow() = flow {
        emit(Resource.Loading)
        val device = UserRepository.getSelectedDevice()

        var response = try {
            ApiServices.phoneBookApi.getPhonebook(device.backendId)
        } catch (ex: Exception) {
            emit(Resource.Failure(ex))
            return@flow
        }

        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        // With no selected id, -1 is used as the replacement key.
        val deviceId = UserRepository.getSelectedDeviceId() ?: -1L
        // A null body leaves local entries untouched, yet Success is still emitted.
        val entries = response.body()?.mapTo(ArrayList()) { PhoneBookEntry(device.localId, it) }
        entries?.let { ServiceLocator.phoneBookDao().replaceEntriesForDevice(deviceId, it) }
        emit(Resource.Success)
    }
}
