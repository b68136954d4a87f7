/*
 * One-shot job that pipes a repository fetch into SyleRenViewModel.stateSink.
 */
package syleren.flows

import app.repository.coroutines.SchoolTimeRepository
import callbacks.ErrorStateFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * Fetches the watch's school-way times from the server once the watch is loaded; the request
 * states go to the view model's sink.
 */
class PositioningRefreshJob(private val viewModel: SyleRenViewModel) {
    /**
     * Placed after flowOn, catch turns a failure of the IO-side fetch into one error state;
     * exceptions raised while emitting into the sink are not caught here.
     */
    suspend fun run() {
        SchoolTimeRepository.fetchSchoolTimesForDevice()
            .flowOn(Dispatchers.IO)
            .catch { emit(ErrorStateFactory.create(it, it)) }
            .collect { viewModel.stateSink.emit(it) }
    }
}
