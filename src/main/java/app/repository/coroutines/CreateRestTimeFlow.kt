/*
 * Pushes a locally stored rest time to the backend and saves the returned backend id on the local
 * row. The collector gets Loading first, then one Success or Failure, unless the local lookup
 * throws.
 */
package app.repository.coroutines

import resource.Resource
import app.di.ServiceLocator
import R.ApiServices
import app.resttime.RestTimeWithTimeAndDays
import com.sylerix.watch.data.network.model.CreateRestTimeRequest
import com.sylerix.watch.data.network.model.RestTimeResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class CreateRestTimeFlow(private val deviceId: Long) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        val device = UserRepository.getSelectedDevice()
        val restTimeWithShortTimeStampDays: RestTimeWithTimeAndDays =
            ServiceLocator.restTimeDao().getRestTimeByTimeAndDays(deviceId)!!
        val online: Response<RestTimeResponse>
        try {
            val shortTimeStampDays = restTimeWithShortTimeStampDays.timeAndDays
            val restTimeRequest = CreateRestTimeRequest(
                device.backendId,
                shortTimeStampDays.start,
                shortTimeStampDays.end,
                shortTimeStampDays.days,
                restTimeWithShortTimeStampDays.restTime.active
            )
            // Exceptions while building or sending the request end in Failure(e). An HTTP error
            // status comes back as an unsuccessful Response and is handled below.
            online = ApiServices.restTimeApi.createRestTime(restTimeRequest)
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }
        if (online.isSuccessful) {
            val offline = restTimeWithShortTimeStampDays.restTime
            val restTimeResponse: RestTimeResponse? = online.body()
            // A successful response with no body stores an empty backend id and is still followed
            // by Success.
            offline.backendId = restTimeResponse?.id ?: ""
            ServiceLocator.restTimeDao().updateRestTime(offline)
            collector.emit(Resource.Success)
        } else {
            collector.emit(Resource.Failure(online))
        }
    }
}
