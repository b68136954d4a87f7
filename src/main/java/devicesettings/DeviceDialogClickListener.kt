package devicesettings

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseFragment
import com.sylerix.watch.ui.devicesettings.DeviceSettingsFragment
import com.sylerix.watch.ui.devicesettings.mivato.MivaToFragment
import kotlinx.coroutines.launch

internal class DeviceDialogClickListener(private val fragment: BaseFragment, private val callback: Int): DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {
		// Callback 0 requires a DeviceSettingsFragment; any other value requires a
		// MivaToFragment, or the cast throws.
		when (callback) {
			0 -> {
				val view = fragment as DeviceSettingsFragment
				// Launched in lifecycleScope, so removal is cancelled when the fragment's
				// lifecycle is destroyed.
				view.lifecycleScope.launch { removeDeviceCoroutine(view) }
			}
			else -> {
				val view = fragment as MivaToFragment
				val viewModel = view.viewModel
				// Only delete when a device is currently selected
				val device = viewModel.state.value
				if (device != null) {
					// Launched in viewModelScope, so deletion outlives the fragment's lifecycle.
					viewModel.viewModelScope.launch { viewModel.deleteAllMivaTo(device) }
				}
			}
		}
	}
}
