/*
 * Deletes one rest time on the backend and then locally, emitting Loading first and then Success
 * or Failure. The local time-and-days row is removed only after the backend confirms the delete.
 */
package app.repository.coroutines

import app.di.ServiceLocator
import R.ApiServices
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class DeleteRestTimeSuspend(private val restTimeId: Long) {

    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        // The !! throws if no local row exists for the id; that exception leaves invoke instead of
        // being emitted as a Failure.
        val restTimeWithDays =
            ServiceLocator.restTimeDao().getRestTimeByTimeAndDays(restTimeId)!!
        val response = try {
            ApiServices.restTimeApi
                .deleteRestTime(restTimeWithDays.restTime.backendId)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        if (response.isSuccessful) {
            ServiceLocator.timeAndDaysDao()
                .deleteById(restTimeId)
            collector.emit(Resource.Success)
            return
        }
        collector.emit(Resource.Failure(response))
    }

}
