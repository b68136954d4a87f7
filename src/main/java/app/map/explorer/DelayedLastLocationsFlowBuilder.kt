/*
 * For each entry in the delay array a concurrent child waits that many seconds, then forwards
 * every non-null last location fetched, so one flow merges all staggered fetches.
 */
package app.map.explorer

import app.repository.coroutines.FetchLastLocation
import app.location.TrackedLocation
import device.Device
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class DelayedLastLocationsFlowBuilder(private val delays: LongArray, private val device: Device) {
    fun flow(): Flow<TrackedLocation> = channelFlow {
        delays.forEach { delaySeconds ->
            launch {
                // Seconds become milliseconds, for example 30 becomes 30000.
                delay(delaySeconds * 1000)

                FetchLastLocation(device).filterNotNull().collect { send(it) }
            }
        }
    }
}
