/*
 * Holds the edited contact as a mutable state with a read-only view, plus two shared result flows,
 * each reachable under a second name.
 */
package app.phonebook.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import device.Device
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import phonebook.PhoneBookEntry
import resource.Resource

/**
 * One contact of the selected watch's phone book: the entry being edited (a blank one for a new
 * contact), the watch, and the results of adding / deleting it ([resultFlow]) and of saving
 * changes ([updateResultFlow]).
 */
class PhoneBookDetailsViewModel : ViewModel() {
    /**
     * Starts as a PhoneBookEntry built from its defaults.
     */
    val entryState = MutableStateFlow(PhoneBookEntry())
    val entry: StateFlow<PhoneBookEntry> get() = entryState

    val device: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * No replay: a result emitted while nobody collects is lost, so collection must start before
     * the request does.
     */
    val resultFlow = MutableSharedFlow<Resource<*>>()
    /**
     * Returns resultFlow itself.
     */
    val navigationResult get() = resultFlow

    val updateResultFlow = MutableSharedFlow<Resource<*>>()
    /**
     * An alias of updateResultFlow.
     */
    val saveResult get() = updateResultFlow
}
