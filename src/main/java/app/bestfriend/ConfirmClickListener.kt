package app.bestfriend

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseFragment
import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import kotlinx.coroutines.launch

// kind 0 confirms ending the friendship; any other kind confirms removing a phone book entry's avatar.
class ConfirmClickListener(private val owner: BaseFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    /**
     * kind picks the owner's type: 0 needs a BestFriendFragment and any other kind needs a
     * PhoneBookDetailsFragment, or the cast throws.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
           0 ->  {
                (owner as BestFriendFragment).apply {
                    val model = viewModel
                    // Runs in viewModelScope, so ending the friendship continues after the dialog
                    // closes.
                    model.viewModelScope.launch { model.cancelFriendship() }
                }
            }

            else -> {
                (owner as PhoneBookDetailsFragment).apply {
                    // entryState must hold a value here; the avatar is cleared on that object,
                    // which is then redrawn.
                    viewModel.entryState.value!!.avatar = null
                    updateProfileIcon(viewModel.entryState.value!!)
                    // Offers saving only when hasEntry is exactly true; null or false leave the change
                    // unsaved.
                    if (hasEntry == true) {
                        bindSaveClick(true)
                    }
                }
            }
        }
    }
}
