/*
 * Runs the repository's friend-request rejection on IO and hands every Resource, with any failure
 * turned into an error Resource, to the view model.
 */
package app.bestfriend

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

internal class RejectFriendRequest(
    private val viewModel: BestFriendViewModel
) {
    /**
     * flowOn moves only the repository flow to IO; catch and the collector run in the caller's
     * context.
     */
    suspend operator fun CoroutineScope.invoke() =
        viewModel.repository.rejectFriendRequest()
            .flowOn(Dispatchers.IO)
            .catch { error ->
                with(RejectFriendRequestErrorHandler()) { invoke(error) }
            }.collectLatest(RejectFriendRequestCollector(viewModel)::invoke)
}
