/*
 * Sends a power-off request through the repository on the IO dispatcher. It turns thrown errors
 * into Failure and hands each state to SendPowerOffCollector.
 */
package devicesettings

import androidx.lifecycle.Lifecycle
import com.sylerix.watch.ui.devicesettings.DeviceSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repository.coroutines.DeviceRepository
import resource.Resource

internal suspend fun sendPowerOffCoroutine(fragment: DeviceSettingsFragment) {
	// A fragment below STARTED skips the request entirely.
	if (fragment.lifecycle.currentState >= Lifecycle.State.STARTED) {
		flow<Resource<*>> { emitAll(DeviceRepository.sendPowerOff()) }
				.catch { emit(Resource.Failure(it)) }
				.flowOn(Dispatchers.IO)
				.collect(SendPowerOffCollector(fragment))
	}
}
