/*
 * Routes clicks from several screens through one View.OnClickListener. It picks its behaviour from
 * an integer code and casts target and argument to the types that code expects, so a mismatched
 * pairing fails with ClassCastException at click time.
 */
package ui.list

import com.sylerix.watch.R
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.binding.FragmentBestFriendBinding
import app.bestfriend.ConfirmClickListener
import app.sms.bindPhoneNumberCoroutine
import app.sms.PhoneNumberAdapter

import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment

import kotlinx.coroutines.launch

/**
 * Code 0 expects a ListItem and its ItemListAdapter, code 1 a PhoneNumberAdapter and one of its
 * view holders, and any other code a BestFriendFragment and its binding.
 */
class ItemClickListener(
    val type: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> { // ListItem click
                val listItem = target as ListItem
                val adapter = argument as ItemListAdapter
                // Clicks on disabled items are ignored.
                if (listItem.isEnabled) {
                    adapter.onItemSelected(listItem.id)
                }
            }
            1 -> { // Phone number delete
                val adapter = target as PhoneNumberAdapter
                val viewHolder = argument as PhoneNumberAdapter.PhoneNumberViewHolder
                val position = viewHolder.bindingAdapterPosition
                // A holder being removed or not yet laid out reports NO_POSITION; returning here
                // keeps removeAt from receiving -1.
                if (position == RecyclerView.NO_POSITION) return
                adapter.numbers.removeAt(position)
                val numbers = adapter.numbers.toMutableList()
                adapter.viewHolders.clear()
                adapter.numbers = numbers
                adapter.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
                // The rebinding coroutine runs only if the view is attached to a lifecycle owner;
                // the change callback below runs either way.
                viewHolder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    adapter.bindPhoneNumberCoroutine()
                }
                adapter.onNumbersChanged(adapter.numbers)
            }
            else -> { // BestFriend dialog
                val fragment = target as BestFriendFragment
                val binding = argument as FragmentBestFriendBinding
                fragment.primaryButton = binding.cancelFriendship
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(R.string.bestfriend_cancel_confirmation)
                    setPositiveButton(R.string.general_delete, ConfirmClickListener(fragment, 0))
                    // A null listener on the negative button just dismisses the dialog.
                    setNegativeButton(R.string.general_cancel, null)
                    show()
                }
            }
        }
    }
}
