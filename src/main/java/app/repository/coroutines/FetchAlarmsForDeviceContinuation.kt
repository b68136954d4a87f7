/*
 * Returns a cold flow that downloads the selected device's alarms and rewrites the local copy. It
 * emits Loading first, then Failure on an exception or unsuccessful response, otherwise Success.
 * Each returned alarm is stored along with its schedule.
 */
package app.repository.coroutines

import R.ApiServices
import app.data.entity.TimeAndDaysEntity
import app.di.ServiceLocator
import resource.Resource
import app.alarm.Alarm
import java.time.LocalTime
import kotlinx.coroutines.flow.flow

fun fetchAlarmsForDevice() = flow {
    emit(Resource.Loading)

    val device = UserRepository.getSelectedDevice()

    val deviceAlarmsResponse = try {
        ApiServices.alarmApi.getAlarms(device.backendId)
    } catch (e: Exception) {
        emit(Resource.Failure(e))
        return@flow
    }
    if (!deviceAlarmsResponse.isSuccessful) { return@flow emit(Resource.Failure(deviceAlarmsResponse)) }

    // The delete runs only after a successful response, so a failed request leaves the existing
    // local alarms in place.
    ServiceLocator.alarmDao().deleteAlarmsForDevice(device.localId)

    deviceAlarmsResponse.body()?.forEach { alarmResponse ->
        val alarm = ServiceLocator.alarmDao()
            .getAlarmByBackendId(alarmResponse.id)

        val timeAndDays = TimeAndDaysEntity(
            id = ServiceLocator.timeAndDaysDao()
                .getIdById(alarm?.timeAndDays?.id ?: -1) ?: 0,
            start = alarmResponse.start,
            end = LocalTime.MIN,
            days = alarmResponse.days,
        )

        val timeAndDaysId = ServiceLocator.timeAndDaysDao()
            .insertSchedule(timeAndDays)

        val alarmLocal = Alarm(
            deviceId = device.localId,
            backendId = alarmResponse.id,
            timeAndDaysId = timeAndDaysId,
            active = alarmResponse.enabled,
        )
        ServiceLocator.alarmDao().upsertAlarm(alarmLocal)
    }

    emit(Resource.Success)
}
