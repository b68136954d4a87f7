/*
 * Merges one location flow per device into a single list and pushes every combined list into the
 * map view model's flags.
 */
package app.map.explorer

import app.repository.coroutines.DeviceRepository
import app.location.LastLocationWithDevice
import device.Device
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class LastLocationsLoader(
    private val locations: List<Device>,
    private val viewModel: MapViewModel
) {
    /**
     * combine waits for a first value from every device flow, then re-emits the full list whenever
     * any one of them changes.
     */
    suspend operator fun invoke() = combine(locations.map { DeviceRepository.flowForDevice(it.localId) }) { arrays ->
        arrays.toList()
    }.collect(LastLocationsCollector(viewModel))

    private class LastLocationsCollector(private val viewModel: MapViewModel) : FlowCollector<List<LastLocationWithDevice>> {
        override suspend fun emit(value: List<LastLocationWithDevice>) {
            viewModel.mutableFlags.emit(value)
        }
    }
}
