/*
 * Holds the best-friend state of the selected watch and starts its requests. FetchForFriendship
 * and SendFriendRequest receive this view model and run inside coroutineScope, so each suspend
 * function returns only after all work launched there has finished. loadingState, actionState and
 * collector are one flow under three names.
 */
package app.bestfriend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.friendship.FriendshipEntity
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.FriendshipRepository
import device.Device
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import resource.Resource

/**
 * The selected watch's best friend: the stored friendship (null: none), and the requests to
 * fetch it, send, accept, reject or cancel a request and end the friendship; their states go to
 * [loadingState].
 */
class BestFriendViewModel : ViewModel() {
    val repository = FriendshipRepository

    val deviceState: StateFlow<Device?> =
        DeviceRepository.flowForSelectedDevice().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null both before anything is loaded and when the watch has no friendship.
     */
    val friendshipState = MutableStateFlow<FriendshipEntity?>(null)

    /** States of the requests to the server. */
    val loadingState = MutableSharedFlow<Resource<*>?>()
    /**
     * Returns loadingState itself, as collector does. The flow has no replay, so states emitted
     * while nothing collects are lost.
     */
    val actionState get() = loadingState
    val collector get() = loadingState

    /** Follows the stored friendship of the watch shown. */
    var friendshipJob: Job? = null

    suspend fun refreshDeviceProfile() = coroutineScope {
        with(FetchForFriendship(this@BestFriendViewModel)) { invoke() }
    }

    suspend fun manageFriendshipStatus(deviceId: Long) = callFriendshipUpdate(deviceId)

    suspend fun sendFriendRequest(regCode: String) = coroutineScope {
        with(SendFriendRequest(this@BestFriendViewModel, regCode)) { invoke() }
    }
}
