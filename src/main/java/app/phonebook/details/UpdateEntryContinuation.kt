/*
 * Updates the entry held in entryState through the repository on the IO dispatcher, passing
 * isDefault along; results go to updateResultFlow, not resultFlow.
 */
package app.phonebook.details

import app.repository.coroutines.updatePhoneBookEntry
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

suspend fun PhoneBookDetailsViewModel.updateEntry(isDefault: Boolean) {
    withContext(Dispatchers.IO) {
        // A failure is emitted as an error state from ErrorStateFactory instead of propagating to
        // the caller.
        updatePhoneBookEntry(entryState.value, isDefault)
            .flowOn(
                Dispatchers.IO,
            )
            .catch { e -> emit(ErrorStateFactory.create(e, e)) }
            .collect { updateResultFlow.emit(it) }
    }
}
