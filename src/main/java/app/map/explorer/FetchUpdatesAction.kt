/*
 * Pushes each device update for the user into the map view model's state, cancelling an unfinished
 * emit when a newer update arrives.
 */
package app.map.explorer

import app.repository.coroutines.DeviceRepository
import kotlinx.coroutines.flow.collectLatest

class FetchUpdatesAction(private val viewModel: MapViewModel) {
    suspend operator fun invoke() = DeviceRepository.fetchUpdateAllDevicesForUser()
        .collectLatest { value ->
            viewModel.mutableState.emit(value)
        }
}
