/*
 * Sends a friend request for regCode on the IO dispatcher; every resulting Resource, or an error
 * Resource on failure, goes to the view model's collector.
 */
package app.bestfriend

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

internal class SendFriendRequest(
    private val viewModel: BestFriendViewModel,
    private val regCode: String
) {
    /**
     * regCode goes to the repository unchanged; catch sees only repository errors, and
     * collectLatest drops a stale emit when a newer value comes.
     */
    suspend operator fun CoroutineScope.invoke() =
        viewModel.repository.sendFriendRequest(regCode)
            .flowOn(Dispatchers.IO)
            .catch { error ->
                with(SendFriendRequestErrorHandler()) { invoke(error) }
            }.collectLatest(SendFriendRequestCollector(viewModel)::invoke)
}
