/*
 * Deletes the entry held in entryState through DeletePhoneBookEntryFlow on the IO dispatcher and
 * sends each result to resultFlow.
 */
package app.phonebook.details

import app.repository.coroutines.DeletePhoneBookEntryFlow
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

suspend fun PhoneBookDetailsViewModel.deleteEntry() {
    withContext(Dispatchers.IO) {
        DeletePhoneBookEntryFlow(entryState.value).asFlow()
            .flowOn(
                Dispatchers.IO,
            )
            .catch {
                    // An exception from the delete flow becomes an error state from
                    // ErrorStateFactory, so collection completes without throwing.
                    e ->
                emit(
                    ErrorStateFactory.create(e, e),
                )
            }
            .collect { resultFlow.emit(it) }
    }
}
