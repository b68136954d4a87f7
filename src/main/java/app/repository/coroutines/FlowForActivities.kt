/*
 * Watches activities for the user's devices. Each new device list switches to a DAO query over
 * those devices' local ids, and flatMapLatest cancels the previous query.
 */
package app.repository.coroutines

import app.activitydb.ActivityWithDevice
import app.di.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest

class FlowForActivities {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun flowForActivities(): Flow<List<ActivityWithDevice>> =
        DeviceRepository.flowForDevicesForUser().flatMapLatest {
            ServiceLocator.activityDao().observeActivitiesByDevices(it.map { device -> device.localId })
        }

}
