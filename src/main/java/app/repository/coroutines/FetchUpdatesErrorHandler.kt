/*
 * Turns a throwable into an ErrorStateFactory error state, passing it as both arguments, and emits
 * that state to the collector.
 */
package app.repository.coroutines

import resource.Resource
import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.FlowCollector

internal class FetchUpdatesErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>, e: Throwable) {
        collector.emit(ErrorStateFactory.createErrorState(e, e))
    }
}
