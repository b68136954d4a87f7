/*
 * Deletes a phone book entry on the backend, then locally, and renumbers the selected device's
 * remaining entries; any exception or unsuccessful response ends with Failure first.
 */
package app.repository.coroutines

import resource.Resource
import R.ApiServices
import app.di.ServiceLocator
import kotlinx.coroutines.flow.flow
import phonebook.PhoneBookEntry

class DeletePhoneBookEntryFlow(
    val entry: PhoneBookEntry
) {
    fun asFlow() = flow {
        emit(Resource.Loading)

        // The device is read before the network call; its local id picks the rows to renumber.
        val device = UserRepository.getSelectedDevice()

        var response = try {
            ApiServices.phoneBookApi.deletePhoneBookEntry(entry.backendId)
        } catch (ex: Exception) {
            emit(Resource.Failure(ex))
            return@flow
        }

        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        ServiceLocator.phoneBookDao().deleteEntry(entry)
        // Re-number the remaining entries so their positions stay contiguous
        ServiceLocator.phoneBookDao().getEntriesForDevice(device.localId).forEachIndexed { i, e ->
            e.position = i
            // Position i follows the DAO's list order, so three remaining entries become 0, 1, 2.
            ServiceLocator.phoneBookDao().updateEntry(e)
        }

        emit(Resource.Success)
    }
}
