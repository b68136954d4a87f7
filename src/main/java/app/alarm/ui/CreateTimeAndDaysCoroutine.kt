/*
 * Saves the draft schedule cached in the view model, then streams that entry's results, with any
 * error turned into a failure, into the recording flow on the IO dispatcher.
 */
package app.alarm.ui

import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext
import callbacks.ErrorStateFactory

class CreateTimeAndDaysCoroutine(private val viewModel:BaseTimeDetailsViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // With no cached value, or a null one, nothing is inserted or observed.
            val draft = viewModel.emptyFlow.replayCache.firstOrNull() ?: return@withContext

            ServiceLocator.instance().timeAndDaysDao().insertSchedule(draft)

            val service = viewModel.observeEntry(draft.id).catch {
                emit(ErrorStateFactory.toFailure(it,it))
            }
            service.collect {
                viewModel.mutableRecording.emit(it)
            }
        }
    }
}
