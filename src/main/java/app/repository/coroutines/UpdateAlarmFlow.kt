/*
 * Pushes a stored alarm's start time, days and active flag to the backend, emitting Loading first
 * and then Success or Failure. Nothing is written back to the local database.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import com.sylerix.watch.data.network.model.UpdateAlarmRequest
import kotlinx.coroutines.flow.FlowCollector

class UpdateAlarmFlow(private val alarmId: Long) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)

        val alarmDao = ServiceLocator.alarmDao()
        // The !! runs outside the try, so a missing alarm row throws NullPointerException from the
        // flow instead of emitting Failure.
        val alarmWithTimeAndDays = alarmDao.getAlarmByTimeAndDays(alarmId)!!

        val response = try {
            ApiServices.alarmApi.updateAlarm(
                alarmWithTimeAndDays.alarm.backendId,
                UpdateAlarmRequest(
                    alarmWithTimeAndDays.timeAndDays.start,
                    alarmWithTimeAndDays.timeAndDays.days,
                    alarmWithTimeAndDays.alarm.active
                )
            )
        } catch (ex: Exception) {
            return collector.emit(Resource.Failure(ex))
        }

        if (!response.isSuccessful) return collector.emit(Resource.Failure(response))

        collector.emit(Resource.Success)
    }
}
