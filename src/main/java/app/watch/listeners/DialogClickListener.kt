/*
 * Dispatches a dialog button click on kind: 0 treats target as LoginActivity and opens the
 * biometric settings, and any other value treats it as DeviceSettingsFragment and runs
 * sendPowerOffCoroutine.
 */
package app.watch.listeners

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import devicesettings.sendPowerOffCoroutine
import com.sylerix.watch.ui.devicesettings.DeviceSettingsFragment
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.launch

class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // -------------------------------------------------------
            // LoginActivity: open biometric settings
            // -------------------------------------------------------
            0 -> {
                // The cast throws ClassCastException if target does not match kind; the which
                // argument is ignored.
                val activity = target as LoginActivity
                activity.openBiometricSettings()
            }

            // -------------------------------------------------------
            // DeviceSettingsFragment: launch coroutine
            // -------------------------------------------------------
            else -> {
                val fragment = target as DeviceSettingsFragment
                // Launched in the fragment's lifecycleScope, so the coroutine is cancelled once
                // the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    sendPowerOffCoroutine(fragment)
                }
            }
        }
    }
}
