/*
 * Streams the selected device's locally stored phone book entries, skipping null lists.
 */
package app.repository.coroutines

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import app.di.ServiceLocator
import phonebook.PhoneBookEntry

class PhoneBookEntriesFlow {

    fun asFlow() = flow<List<PhoneBookEntry>> {
        // The id is read once per collection; it is -1 when none is selected.
        val device = UserRepository.getSelectedDeviceId() ?: -1L
        ServiceLocator.phoneBookDao()
                .observeEntriesForDevice(device).filterNotNull()
                .collect {
                    emit(it)
                }
    }
}
