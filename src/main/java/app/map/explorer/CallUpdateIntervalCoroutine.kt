/*
 * Repeats every intervalMillis on the IO dispatcher until the coroutine is cancelled, launching a
 * FetchUpdatesAction in viewModelScope in each round.
 */
package app.map.explorer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource

/** Runs the periodic refresh loop on the IO dispatcher until cancelled. */
internal suspend fun MapViewModel.CallUpdateIntervalCoroutine() {
    withContext(Dispatchers.IO) {
        while (isActive) {
            // A round is skipped when the last replayed state is Loading, and an empty replay
            // cache counts as not loading.
            if (state.replayCache.lastOrNull() != Resource.Loading) {
                viewModelScope.launch {
                    FetchUpdatesAction(this@CallUpdateIntervalCoroutine)()
                }
            }
            delay(intervalMillis)
        }
    }
}
