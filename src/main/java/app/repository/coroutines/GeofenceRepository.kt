/*
 * Keeps the local geofence and schedule tables in step with app edits and with the server, using
 * DAOs obtained from ServiceLocator. Local edits write any schedule row first and then point the
 * geofence's timeId at it. fetchGeofencesForDevice downloads the selected device's list, clears
 * that device's local schedules, drops geofences the server no longer lists and then rewrites each
 * server entry with a fresh schedule. Results come back as Flow values: a row id, or Loading
 * followed by Success or Failure.
 */
package app.repository.coroutines

import app.data.entity.TimeAndDaysEntity
import app.di.ServiceLocator
import app.repository.BaseRepository
import R.ApiServices
import geofence.Geofence
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

object GeofenceRepository : BaseRepository() {

    /**
     * Emits exactly one value: -1L for null input, otherwise the id returned by upsertGeofence.
     * flowOn moves the DAO work to Dispatchers.IO.
     */
    fun updateGeofenceInDb(geofence: GeofenceWithTime?): Flow<Long> = flow {
        if(geofence == null) {
            emit(-1L)
            return@flow
        }
        // With no schedule, timeId becomes null, so the stored geofence loses any earlier link.
        val timeId = geofence.time?.let { time->
            ServiceLocator.timeAndDaysDao().insertSchedule(time)
        }
        geofence.geofence.timeId = timeId
        val geofenceId = ServiceLocator.geofenceDao().upsertGeofence(geofence.geofence)
        emit(geofenceId)
    }.flowOn(Dispatchers.IO)

    suspend fun deleteGeofenceFromDb(geofence: GeofenceWithTime?) {
        if(geofence == null) return
        // The schedule row is deleted before the geofence row that refers to it.
        geofence.time?.let {
            ServiceLocator.timeAndDaysDao().deleteById(it.id)
        }
        ServiceLocator.geofenceDao().deleteGeofence(geofence.geofence)
    }

    suspend fun upsertTimeForGeofence(geofenceId: Long, timeId: Long) {
        // An unknown geofence id returns without writing anything.
        val fence = ServiceLocator.geofenceDao().getGeofenceById(geofenceId) ?: return
        fence.timeId = timeId
        ServiceLocator.geofenceDao().upsertGeofence(fence)
    }

    /**
     * There is no flowOn here, so the DAO calls run in the collector's context. getSelectedDevice
     * is called outside any try, so if no device is selected its exception ends the flow instead
     * of emitting Failure.
     */
    fun fetchGeofencesForDevice(): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading)
        val selectedDevice = UserRepository.getSelectedDevice()

        val response = try {
            ApiServices.geofenceApi.getGeofences(selectedDevice.backendId)
        } catch (e: Exception) {
            emit(Resource.Failure(e))
            return@flow
        }
        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }

        // A null body counts as an empty server list, so the loop below deletes every local
        // geofence of the device.
        val geofencesFromServer = response.body() ?: listOf()

        val geofenceWithTimesInDatabase = ServiceLocator.geofenceDao().getGeofencesByDevice(
            selectedDevice.localId
        )

        // Every local schedule of the device is deleted, including those of geofences the server
        // still lists. A geofence with no schedule passes -1.
        for (geofence in geofenceWithTimesInDatabase) {
            val timeId = geofence.time?.id ?: -1
            ServiceLocator.timeAndDaysDao().deleteById(timeId)
            if (geofencesFromServer.none { it.id == geofence.geofence.backendId }) {
                ServiceLocator.geofenceDao().deleteGeofence(geofence.geofence)
            }
        }

        for (geofence in geofencesFromServer) {
            val geofenceWithTime = ServiceLocator.geofenceDao().getGeofenceByBackendId(geofence.id)
            // When getIdById finds nothing, 0L is passed as the schedule id.
            val timeId = ServiceLocator.timeAndDaysDao().getIdById(geofenceWithTime?.time?.id ?: -1) ?: 0L
            val insertedId = ServiceLocator.timeAndDaysDao().insertSchedule(
                TimeAndDaysEntity(
                    id = timeId,
                    start = geofence.startTime,
                    end = geofence.endTime,
                    days = "0000000"
                )
            )
            // The geofence is linked to the id returned by insertSchedule, not to timeId.
            ServiceLocator.geofenceDao().upsertGeofence(
                Geofence(
                    id = 0,
                    backendId = geofence.id,
                    deviceId = selectedDevice.localId,
                    timeId = insertedId,
                    radiusInM = (geofence.radiusKM * 1000).toInt(),
                    positionLat = geofence.location.latitude,
                    positionLon = geofence.location.longitude,
                    active = geofence.enabled,
                    name = geofence.name,
                    emoji = geofence.icon,
                    hasChanges = false,
                    deleteOnNextLoad = false
                )
            )
        }
        emit(Resource.Success)
    }

    fun fetchGeofences() = fetchGeofencesForDevice()

    fun updateGeofence(geofence: GeofenceWithTime?) = updateGeofenceJob(geofence, null)
}
