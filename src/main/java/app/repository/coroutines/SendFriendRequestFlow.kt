/*
 * Sends a friend request from the selected device's registration code to the given code. On
 * success it stores a local friendship row so the request shows up at once. The collector sees
 * Loading, then Success or Failure.
 */
package app.repository.coroutines

import R.ApiServices
import app.di.ServiceLocator
import resource.Resource
import app.friendship.FriendshipEntity
import com.sylerix.watch.data.network.model.FriendRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun SendFriendRequestFlow(
    friendRegCode: String,
    flow: FlowCollector<Resource<Unit>>
) {
    flow.emit(Resource.Loading)
    val device = UserRepository.getSelectedDevice()
    val response = try {
        ApiServices.friendshipApi.sendFriendRequest(FriendRequest(device.regCode, friendRegCode))
    } catch (e: Exception) {
        flow.emit(Resource.Failure(e))
        return
    }
    if(response.isSuccessful) {
        // The row is built from the device's local id and the friend's code, with fixed values in
        // the other fields.
        ServiceLocator.friendshipDao().insertFriendship(
            FriendshipEntity(0, device.localId, friendRegCode, "", null, false, true))
        flow.emit(Resource.Success)
    } else {
        flow.emit(Resource.Failure(response))
    }
}
