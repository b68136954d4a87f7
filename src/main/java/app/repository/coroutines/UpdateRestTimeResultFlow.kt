/*
 * Sends an edited rest time to the backend together with the version still stored locally, and on
 * success saves the edit. The flow emits Loading, then exactly one Failure or Success.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import app.resttime.RestTimeWithTimeAndDays
import R.ApiServices
import com.sylerix.watch.data.network.model.UpdateRestTimeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateRestTimeResultFlow(restTimeWithTimeAndDays: RestTimeWithTimeAndDays): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    // Loads the stored row for the edited schedule's id, which goes into the request beside the
    // edit and may be null.
    val originalTimeAndDaysObject = ServiceLocator.restTimeDao().getRestTimeByTimeAndDays(restTimeWithTimeAndDays.timeAndDays.id)
    val updateNetworkCall = try {
        ApiServices.restTimeApi.updateRestTime(
            restTimeWithTimeAndDays.restTime.backendId, UpdateRestTimeRequest(restTimeWithTimeAndDays, originalTimeAndDaysObject))
    } catch (error: Exception) {
        emit(Resource.Failure(error))
        return@flow
    }
    if (!updateNetworkCall.isSuccessful) {
        emit(Resource.Failure(updateNetworkCall))
        return@flow
    }

    // The schedule is inserted first because its returned local id must be set on the rest time
    // before the upsert.
    val timeAndDaysLocalId = ServiceLocator.timeAndDaysDao().insertSchedule(restTimeWithTimeAndDays.timeAndDays)
    val restTime = restTimeWithTimeAndDays.restTime
    restTime.timeAndDaysId = timeAndDaysLocalId
    ServiceLocator.restTimeDao().upsertRestTime(restTime)
    emit(Resource.Success)
}
