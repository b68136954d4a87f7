/*
 * Writes each entry the view model emits into the name and phone fields while the fragment's
 * lifecycle is at least CREATED, taking the fragment's text watchers off around each write.
 */
package app.phonebook.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CallListenersCollector(fragment: PhoneBookDetailsFragment) {
    fragment.viewModel.entry.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        .collectLatest { entry ->
            // Detach the watchers so setting the text programmatically doesn't trigger them
            fragment.binding.nameEdit.removeTextChangedListener(fragment.nameWatcher)
            fragment.binding.nameEdit.setText(entry.name)
            fragment.binding.nameEdit.addTextChangedListener(fragment.nameWatcher)
            fragment.binding.phoneEdit.removeTextChangedListener(fragment.phoneWatcher)
            // The phone watcher stays detached for the whole setFullNumber call, so any text the
            // picker puts into phoneEdit doesn't reach phoneWatcher.
            fragment.binding.countryPicker.setFullNumber(entry.phone)
            fragment.binding.phoneEdit.addTextChangedListener(fragment.phoneWatcher)
        }
}
