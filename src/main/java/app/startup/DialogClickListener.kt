package app.startup

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.basicsettings.system.BasicSettingsChildFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.splashscreen.SplashActivity
import kotlinx.coroutines.launch

/**
 * main picks the screen type that view is cast to.
 */
class DialogClickListener(val view: Any, val main: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (main) {
            0 -> {
                view as SplashActivity

                view.startActivity(
                    Intent(
                        view, LoginActivity::class.java,
                    ),
                )
                // Finishing the splash keeps Back from returning to it after login.
                view.finish()
            }

            1 -> {
                view as BasicSettingsChildFragment

                view.onChanged()
                view.setPadding(view.binding.layoutOverall)
                // The picture is cleared and the icon refreshed only when a device state exists.
                view.viewModel.state.deviceState.value?.let {
                    it.profilePic = null
                    view.updateProfileIcon(it)
                }
            }
            else -> {
                view as GeofenceDetailsFragment

                // The launch is tied to the fragment's lifecycle. The !! throws if no warning
                // coroutine is available.
                view.lifecycleScope.launch {
                    view.getUnsavedChangesWarningCoroutine()!!.warnWhenThereAreUnsavedGeofenceChanges(forceShow = true)
                }
            }
        }
    }
}
