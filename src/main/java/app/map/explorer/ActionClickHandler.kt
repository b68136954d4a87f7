package app.map.explorer

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import bestfriend.ScanResultHandler
import app.binding.FragmentBestFriendBinding
import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment
import com.google.android.material.snackbar.Snackbar
import ui.phone.DeviceAdapter
import kotlinx.coroutines.launch
import device.Device

class ActionClickHandler(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {
    // kind selects which of the shared click actions runs on owner and payload
    override fun onClick(data: View?) {
        // Each kind fixes the types of owner and payload. Any kind other than 1 or 2 expects a
        // BestFriendFragment and its binding.
        when (kind) {
            1 -> {
                val adapter = owner as DeviceAdapter
                val device = payload as Device
                // Only the phone number is passed on, not the device.
                adapter.onDeviceClick.invoke(device.settings.phoneNumber)
                return
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val onActionCalled = owner as (Snackbar) -> Any?
                val snackbar = payload as Snackbar
                onActionCalled.invoke(snackbar)
                return
            }
            else -> {
                val fragment: Fragment = owner as BestFriendFragment
                val binding = payload as FragmentBestFriendBinding
                // No observer is added outside a BaseActivity, or when the activity has no scan
                // result holder.
                val activity = fragment.activity as? BaseActivity
                if (activity != null) {
                    val scanResult = activity.startQRCodeScan()
                    if (scanResult != null) {
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val handler = ScanResultHandler(binding, 4)
                        // The observer is bound to the view lifecycle and is removed with the
                        // fragment's view.
                        scanResult.observe(viewLifecycleOwner, BestFriendFragment.ScanObserver(handler))
                    }
                }
                return
            }
        }
    }
}
