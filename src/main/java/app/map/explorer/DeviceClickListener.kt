/*
 * Handles a device tap according to id: 0 saves the tapped device's localId as the selected device
 * on the user repository's scope, and any other id treats the fragment as a ChatFragment.
 */
package app.map.explorer

import android.view.View
import androidx.lifecycle.viewModelScope
import app.repository.coroutines.UserRepository
import app.repository.coroutines.setSelectedDeviceIdJob
import app.ui.base.BaseFragment
import com.sylerix.watch.ui.chat.ChatFragment
import device.Device
import kotlinx.coroutines.launch

class DeviceClickListener(private val fragment: BaseFragment, private val id: Int) : (Device) -> Unit {
    override fun invoke(head: Device) {

        when (id) {

            0 -> with(head) {
                UserRepository.scope.launch { setSelectedDeviceIdJob(localId) }
            }

            else -> (fragment as ChatFragment).let { chat ->
                with(head) {
                    with(chat) {
                        // Tapping the device chat already shows does nothing; otherwise the flags
                        // are set and the list hidden before setDevice runs in the view model's
                        // scope.
                        if (viewModel.selectedDevice.value?.localId != localId) {
                            isIdle = true
                            isReady = true
                            binding.recyclerView.visibility = View.GONE
                            viewModel.viewModelScope.launch { setDevice(head) }
                        }
                    }
                }
            }
        }
    }
}
