/*
 * Keeps entryState in step with the database row for entryId, and uses an empty PhoneBookEntry
 * while no row exists.
 */
package app.phonebook.details

import app.di.ServiceLocator
import phonebook.PhoneBookEntry

suspend fun PhoneBookDetailsViewModel.getEntryFromDb(entryId: Long) {
    ServiceLocator
        .getDatabase()
        .phoneBookDao()
        .observeEntry(entryId)
        .collect { entryState.value = it ?: PhoneBookEntry() }
}
