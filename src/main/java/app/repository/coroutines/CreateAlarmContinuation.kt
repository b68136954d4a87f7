/*
 * Reads the alarm stored locally under alarmId and sends its start time, days and enabled flag to
 * the alarm API for the selected device. It then saves the backend id that comes back onto the
 * local row. Loading is emitted first, then Failure if the call throws or the response is
 * unsuccessful, otherwise Success.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import resource.Resource
import R.ApiServices
import com.sylerix.watch.data.network.model.CreateAlarmRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Unit>>.createAlarm(alarmId: Long){
    emit(Resource.Loading)
    val device = UserRepository.getSelectedDevice()
    val alarmDao = ServiceLocator.alarmDao()
    // The !! throws if no alarm is stored for this id, before any request is made.
    val alarmWithTimeAndDays = alarmDao.getAlarmByTimeAndDays(alarmId)!!
    val timeAndDays = alarmWithTimeAndDays.timeAndDays
    val time = timeAndDays.start
    val days = timeAndDays.days
    val active = alarmWithTimeAndDays.alarm.active
    val response = try{
        ApiServices.alarmApi.createAlarm(
            CreateAlarmRequest(
                deviceId = device.backendId,
                start = time,
                days = days,
                enabled = active,
            )
        )
    }catch (exception: Exception){
        return emit(Resource.Failure(exception))
    }

    if(!response.isSuccessful){
        return emit(Resource.Failure(response))
    }

    // When a successful response has no body, the alarm's backendId is set to an empty string.
    alarmWithTimeAndDays.alarm.backendId = response.body()?.id ?: ""
    alarmDao.updateAlarm(alarmWithTimeAndDays.alarm)

    emit(Resource.Success(Unit))
}
