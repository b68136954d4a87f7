/*
 * Forwards each emitted device list to the wrapped collector as a list of the devices' local ids.
 */
package app.repository.coroutines

import device.Device
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(private val collector: FlowCollector<List<Long>>) : FlowCollector<List<Device>> {

    override suspend fun emit(value: List<Device>) {
        collector.emit(value.map { it.localId })
    }

}
