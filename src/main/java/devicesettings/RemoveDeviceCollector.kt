/*
 * Handles device-removal states. Loading is ignored, and any other state hides the loading
 * display. A Failure then shows a network error, and every other result pops the back stack.
 */
package devicesettings

import androidx.navigation.fragment.findNavController
import com.sylerix.watch.ui.devicesettings.DeviceSettingsFragment
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class RemoveDeviceCollector(private val fragment: DeviceSettingsFragment) : FlowCollector<Resource<*>> {
	override suspend fun emit(value: Resource<*>) {
		val view = fragment

		if (value != Resource.Loading) {
			view.cancelLoading()
			if (value is Resource.Failure) {
				view.showNetworkError(value)
			} else {
				view.findNavController().popBackStack()
			}
		}
	}
}
