package app.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activitydb.ActivityWithDevice
import app.repository.coroutines.ActivityFetchFlow
import app.repository.coroutines.FlowForActivities
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The activity feed: the stored events of the user's watches, and the state of fetching the
 * latest ones from the server (fetched when the feed opens).
 */
class ActivityViewModel : ViewModel() {
    val activities: Flow<List<ActivityWithDevice>> = FlowForActivities().flowForActivities()

    val state = MutableStateFlow<Resource<*>>(Resource.Idle)

    init {
        viewModelScope.launch {
            ActivityFetchFlow(null).fetchActivities()
                .flowOn(Dispatchers.IO)
                .catch { emit(ErrorStateFactory.create(it, it)) }
                .collect { state.value = it }
        }
    }
}
