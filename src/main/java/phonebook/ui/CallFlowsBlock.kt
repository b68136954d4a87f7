/*
 * Loads phone book entries on the IO dispatcher, and only while the fragment is at least STARTED,
 * then hands each emitted list to EntriesCollector, which sorts it and pushes it into the
 * fragment's adapter. Because collectLatest is used, handling of an older list is cancelled when a
 * newer one arrives.
 */
package phonebook.ui

import comparators.ContactComparator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.repository.coroutines.PhoneBookEntriesFlow
import com.sylerix.watch.ui.devicesettings.phonebook.PhoneBookFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import phonebook.PhoneBookEntry

internal suspend inline fun PhoneBookFragment.collectEntries() {
    // The phone book entries are loaded on the IO dispatcher
    PhoneBookEntriesFlow().asFlow().flowOn(Dispatchers.IO).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest(EntriesCollector(this)::emit)
}

internal class EntriesCollector(private val fragment: PhoneBookFragment) : FlowCollector<List<PhoneBookEntry>> {
        override suspend fun emit(value: List<PhoneBookEntry>) {
            // sortedWith returns a new list, so the list emitted by the flow is left unchanged.
            val items = value.sortedWith(ContactComparator(3))
            fragment.entryAdapter.items = items
            // items is a plain property with no notifying setter, so without this call the list
            // would keep showing the old rows.
            fragment.entryAdapter.notifyDataSetChanged()
        }
    }
