/*
 * Handles a dialog button press in one of three ways chosen by kind, and casts owner to the screen
 * type that kind expects. Kind 0 resets the photo picker on the registration screen. Kind 1 sends
 * the user to biometric or device credential enrollment and then closes the splash activity. Any
 * other value deletes a phone book entry through that fragment's view model.
 */
package app.register2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.lifecycle.viewModelScope
import app.phonebook.details.deleteEntry
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import com.sylerix.watch.ui.splashscreen.SplashActivity
import kotlinx.coroutines.launch

class DialogActionListener(val owner: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // If kind does not match the type of owner, the cast in that branch throws
        // ClassCastException.
        when (kind) {
            0 -> {
                // Shows the placeholder and clears the chosen picture, dropping the drawable
                // reference and the photo that the registration would send.
                (owner as RegisterDeviceFragment).viewModel.photoUri = null
                val binding = owner.binding
                binding.fab.secondIcon.visibility = View.VISIBLE
                binding.fab.firstIcon.apply {
                    visibility = View.GONE
                    setImageDrawable(null)
                }
            }

            1 -> {
                val activity = owner as SplashActivity
                val activityLauncher = activity.activityLauncher
                try {
                    val setupIntent = Intent(
                        Settings.ACTION_BIOMETRIC_ENROLL
                    ).apply {
                        // This extra limits enrollment to strong biometrics or a device PIN,
                        // pattern or password.
                        putExtra(
                            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BIOMETRIC_STRONG or DEVICE_CREDENTIAL
                        )
                    }
                    activityLauncher.launch(setupIntent)
                } catch (e: ActivityNotFoundException) {
                    // This runs when no activity handles the enrollment action, and it opens the
                    // general security settings screen instead.
                    activityLauncher.launch(
                        Intent(
                            Settings.ACTION_SECURITY_SETTINGS
                        )
                    )
                }
                // The splash screen finishes in both branches, once the settings screen has been
                // requested.
                activity.finish()
            }

            else -> {
                val viewModel = (owner as PhoneBookDetailsFragment).viewModel
                // deleteEntry is suspending work, so it runs in viewModelScope and is cancelled if
                // the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.deleteEntry() }
            }
        }
    }
}
