package app.alarm.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.entity.TimeAndDaysEntity
import app.repository.coroutines.DeviceRepository
import common.EditState
import device.Device
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * Base ViewModel for alarm entry detail screens. Subclasses provide the flows and the delete
 * operation for an entry.
 */
abstract class BaseTimeDetailsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /** The entry being edited (replayed to the screen). */
    val emptyFlow = MutableSharedFlow<TimeAndDaysEntity?>(replay = 1)
    /**
     * Follows the selected device's flow inside viewModelScope, so it stops when the ViewModel is
     * cleared.
     */
    val scope: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /** Results of creating and deleting the entry. */
    val mutableRecording = MutableSharedFlow<Resource<*>>()
    val recording = mutableRecording.asSharedFlow()
    /** Results of saving changes to the entry. */
    val mutableError = MutableSharedFlow<Resource<*>>()
    val error = mutableError.asSharedFlow()
    var job: Job? = null
    val editState = MutableStateFlow(EditState.NEW_CREATED)

    // An existing entry that gets edited moves to the "with changes" state
    fun markChanged() {
        // Only EDIT_EXISTING moves on. NEW_CREATED and an already-changed entry keep their state,
        // so calling this again changes nothing.
        if (editState.value == EditState.EDIT_EXISTING) {
            editState.value = EditState.EDIT_EXISTING_W_CHANGES
        }
    }

    /** A weekday or time of the entry was changed on screen. */
    fun onTimeAndDaysChanged() = markChanged()

    /**
     * A missing MAX_DURATION and a stored 0 both give null, so 0 is never used as a real limit.
     */
    val maxDuration = savedStateHandle.get<Long>("MAX_DURATION")?.let { duration ->
        if (duration != 0L) duration else null
    }

    /**
     * Observes details for a specific alarm entry with the given ID.
     *
     * @param id The ID of the alarm entry to observe details for.
     * @return The Flow of the Resource wrapping the alarm entry details.
     */
    abstract fun observeEntry(id: Long): Flow<Resource<*>>

    /**
     * Observes details of alarm entries for the given ID.
     *
     * @param id The ID to observe details for.
     * @return The Flow of the Resource wrapping the alarm entry details.
     */
    abstract fun observeEntries(id: Long): Flow<Resource<*>>

    abstract fun observeChanges(id: Long): Flow<Resource<*>>

    /** Stores the entity (alarm, rest time ...) that the newly stored time entry [id] belongs to. */
    abstract suspend fun createRelatedEntity(id: Long)
}
