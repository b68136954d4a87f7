package app.bestfriend

import callbacks.ErrorStateFactory
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/**
 * Emitting instead of rethrowing ends the flow with a value, not an exception.
 */
internal class FetchForFriendshipErrorHandler {
    // Replaces a failed flow with an error resource built from the cause
    suspend operator fun <T> FlowCollector<Resource<T>>.invoke(error: Throwable) =
        this.emit(ErrorStateFactory.resolve(error, error))
}
