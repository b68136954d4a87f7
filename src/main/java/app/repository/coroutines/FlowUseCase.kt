/*
 * Lets a use case be collected like any flow, or run into another flow's collector.
 */
package app.repository.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A use case that is a cold Flow: every collection runs [invoke] with the collector.
 */
abstract class FlowUseCase<T> : Flow<T> {
    abstract suspend fun invoke(collector: FlowCollector<T>)

    /**
     * Nothing is cached: each collect calls invoke again.
     */
    override suspend fun collect(collector: FlowCollector<T>) = invoke(collector)

    suspend fun run(collector: FlowCollector<T>) = invoke(collector)
}
