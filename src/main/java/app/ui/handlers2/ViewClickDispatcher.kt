/*
 * Click listener whose kind picks the action. Kind 0 opens a mail language picker on the user data
 * screen, kind 1 passes a device to its list adapter, and any other kind accepts a best-friend
 * request. The target and payload are cast per branch, so they must match the kind.
 */
package app.ui.handlers2

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.binding.FragmentBestFriendBinding
import app.bestfriend.acceptFriendship
import app.devicelist.DeviceListAdapter
import app.map.widgets.NumberPickerDialog
import app.data.entity.UserEntity
import com.sylerix.watch.R
import com.sylerix.watch.data.utlis.MailLanguage
import com.sylerix.watch.ui.devicesettings.bestfirend.BestFriendFragment
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import device.Device
import kotlinx.coroutines.launch

class ViewClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as FragmentUserData
                val user = payload as UserEntity
                val ctx = self.context ?: return
                val labels = MailLanguage.entries.map { ctx.getString(it.stringRep) }
                // The current language's position preselects the picker. The picker's LiveData is
                // observed with the view lifecycle and feeds UserDataFormHandler kind 0, which
                // matches the picked label back to an entry.
                val currentIndex = MailLanguage.entries.indexOf(user.mailLanguage)
                NumberPickerDialog(
                    R.string.userdata_mail_language, ctx, labels, currentIndex
                ).show().observe(self.viewLifecycleOwner, Observer(UserDataFormHandler(0, self, ctx)))
            }

            1 -> {
                val self = target as DeviceListAdapter
                val item = payload as Device
                self.onDeviceActionClick(item)
            }

            else -> {
                val self = target as BestFriendFragment
                val binding = payload as FragmentBestFriendBinding
                // Stores the add button on the fragment before acceptFriendship starts.
                self.primaryButton = binding.addButton
                self.viewModel.viewModelScope.launch {
                    self.viewModel.acceptFriendship()
                }
            }
        }
    }
}
