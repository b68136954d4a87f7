/*
 * Routes clicks for several screens through one View.OnClickListener chosen by an integer code.
 * The caller supplies the receiving object and a payload, and onClick casts both to the types that
 * code expects before calling into that screen. If the target or payload does not match the kind,
 * the cast throws a ClassCastException at click time. Any kind other than 0 to 3 falls through to
 * the friend-request branch.
 */
package app.ui.adapters

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.lifecycle.viewModelScope
import app.binding.FragmentBestFriendBinding
import app.sms.addPhoneNumberCoroutine
import app.sms.PhoneNumberAdapter
import validation.DeleteDeviceCallable
import com.sylerix.watch.R
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment
import com.sylerix.watch.ui.map.MapFragment
import device.Device
import kotlinx.coroutines.launch

// Shared click listener; kind selects which action runs on target with payload.
class ClickHandler(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as SettingsAdapter).onItemClick(payload as SettingsItem)
            1 -> {
                val fragment = target as MapFragment
                // Select the first device when none is selected yet.
                if (fragment.viewModel.selectedId.value == null) {
                    (payload as List<Device>).firstOrNull()?.apply {
                        fragment.viewModel.setSelectedDeviceId(localId)
                    } ?: return
                }
                // Navigation is reached when a device was already selected or the list supplied
                // one. Because apply returns the device, the elvis return only fires for an empty
                // list with no selection.
                fragment.navigateTo(R.id.action_mapFragment_to_mapBottomSheetFragment)
            }
            2 -> NavigationUI.navigateUp(target as NavController, payload as AppBarConfiguration)
            3 -> {
                val adapter = target as PhoneNumberAdapter
                val holder = payload as PhoneNumberAdapter.AddPhoneNumberViewHolder
                // An empty string is appended as the new number row, and the insertion is reported
                // at the list's new size, for example 3 after going from two to three numbers.
                adapter.numbers.add("")
                adapter.notifyItemInserted(adapter.numbers.size)
                // Below maxCount the add row stays and is shifted down one position past the new
                // entry; with maxCount 5 and 3 numbers it remains.
                if (adapter.numbers.size < adapter.maxCount) {
                    adapter.notifyItemMoved(holder.bindingAdapterPosition, holder.bindingAdapterPosition + 1)
                    // Only the first number added starts addPhoneNumberCoroutine, in the lifecycle
                    // scope of the view's owner; if no owner is found the call is skipped.
                    if (adapter.numbers.size == 1) {
                        holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            adapter.addPhoneNumberCoroutine()
                        }
                    }
                } else {
                    // Limit reached: the add row goes away.
                    adapter.notifyItemRemoved(holder.bindingAdapterPosition)
                }
                // The listener receives the list after every add, whether or not the limit was
                // reached.
                adapter.onNumbersChanged(adapter.numbers)
            }
            else -> {
                val fragment = target as BestFriendFragment
                val binding = payload as FragmentBestFriendBinding
                // The add button is stored on the fragment before validation, so it is set even
                // when the code is rejected.
                fragment.primaryButton = binding.addButton
                val regCode = binding.secondaryField.text.toString()
                val result = DeleteDeviceCallable.validateRegCode(regCode)
                // first says whether the code is valid; second is the string resource shown as
                // the error.
                if (result.first) {
                    // The request runs in the view model's scope rather than the view's, so it is
                    // tied to the view model's lifetime.
                    fragment.viewModel.viewModelScope.launch { fragment.viewModel.sendFriendRequest(regCode) }
                } else {
                    binding.secondaryFieldLayout.error = fragment.getString(result.second)
                }
            }
        }
    }
}
