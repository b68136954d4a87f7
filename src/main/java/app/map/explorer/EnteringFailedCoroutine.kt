/*
 * Sends the explorer-mode command and returns true on failure: Loading emissions are skipped, the
 * first other result decides, and a flow that ends with no such result also counts as failed.
 */
package app.map.explorer

import app.repository.coroutines.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import resource.Resource

/** Executes the explorer-mode command request in the background; true when it failed. */
internal suspend fun EnteringFailedCoroutine(reason: String): Boolean {
    return withContext(Dispatchers.IO) {
        val enteringFailed = async {
            DeviceRepository.sendExplorerModeCommand(reason, true).filter { it != Resource.Loading }.map { it is Resource.Failure }.firstOrNull() ?: true
        }
        enteringFailed.await()
    }
}
