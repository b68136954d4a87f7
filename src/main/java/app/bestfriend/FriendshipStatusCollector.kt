/*
 * Forwards each observed friendship row, including null, from a flow into the view model's
 * friendshipState.
 */
package app.bestfriend

import app.friendship.FriendshipEntity
import kotlinx.coroutines.flow.FlowCollector

internal class FriendshipStatusCollector(private val viewModel: BestFriendViewModel) :
    FlowCollector<FriendshipEntity?> {
    override suspend fun emit(value: FriendshipEntity?) = viewModel.friendshipState.emit(value)
}
