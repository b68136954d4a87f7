/*
 * Refreshes the selected device's stored friendship from the backend and reports progress to the
 * collector as Loading, then Success or Failure. A thrown call and a non-404 error both emit
 * Failure.
 */
package app.repository.coroutines

import R.ApiError
import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import app.friendship.FriendshipEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun FetchFriendshipFlow(flow: FlowCollector<Resource<Unit>>) {
    flow.emit(Resource.Loading)
    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.friendshipApi.getFriendship(device.backendId)
    } catch (e: Exception) {
        flow.emit(Resource.Failure(e))
        return
    }
    if (response.isSuccessful) {
        // Only a non-null body is stored and followed by Success.
        response.body()?.let {
            ServiceLocator.friendshipDao()
                .insertFriendship(FriendshipEntity(device.localId, it))
            flow.emit(Resource.Success)
        }
    } else {
        // Not-found is treated as having no friendship, so the device's local row is removed and
        // the refresh still succeeds.
        if (response.code() == ApiError.ApiRequestError.NotFound.INSTANCE.code) {
            ServiceLocator.friendshipDao().deleteByDeviceId(device.localId)
            flow.emit(Resource.Success)
        } else {
            flow.emit(Resource.Failure(response))
        }
    }
}
