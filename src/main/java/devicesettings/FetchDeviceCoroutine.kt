/*
 * Loads one device by id through the repository on the IO dispatcher. Each Resource it yields goes
 * into the view model's fetchDeviceResult.
 */
package devicesettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repository.coroutines.DeviceRepository
import resource.Resource

internal suspend fun fetchDeviceFromServer(id: Long, viewModel: DeviceSettingsViewModel) {
	// An exception thrown upstream is emitted as a Failure instead of ending the caller.
	flow<Resource<*>> { emitAll(DeviceRepository.getDevice(id)) }
			.catch { emit(Resource.Failure(it)) }
			.flowOn(Dispatchers.IO)
			.collectLatest { viewModel.fetchDeviceResult.emit(it) }
}
