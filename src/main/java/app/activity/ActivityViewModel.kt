/*
 * Serves the activity feed with day header rows mixed in, and tracks a single fetch of new events.
 * activities reshapes every list that the stored-events flow emits. For example, events at 18:00
 * and 09:00 on one day and 20:00 the day before become header, 18:00, 09:00, header, 20:00,
 * because groupBy keeps the sorted order of first appearance. The fetch starts in init, runs on
 * the IO dispatcher and writes each state into state. Any thrown error is turned into an error
 * state by ErrorStateFactory.
 */
package app.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activitydb.ActivityWithDevice
import app.repository.coroutines.ActivityFetchFlow
import app.repository.coroutines.FlowForActivities
import app.extensions.toInstantZonedDateTime
import callbacks.ErrorStateFactory
import com.sylerix.watch.utils.ActivityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The activity feed: the stored events of the user's watches, and the state of fetching the
 * latest ones from the server (fetched when the feed opens).
 */
class ActivityViewModel : ViewModel() {
    /**
     * Newest first, each day (in its watch's time zone) opened by a header row: the adapter takes
     * a row with an empty message (and a type other than DROPPED) for the header of its day.
     */
    val activities: Flow<List<ActivityWithDevice>> = FlowForActivities().flowForActivities().map { list ->
        list.sortedByDescending { it.entity.time }
            .groupBy { it.entity.time.toInstantZonedDateTime(it.device).toLocalDate() }
            .flatMap { (_, day) ->
                val first = day.first()
                // id -id keeps item ids unique; device id -1 lets the day's first event show its avatar
                listOf(first.copy(entity = first.entity.copy(id = -first.entity.id, deviceId = -1L, message = "",
                    type = ActivityType.LOW_BATTERY))) + day
            }
    }

    /**
     * Stays Idle until the fetch's first state arrives.
     */
    val state = MutableStateFlow<Resource<*>>(Resource.Idle)

    init {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            ActivityFetchFlow(null).fetchActivities()
                .flowOn(Dispatchers.IO)
                .catch { emit(ErrorStateFactory.create(it, it)) }
                .collect { state.value = it }
        }
    }
}
