/*
 * Passes every Resource it receives straight into the view model's stateSink, unchanged.
 */
package syleren.flows

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class DeviceUpdateStateForwarder(private val viewModel: SyleRenViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        viewModel.stateSink.emit(value)
    }
}
