/*
 * Removes the watch from the settings screen. It starts a delayed loading display with a removing
 * message, runs the repository removal on the IO dispatcher, and passes every state to
 * RemoveDeviceCollector.
 */
package devicesettings

import com.sylerix.watch.R
import androidx.lifecycle.Lifecycle
import com.sylerix.watch.ui.devicesettings.DeviceSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repository.coroutines.DeviceRepository
import resource.Resource

internal suspend fun removeDeviceCoroutine(fragment: DeviceSettingsFragment) {
	// Below STARTED nothing happens, so no removal request is sent.
	if (fragment.lifecycle.currentState >= Lifecycle.State.STARTED) {
		fragment.showLoadingDelayed { fragment.showSnackbarWithAction(R.string.message_device_removing, -1, 0) }

		flow<Resource<*>> { emitAll(DeviceRepository.removeWatch()) }
				.catch { emit(Resource.Failure(it)) }
				.flowOn(Dispatchers.IO)
				.collect(RemoveDeviceCollector(fragment))
	}
}
