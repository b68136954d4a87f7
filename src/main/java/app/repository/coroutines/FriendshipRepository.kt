/*
 * Names each friendship request flow; some names lead to the same flow.
 */
package app.repository.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * The best-friend requests of the selected device. Each call returns a cold flow that emits
 * Loading, then Success or Failure.
 */
object FriendshipRepository {
    fun acceptFriendRequest(): Flow<Resource<Unit>> = acceptFriendship()

    /**
     * Declining is rejecting: both go through RejectFriendRequestFlow.
     */
    fun declineFriendRequest(): Flow<Resource<Unit>> = rejectFriendRequest()

    /**
     * The builder block runs once per collection, so each collect creates a new
     * RejectFriendRequestFlow with that collector.
     */
    fun rejectFriendRequest(): Flow<Resource<Unit>> = flow { RejectFriendRequestFlow(this) }

    fun fetchForFriendship(): Flow<Resource<Unit>> = flow { FetchFriendshipFlow(this) }

    fun sendFriendRequest(regCode: String): Flow<Resource<Unit>> =
        flow { SendFriendRequestFlow(regCode, this) }
}
