package app.repository.coroutines

import app.activitydb.ActivityWithDevice
import app.di.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FlowForActivities {
    fun flowForActivities(): Flow<List<ActivityWithDevice>> =
        flow { DeviceRepository.flowForDevicesForUser().collect{
            ServiceLocator.activityDao().observeActivitiesByDevices(it.map { device -> device.localId }).collect { value ->
                emit(value)
            }
        } }

}
