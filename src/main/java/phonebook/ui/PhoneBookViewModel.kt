/*
 * Follows the selected watch and keeps one stream of request states, shared by reloading and
 * saving.
 */
package phonebook.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.DeviceRepository
import device.Device
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * The selected watch's phone book: the watch (its phone-book switch is edited in place), reloading
 * the contacts from the server and saving the switch; request states go to [loadingState].
 */
class PhoneBookViewModel : ViewModel() {
    /**
     * Starts following the watch as soon as the view model is created; the value is null until the
     * first watch arrives.
     */
    val deviceState: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** States of the requests to the server. */
    val resultCollector = MutableSharedFlow<Resource<*>>()
    /**
     * The same flow as resultCollector, not a copy.
     */
    val loadingState get() = resultCollector

    /** A reload can start once the watch is known. */
    val canReload: Boolean
        get() = deviceState.value != null

    suspend fun reloadEntries() = FetchPhonebookBlock(this).run()
}
