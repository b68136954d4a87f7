/*
 * Runs the repeating friendship-status collector for peerId on the IO dispatcher.
 */
package app.bestfriend

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BestFriendViewModel.callFriendshipUpdate(peerId: Long) =
    withContext(Dispatchers.IO) { callFriendshipUpdateCollector(peerId) }
