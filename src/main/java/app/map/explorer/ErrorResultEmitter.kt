/*
 * Emits into a Resource flow the error state that ErrorStateFactory builds from a throwable.
 */
package app.map.explorer

import callbacks.ErrorStateFactory
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<Resource<T>>.emitError(error: Throwable) {
    emit(ErrorStateFactory.create(error, error))
}
