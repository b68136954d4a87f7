/*
 * Creates the entry held in entryState through the repository on the IO dispatcher and forwards
 * each result to resultFlow.
 */
package app.phonebook.details

import app.repository.coroutines.createEntry
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import resource.Resource

suspend fun PhoneBookDetailsViewModel.addEntry() {
    withContext(Dispatchers.IO) {
        // Calling createEntry inside a flow lets catch turn a thrown exception into an error
        // Resource.
        flow<Resource<*>> { createEntry(entryState.value) }
            .flowOn(
                Dispatchers.IO,
            )
            .catch { e -> emit(ErrorStateFactory.create(e, e)) }
            .collect { resultFlow.emit(it) }
    }
}
