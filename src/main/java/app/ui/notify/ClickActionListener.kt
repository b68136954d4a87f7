/*
 * Handles a dialog button press in one of two ways chosen by kind, ignoring which button was
 * pressed. Kind 0 treats target as an Activity and opens the system settings screen for
 * notification policy access with request code 199. Any other kind treats target as an
 * AlarmFragment and, if its view model has a current device, deletes all of that device's alarms
 * in a coroutine on the view model's scope.
 */
package app.ui.notify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.alarm.AlarmFragment
import kotlinx.coroutines.launch

@SuppressLint("InlinedApi")
class ClickActionListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        when (kind) {
            0 -> {
                // target must be an Activity for this kind; any other type fails with a
                // ClassCastException at the casts.
                val appContext = target as Context

                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                ActivityCompat.startActivityForResult(
                    appContext as Activity,
                    intent,
                    199,
                    null
                )
            }
            else -> {
                val appContext = target as AlarmFragment

                val viewModel = appContext.viewModel
                val device = viewModel.deviceState.value
                if (device != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.deleteAllAlarms(device)
                    }
                }
            }
        }
    }
}
