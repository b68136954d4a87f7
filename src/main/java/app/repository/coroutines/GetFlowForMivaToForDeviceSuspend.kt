/*
 * Streams the selected device's stored rest times into the given collector, skipping null
 * emissions. The collection keeps suspending for as long as the database flow stays active.
 */
package app.repository.coroutines

import kotlinx.coroutines.flow.filterNotNull
import app.di.ServiceLocator
import app.resttime.RestTimeWithTimeAndDays
import kotlinx.coroutines.flow.FlowCollector

class GetFlowForMivaToForDeviceSuspend {

    suspend operator fun invoke(collector: FlowCollector<List<RestTimeWithTimeAndDays>>) {
        // With no device selected, -1 is observed instead.
        val selectedDeviceId = UserRepository.getSelectedDeviceId() ?: -1L
        ServiceLocator.restTimeDao()
            .observeMivaToForDevice(selectedDeviceId).filterNotNull()
            .collect(ListCollector(collector))
    }

    /**
     * Forwards each list unchanged to the wrapped collector.
     */
    class ListCollector(
        private val collector: FlowCollector<List<RestTimeWithTimeAndDays>>
    ) : FlowCollector<List<RestTimeWithTimeAndDays>> {

        override suspend fun emit(value: List<RestTimeWithTimeAndDays>) {
            collector.emit(value)
        }

    }

}
