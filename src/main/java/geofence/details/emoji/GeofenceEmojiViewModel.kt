/*
 * Replays the chosen geofence, so the emoji screen gets it even when it subscribes late.
 */
package geofence.details.emoji

import androidx.lifecycle.ViewModel
import app.di.ServiceLocator
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn

/** The geofence whose emoji is chosen (replayed to the screen). */
class GeofenceEmojiViewModel : ViewModel() {
    val geofence = MutableSharedFlow<GeofenceWithTime>(replay = 1)

    /**
     * Suspends for as long as the row is followed; cancelling the caller's coroutine stops it.
     */
    suspend fun loadGeofence(id: Long) {
        ServiceLocator.getInstance().geofenceDao().observeGeofence(id)
            .flowOn(Dispatchers.IO)
            .collect { geofence.emit(it) }
    }
}
