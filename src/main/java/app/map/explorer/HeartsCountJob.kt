/*
 * Saves a new hearts count on the IO dispatcher, but only while the map fragment is started or
 * resumed; otherwise it returns without saving.
 */
package app.map.explorer

import androidx.lifecycle.Lifecycle
import com.sylerix.watch.ui.map.MapFragment
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapFragment.handleNewHeartsCount(head: Device, count: Int) {
    if (lifecycle.currentState < Lifecycle.State.STARTED) return

    withContext(Dispatchers.IO) {
        collectHeartsCount(head, count)
    }
}
