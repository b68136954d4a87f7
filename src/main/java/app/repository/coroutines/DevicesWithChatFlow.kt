/*
 * Streams the logged-in user's communication devices from the DAO into the collector. flowOn moves
 * the DAO work onto the IO dispatcher, and invoke suspends as long as that flow keeps emitting.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import device.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

internal class DevicesWithChatFlow {
    suspend operator fun invoke(collector: FlowCollector<List<Device>>) {
        val deviceDao = ServiceLocator.deviceDao()
        val userId = UserRepository.getLoggedInUserId()
        deviceDao.observeCommunicationDevicesOfUser(userId)
            .flowOn(Dispatchers.IO)
            .collect(collector)
    }
}
