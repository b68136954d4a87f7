/*
 * Deletes one alarm on the backend, then locally, as a cold flow emitting Loading, then Failure or
 * Success; local rows go only after a successful response.
 */
package app.repository.coroutines

import resource.Resource
import R.ApiServices
import app.di.ServiceLocator
import kotlinx.coroutines.flow.flow

class DeleteAlarmFlow(private val alarmId: Long) {
    fun asFlow() = flow {
        emit(Resource.Loading)
        // A null lookup throws here, outside the try, and reaches the collector as an exception.
        val alarm = ServiceLocator.alarmDao().getAlarmByTimeAndDays(alarmId)!!
        val response = try {
            ApiServices.alarmApi.deleteAlarm(alarm.alarm.backendId)
        } catch (ex: Exception) {
            emit(Resource.Failure(ex))
            return@flow
        }

        if (!response.isSuccessful) {
            emit(Resource.Failure(response))
            return@flow
        }
        ServiceLocator.timeAndDaysDao().deleteById(alarmId)
        emit(Resource.Success)
    }
}
