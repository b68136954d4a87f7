/*
 * Turns a failed device update into a failure state for collectors.
 */
package app.ui.handlers

import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

suspend fun FlowCollector<Resource.Failure>.updateDeviceErrorHandler(e: Throwable) {
    emit(ErrorStateFactory.create(e, e))
}
