/*
 * Turns one click into one of four actions, picked by the integer type, with first and second cast
 * to whatever that action needs. Codes 0 and 1 pass a message or a device on to the adapter that
 * handles it. Code 2 asks for confirmation before cancelling a best-friend request. Every other
 * value opens a single-choice dialog for the map type. If the objects passed in do not match the
 * code, the cast throws ClassCastException when the view is clicked, not when the listener is
 * built.
 */
package app.chat

import android.content.Context
import android.os.RemoteException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.bestfriend.cancelFriendRequest
import app.binding.FragmentBestFriendBinding
import app.devicelist.DeviceListAdapter
import app.map.widgets.OptionClickListener
import com.sylerix.watch.R
import com.sylerix.watch.ui.chat.ChatMessageAdapter
import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.RuntimeRemoteException
import data.message.Message
import device.Device
import kotlinx.coroutines.launch

/**
 * The types of first and second are fixed only by type, so each caller must pass the pair that its
 * code casts to below.
 */
class ClickHandler(private val type: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val adapter = first as ChatMessageAdapter
                val message = second as Message
                adapter.listener.onMessageClick(message)
            }
            1 -> {
                val adapter = first as DeviceListAdapter
                val device = second as Device
                adapter.onDeviceClick(device)
            }
            2 -> {
                val fragment = first as BestFriendFragment
                val binding = second as FragmentBestFriendBinding
                // primaryButton is set as soon as the view is clicked, so it stays set even if the
                // dialog is then cancelled.
                fragment.primaryButton = binding.cancelRequest
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.confirm_reset)
                    .setPositiveButton(R.string.confirm_reset_positive) { _, _ ->
                        fragment.viewModel.viewModelScope.launch { fragment.viewModel.cancelFriendRequest() }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
            else -> {
                val cs = Array<CharSequence>(3){""}
                val context = first as Context
                val map = second as GoogleMap
                // A RemoteException from reading the map type is rethrown wrapped in the unchecked
                // RuntimeRemoteException.
                val mapType = try {
                    map.mapType
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val property = FootPrintsFragment.MapTypeSaver(map)
                // These map-type codes line up by index with the labels in cs, so indexOf maps the
                // current type to the row to preselect; a mapType of 4 gives index 2 (hybrid), and
                // a type not in the list gives -1, which leaves no row checked.
                val array = listOf<Int>(1, 2, 4)
                cs[0] = context.getString(R.string.map_type_normal)
                cs[1] = context.getString(R.string.map_type_satellite)
                cs[2] = context.getString(R.string.map_type_hybrid)
                AlertDialog.Builder(context, R.style.alert_dialog_style)
                    .setTitle(R.string.title_map_type)
                    .setSingleChoiceItems(cs, array.indexOf(mapType), OptionClickListener(property, array))
                    .show()
            }
        }
    }
}
