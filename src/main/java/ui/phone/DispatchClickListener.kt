/*
 * Routes a click by type to one of three owners, casting owner and target to the matching types.
 * If the types do not match, the cast throws ClassCastException when the click happens.
 */
package ui.phone

import adapter.BaseListAdapter
import android.view.View
import androidx.lifecycle.viewModelScope
import app.bestfriend.RejectFriendRequest
import app.binding.FragmentBestFriendBinding
import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment
import device.Device
import kotlinx.coroutines.launch

class DispatchClickListener(
    val type: Int,
    val owner: Any, // 0 — DeviceAdapter, 1 — BestFriendFragment, иначе — BaseListAdapter
    val target: Any // 0 — Device, 1 — FragmentBestFriendBinding, иначе — BaseListAdapter.BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (owner as DeviceAdapter).onDeviceClick(
                (target as Device).settings.phoneNumber
            )
            1 -> (owner as BestFriendFragment).run {
                // The reject button is stored as primaryButton before RejectFriendRequest runs in
                // the view model's scope, so that work is tied to the view model's lifetime.
                primaryButton = (target as FragmentBestFriendBinding).rejectButton
                viewModel.run {
                    viewModelScope.launch {
                        with(RejectFriendRequest(this@run)) { invoke() }
                    }
                }
            }
            else -> (owner as BaseListAdapter)
                .run {
                    // Passes the holder's adapter position as it is at click time, not as it was
                    // when the row was bound.
                    onItemClick((target as BaseListAdapter.BaseViewHolder).adapterPosition)
                }
        }
    }
}
