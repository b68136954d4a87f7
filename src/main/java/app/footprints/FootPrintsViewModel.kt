/*
 * Keeps the selected day in selectedDate and drives two flows from it. allLocations reads the
 * stored locations of that day, and loadFootPrints fetches the same day from the server. The
 * fetched locations are stored and then show up in allLocations. Fetch results only change
 * informationText. cancelPlayback stops and clears playbackJob.
 */
package app.footprints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.TrackedLocation
import app.repository.coroutines.LocationRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import resource.Resource
import java.time.LocalDate

/**
 * The foot prints of the selected watch for the selected day (today at first): the stored
 * locations of that day, fetched from the server whenever the day changes, and the playback job.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FootPrintsViewModel : ViewModel() {
    /**
     * Setting null pauses both flows: filterNotNull skips the null, so the last day's list and any
     * running fetch stay as they were.
     */
    val selectedDate = MutableStateFlow<LocalDate?>(LocalDate.now())

    /** The day's stored locations, oldest first, updated as fetched ones are stored. */
    val allLocations: StateFlow<List<TrackedLocation>> = selectedDate.filterNotNull()
        .flatMapLatest { LocationRepository.footPrintsFromDb(it) }
        .map { it.sortedWith(TrackPointComparator()) }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The message of the last failed fetch; empty while nothing failed. */
    val informationText = MutableStateFlow("")

    var fetchJob: Job? = null
    var playbackJob: Job? = null

    /** Fetches the selected day's locations from the server, again each time the day changes. */
    suspend fun loadFootPrints() {
        // collectLatest cancels a running fetch when the day changes, so an older day cannot
        // overwrite informationText. A StateFlow never completes, so this call ends only when its
        // coroutine is cancelled. Loading states leave the text as it is.
        selectedDate.filterNotNull().collectLatest { date ->
            LocationRepository.fetchFootPrints(date)
                .flowOn(Dispatchers.IO)
                .catch { emit(ErrorStateFactory.failure(it, it)) }
                .collect { result ->
                    when (result) {
                        is Resource.Failure -> informationText.value = result.message
                        is Resource.Success<*> -> informationText.value = ""
                        else -> Unit
                    }
                }
        }
    }

    fun cancelPlayback() {
        playbackJob?.cancel()
        playbackJob = null
    }
}
