/*
 * Asks the backend to send a test push and reports only the outcome. It emits Loading first, then
 * Failure carrying the exception or the unsuccessful response, or else Success.
 */
package app.repository.coroutines

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import R.ApiServices
import retrofit2.Response

class TriggerPushTest : FlowUseCase<Resource<Any>>() {
    override suspend fun invoke(collector: FlowCollector<Resource<Any>>) {
        collector.emit(Resource.Loading)

        val response: Response<*>
        try {
            response = ApiServices.userApi.triggerPush()
        } catch (e: Exception) {
            collector.emit(Resource.Failure(e))
            return
        }

        if (!response.isSuccessful) {
            collector.emit(Resource.Failure(response))
            return
        }


        collector.emit(Resource.Success)
    }
}
