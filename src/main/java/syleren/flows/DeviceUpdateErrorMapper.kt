/*
 * Turns a caught throwable into a Resource error value emitted downstream instead of an exception.
 */
package syleren.flows

import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class DeviceUpdateErrorMapper {

    suspend fun <T> FlowCollector<Resource<T>>.map(throwable: Throwable) {
        val error = ErrorStateFactory.create(throwable, throwable)
        emit(error)
    }
}
