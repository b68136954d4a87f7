/*
 * Saves the entity cached in emptyFlow, then observes changes for its id and forwards each state
 * to mutableError, including errors that ErrorStateFactory turns into states.
 */
package app.alarm.ui

import callbacks.ErrorStateFactory
import app.di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.updateTimeAndDays(viewModel: BaseTimeDetailsViewModel) {
    withContext(Dispatchers.IO) {
        // Returns without saving or observing when the replay cache is empty.
        val value = viewModel.emptyFlow.replayCache.firstOrNull() ?: return@withContext

        ServiceLocator.instance().timeAndDaysDao().insertSchedule(value)
        // Collection suspends this call until the observed flow completes.
        viewModel.observeChanges(value.id)
            .catch { exception -> emit(ErrorStateFactory.toErrorState(exception, exception)) }
            .collect { state ->
                viewModel.mutableError.emit(state)
            }
    }
}
