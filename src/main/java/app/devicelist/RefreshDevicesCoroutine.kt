/*
 * Forwards every state of the device fetch into the list view model.
 */
package app.devicelist

import app.repository.coroutines.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Fetches the user's watches from the server; each step of the request is published as the view model's state.
 */
class RefreshDevicesCoroutine(private val viewModel: DeviceListViewModel) {
    /**
     * flowOn runs the fetch on IO while the state writes stay on the caller's context; run returns
     * once the fetch completes.
     */
    suspend fun run() {
        DeviceRepository.fetchUpdateAllDevicesForUser()
            .flowOn(Dispatchers.IO)
            .collect { viewModel.state.value = it }
    }
}
