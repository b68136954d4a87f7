package app.repository.coroutines

import app.di.ServiceLocator
import app.repository.BaseRepository
import geofence.GeofenceWithTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object GeofenceRepository : BaseRepository() {

    /**
     * Emits -1 for a null geofence, otherwise the id returned by the geofence upsert.
     */
    fun updateGeofenceInDb(geofence: GeofenceWithTime?): Flow<Long> = flow {
        if(geofence == null) {
            emit(-1L)
            return@flow
        }
        // The time row is inserted first so its id can be stored on the geofence; without a time,
        // timeId becomes null.
        val timeId = geofence.time?.let { time->
            ServiceLocator.get().alarmSyncDao().insertTime(time)
        }
        geofence.geofence.timeId = timeId
        val geofenceId = ServiceLocator.get().geofenceDao().upsertGeofence(geofence.geofence)
        emit(geofenceId)
    }.flowOn(Dispatchers.IO)

    suspend fun deleteGeofenceFromDb(geofence: GeofenceWithTime?) {
        if(geofence == null) return
        // The time row is deleted before the geofence that refers to it.
        geofence.time?.let {
            ServiceLocator.get().alarmSyncDao().deleteTime(it.id)
        }
        ServiceLocator.get().geofenceDao().deleteGeofence(geofence.geofence)
    }

    suspend fun upsertTimeForGeofence(geofenceId: Long, timeId: Long) {
        val fence = ServiceLocator.get().geofenceDao().getGeofenceById(geofenceId)
        fence.timeId = timeId
        ServiceLocator.get().geofenceDao().upsertGeofence(fence)
    }
}
