/*
 * Turns a registration error into a Resource state through ErrorStateFactory, passing the
 * throwable twice, and emits it once.
 */
package app.repository.coroutines

import resource.Resource
import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.FlowCollector

class RegisterNewDeviceErrorSuspend {

    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>, error: Throwable) {
        collector.emit(ErrorStateFactory.fromThrowable(error, error))
    }

}
