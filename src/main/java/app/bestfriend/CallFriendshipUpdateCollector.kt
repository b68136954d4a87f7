package app.bestfriend

import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

// Collects the friendship status again each time the flow completes, while the coroutine is active.
internal suspend fun BestFriendViewModel.callFriendshipUpdateCollector(peerId: Long) {
    while (currentCoroutineContext().isActive) {
        // Each pass collects with a new FriendshipStatusCollector; when the flow completes, the
        // loop collects again.
        ServiceLocator.getInstance().friendshipDao().observeFriendshipsByDevice(peerId)
            .flowOn(Dispatchers.IO)
            .collect(FriendshipStatusCollector(this))
    }
}
