/*
 * Declines the selected device's friendship on the backend and, only when the call succeeds,
 * deletes its local friendship row. The collector sees Loading, then Success or Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun RejectFriendRequestFlow(flow: FlowCollector<Resource<Unit>>) {
    flow.emit(Resource.Loading)
    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.friendshipApi.declineFriendship(device.backendId)
    } catch (e: Exception) {
        flow.emit(Resource.Failure(e))
        // Returning here stops the code below from emitting a second result.
        return
    }
    if (response.isSuccessful) {
        ServiceLocator.friendshipDao().deleteByDeviceId(device.localId)
        flow.emit(Resource.Success)
    } else {
        flow.emit(Resource.Failure(response))
    }
}
