/*
 * Clears a device's alarms on the backend, then its local alarm rows, emitting Loading and then
 * one Failure or Success.
 */
package app.repository.coroutines

import resource.Resource
import R.ApiServices
import app.di.ServiceLocator
import device.Device
import kotlinx.coroutines.flow.flow

class DeleteAllAlarmsFlow(private val device: Device) {

    fun asFlow() = flow {
        emit(Resource.Loading)

        val response = try {
            ApiServices.alarmApi.deleteAllAlarms(device.backendId)
        } catch (ex: Exception) {
            emit(Resource.Failure(ex))
            return@flow
        }

        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        // This uses the local id, while the server call used the backend id.
        ServiceLocator.alarmDao().deleteAlarmsForDevice(device.localId)
        emit(Resource.Success)
    }
}
