/*
 * Dialog button handler whose action and expected view type are chosen by main. 0 treats view as
 * the splash activity and moves to login, and 1 treats it as the settings fragment and clears the
 * selected device's profile picture.
 */
package app.startup

import android.content.DialogInterface
import android.content.Intent
import app.basicsettings.system.BasicSettingsChildFragment
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.splashscreen.SplashActivity

class DialogClickListener(val view: Any, val main: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (main) {
            0 -> {
                // The cast throws ClassCastException if view is of another type. Values of main
                // other than 0 or 1 do nothing.
                view as SplashActivity

                view.startActivity(
                    Intent(
                        view, LoginActivity::class.java,
                    ),
                )
                view.finish()
            }

            1 -> {
                view as BasicSettingsChildFragment

                view.onChanged()
                view.setPadding(view.binding.layoutOverall)
                view.viewModel.selectedDevice.value?.let {
                    it.profilePic = null
                    view.updateProfileIcon(it)
                }
            }
        }
    }
}
