/*
 * Deletes the row whose id is cached in emptyFlow, on the IO dispatcher.
 */
package app.alarm.ui

import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.removeFromDb(viewModel: BaseTimeDetailsViewModel) {
    withContext(Dispatchers.IO) {
        val value = viewModel.emptyFlow.replayCache.firstOrNull()
        // Nothing is deleted when the replay cache is empty.
        if (value != null) {
            ServiceLocator.instance().timeAndDaysDao().deleteById(value.id)
        }
    }
}
