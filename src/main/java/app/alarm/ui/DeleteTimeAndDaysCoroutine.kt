/*
 * Observes entries for the id cached in emptyFlow on the IO dispatcher and forwards each resulting
 * state to mutableRecording.
 */
package app.alarm.ui

import callbacks.ErrorStateFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.deleteTimeAndDays(viewModel: BaseTimeDetailsViewModel) {
    withContext(Dispatchers.IO) {
        // Only the replay cache is read, so this never waits for a new value, and an empty cache
        // yields null.
        val value = viewModel.emptyFlow.replayCache.firstOrNull()
        // -1 is used as the id when nothing is selected
        viewModel.observeEntries(value?.id ?: -1L)
            .catch { exception -> emit(ErrorStateFactory.toErrorState(exception, exception)) }
            .collect { state ->
                viewModel.mutableRecording.emit(state)
            }
    }
}
