/*
 * Forwards each value observeDevice(id) yields into the view model's device, querying on the IO
 * dispatcher.
 */
package devicesettings

import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

internal suspend fun setDeviceId(id: Long, viewModel: DeviceSettingsViewModel) {
	ServiceLocator.getInstance().deviceDao().observeDevice(id)
			.flowOn(Dispatchers.IO)
			.collectLatest { viewModel.device.emit(it) }
}
