/*
 * Seek bar callback for the user data screen that reacts only to user-driven changes. It rebinds
 * the login button after storing the new notification type.
 */
package app.ui.handlers2

import app.data.entity.UserEntity
import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import com.warkiz.widget.IndicatorSeekBar

class SeekBarValueHandler(
    private val userData: FragmentUserData
) : Function2<IndicatorSeekBar, Boolean, Unit> {
    override fun invoke(seekBar: IndicatorSeekBar, fromUser: Boolean) {
        if (fromUser) {
            val self = userData
            val userItem = self.viewModel.userFlow.state.value as UserEntity?
            if (userItem != null) self.viewModel.userFlow.state.value =
                userItem.copy(loginNotificationType = LoginNotificationType.entries[seekBar.progress])
            self.bindLoginButton()
        }
    }
}
