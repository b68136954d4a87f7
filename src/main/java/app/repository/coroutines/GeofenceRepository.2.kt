package app.repository.coroutines

import app.di.ServiceLocator
import app.utils.Resource
import R.ApiServices
import geofence.Geofence
import app.data.entity.TimeAndDaysEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object GeofenceRepository {

	fun fetchGeofencesForDevice(): Flow<Resource<Unit>> = flow {
		emit(Resource.Loading)
		val selectedDevice = UserRepository.getSelectedDevice()

		val response = try {
			ApiServices.geofenceApiService.getGeofences(selectedDevice.backendId)
		} catch (e: Exception) {
			emit(Resource.Failure(e))
			return@flow
		}
		if (!response.isSuccessful) {
			emit(Resource.Failure(response))
			return@flow
		}

		// A missing body counts as an empty list, so no server entry matches in the loop below.
		val geofencesFromServer = response.body() ?: listOf()

		val geofenceWithTimesInDatabase = ServiceLocator.getInstance().geofenceDao().getGeofencesByDevice(
			selectedDevice.localId
		)

		// Alarms are removed for every local geofence of the device, kept or not; one without a
		// time passes -1.
		for (geofence in geofenceWithTimesInDatabase) {
			val timeId = geofence.time?.id ?: -1
			ServiceLocator.getInstance().alarmSyncDao().deleteAlarmsForTime(timeId)
			if (geofencesFromServer.none { it.deviceId == geofence.geofence.backendId }) {
				ServiceLocator.getInstance().geofenceDao().deleteGeofence(geofence.geofence)
			}
		}

		for (geofence in geofencesFromServer) {
			val geofenceWithTime = ServiceLocator.getInstance().geofenceDao().getGeofenceByBackendId(geofence.id)
			val timeId = ServiceLocator.getInstance().alarmSyncDao().findTimeId(geofenceWithTime?.time?.id ?: -1) ?: 0L
			val insertedId = ServiceLocator.getInstance().alarmSyncDao().insertTime(
				TimeAndDaysEntity(
					timeId = timeId,
					startTime = geofence.startTime,
					endTime = geofence.endTime,
					days = "0000000"
				)
			)
			// The geofence is linked to the id returned by insertTime, not to timeId.
			ServiceLocator.getInstance().geofenceDao().upsertGeofence(
				Geofence(
					id = 0,
					backendId = geofence.id,
					deviceId = selectedDevice.localId,
					timeId = insertedId,
					radius = (geofence.radiusKM * 1000).toInt(),
					latitude = geofence.location.latitude,
					longitude = geofence.location.longitude,
					enabled = geofence.enabled,
					name = geofence.name,
					icon = geofence.icon
				)
			)
		}
		emit(Resource.Success)
	}

}
