/*
 * Pushes a locally stored rest time to the backend under its backend id, emitting Loading and then
 * Success or Failure; nothing local is written.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import com.sylerix.watch.data.network.model.UpdateRestTimeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateRestTimeFlow(restTimeId: Long): Flow<Resource<Unit>> = flow {
    emit(Resource.Loading)

    // A missing row throws here, outside the try, so the collector sees an exception instead of a
    // Failure.
    val restTimeWithTimeAndDays = ServiceLocator.restTimeDao().getRestTimeByTimeAndDays(restTimeId)!!
    val updateNetworkCall = try {
        ApiServices.restTimeApi.updateRestTime(
            restTimeWithTimeAndDays.restTime.backendId, UpdateRestTimeRequest(restTimeWithTimeAndDays, null))
    } catch (error: Exception) {
        emit(Resource.Failure(error))
        return@flow
    }

    when (updateNetworkCall.isSuccessful) {
        true -> emit(Resource.Success)
        false -> emit(Resource.Failure(updateNetworkCall))
    }
}
