/*
 * Counts up from startValue and reports each index to the callback on the main dispatcher, first
 * after 100 ms and then every 800 ms, until the calling coroutine is cancelled.
 */
package app.footprints

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class TogglePlayJob(
    private val startValue: Int,
    private val callback: (Int) -> Unit
) {
    suspend fun CoroutineScope.play() {
        var itemIndex = startValue
        delay(100)
        // Index auf dem Main-Thread melden und alle 800 ms weiterschalten
        while (isActive) {
            withContext(Dispatchers.Main) {
                callback.invoke(itemIndex)
            }
            // No upper limit applies: startValue 3 gives 3, 4, 5 at about 0.1 s, 0.9 s and 1.7 s.
            itemIndex++
            delay(800)
        }
    }
}
