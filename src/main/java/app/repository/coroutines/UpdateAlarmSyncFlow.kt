/*
 * Sends a pending alarm change to the backend and saves it locally only after a successful
 * response. The schedule is inserted as a new row, and the alarm is upserted pointing at that
 * row's id.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import app.alarm.AlarmWithTimeAndDays
import com.sylerix.watch.data.network.model.UpdateAlarmRequest
import kotlinx.coroutines.flow.FlowCollector

class UpdateAlarmSyncFlow(private val pendingUpdate: AlarmWithTimeAndDays) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)

        val alarmDao = ServiceLocator.alarmDao()
        // The stored alarm is read before the request and passed, together with the pending
        // change, into the UpdateAlarmRequest constructor.
        val currentAlarmState = alarmDao.getAlarmByBackendId(pendingUpdate.alarm.backendId)

        val response = try {
            ApiServices.alarmApi.updateAlarm(
                pendingUpdate.alarm.backendId,
                UpdateAlarmRequest(pendingUpdate, currentAlarmState)
            )
        } catch (ex: Exception) {
            return collector.emit(Resource.Failure(ex))
        }

        if (!response.isSuccessful) return collector.emit(Resource.Failure(response))

        val newTimeAndDaysId = ServiceLocator.timeAndDaysDao().insertSchedule(pendingUpdate.timeAndDays)
        // apply changes pendingUpdate.alarm itself rather than a copy, so the caller's object also
        // receives the new timeAndDaysId.
        val newAlarm = pendingUpdate.alarm.apply { timeAndDaysId = newTimeAndDaysId }

        alarmDao.upsertAlarm(newAlarm)

        collector.emit(Resource.Success)
    }
}
