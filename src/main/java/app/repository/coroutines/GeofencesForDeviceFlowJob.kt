/*
 * Streams the geofence lists for the selected device, passing on each list that the DAO's
 * observing flow emits for as long as the collector keeps collecting.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import geofence.GeofenceWithTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

fun geofencesForDeviceFlowJob() : Flow<List<GeofenceWithTime>> {
    return flow {
        // With no selected device the id -1 is used; the id is read once, so a later selection
        // change needs a new collection.
        val deviceId = UserRepository.getSelectedDeviceId() ?: -1L
        ServiceLocator.geofenceDao()
            .observeGeofencesByDevice(deviceId)
            .collect(FlowCollector{
                emit(it)
            })

    }
}
