/*
 * Emits one error state, built by ErrorStateFactory from the given throwable, into the caller's
 * collector.
 */
package app.repository.coroutines

import resource.Resource
import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun sendPowerOffErrorFlow(collector: FlowCollector<Resource<Unit>>, error: Throwable) {
    collector.emit(ErrorStateFactory.create(error, error))
}
