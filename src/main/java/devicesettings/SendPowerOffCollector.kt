/*
 * Shows the outcome of a power-off request. Success shows a snackbar with power-off details,
 * Failure shows a network error, and Loading or any other state is ignored.
 */
package devicesettings

import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.DeviceSettingsFragment
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class SendPowerOffCollector(private val fragment: DeviceSettingsFragment) : FlowCollector<Resource<*>> {
	override suspend fun emit(value: Resource<*>) {
		val view = fragment

		if (value is Resource.Success) {
			view.showSnackbarWithAction(R.string.watch_power_off_details)
		} else if (value is Resource.Failure) {
			view.showNetworkError(value)
		}
	}
}
