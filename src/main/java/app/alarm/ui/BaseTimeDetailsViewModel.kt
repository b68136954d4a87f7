package app.alarm.ui

import B5.p0_2
import H3.v_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Resource
import app.repository.coroutines.DetailPlaceholder
import app.repository.coroutines.DeviceRepository
import app.utils.EditState
import m5.D0_2
import p5.L_2
import p5.S
import p5.V_2
import p5.a0_2
import p5.e

/**
 * Base ViewModel for alarm entry detail screens. Subclasses provide the flows and the delete
 * operation for an entry.
 */
abstract class BaseTimeDetailsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val emptyFlow = S.a<Resource>()
    /**
     * Follows the selected device's flow inside viewModelScope, so it stops when the ViewModel is
     * cleared.
     */
    val scope =
        p0_2.B(DeviceRepository.flowForSelectedDevice(), viewModelScope, V_2.a_2.a(), null)
    val mutableRecording = S.a<ValueAddedOptionModel?>()
    val recording = L_2(mutableRecording)
    val mutableError = S.a<ErrorModel>()
    val error = L_2(mutableError)
    var job: D0_2? = null
    val editState = a0_2.a(EditState.NEW_CREATED)

    // An existing entry that gets edited moves to the "with changes" state
    fun markChanged() {
        // Only EDIT_EXISTING moves on. NEW_CREATED and an already-changed entry keep their state,
        // so calling this again changes nothing.
        if (v_2.A(editState.a()) == EditState.EDIT_EXISTING) {
            editState.setValue(EditState.EDIT_EXISTING_W_CHANGES)
        }
    }

    val placeholder = DetailPlaceholder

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
    abstract fun observeEntry(id: Long): e<Resource>

    /**
     * Observes details of alarm entries for the given ID.
     *
     * @param id The ID to observe details for.
     * @return The Flow of the Resource wrapping the alarm entry details.
     */
    abstract fun observeEntries(id: Long): e<Resource>

    abstract fun observeChanges(id: Long): e<Resource>

    abstract suspend fun deleteEntry(id: Long)
}
