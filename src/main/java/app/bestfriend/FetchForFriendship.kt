/*
 * Runs the repository's friendship fetch on the IO dispatcher and forwards each Resource, or an
 * error Resource on failure, to the view model.
 */
package app.bestfriend

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

internal class FetchForFriendship(
    private val viewModel: BestFriendViewModel
) {
    /**
     * catch only handles repository failures; collectLatest cancels an unfinished emit when a
     * newer value arrives.
     */
    suspend operator fun CoroutineScope.invoke() =
        viewModel.repository.fetchForFriendship()
            .flowOn(Dispatchers.IO)
            .catch { error ->
                with(FetchForFriendshipErrorHandler()) { invoke(error) }
            }.collectLatest(FetchForFriendshipCollector(viewModel)::invoke)
}
