/*
 * Emits each Resource unchanged into the view model's collector and suspends until that emit
 * returns.
 */
package app.bestfriend

import resource.Resource

internal class SendFriendRequestCollector(
    private val viewModel: BestFriendViewModel
) {
    suspend operator fun invoke(value: Resource<*>) =
        viewModel.collector.emit(value)
}
