/*
 * Handles a yes/no answer in the registration location flow. True checks whether device location
 * is on: if so, the location is requested and registration follows; if not, location settings are
 * requested and the answer goes to LocationPermissionHandler. False skips location and registers
 * directly. The enabled flag passes unchanged through each step and finally chooses
 * account-with-device or device-only registration.
 */
package app.register

import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Observer
import com.sylerix.watch.ui.register.RegisterActivity

internal class LocationEnabledHandler(
    private val viewModel: RegisterViewModel,
    private val activity: RegisterActivity,
    private val enabled: Boolean,
) : Function1<Boolean, Unit> {
    override fun invoke(
        p1: Boolean
    ) {
        if (p1) {
            val registerActivity = this.activity
            // From API 28 LocationManager is asked, a missing service counting as off; earlier
            // versions read the location_mode secure setting, where 0 means off.
            if (if (Build.VERSION.SDK_INT >= 28) {
                    ContextCompat.getSystemService(
                        registerActivity,
                        LocationManager::class.java
                    )?.let(
                        LocationManagerCompat::isLocationEnabled,
                    ) ?: false
                } else {
                    Settings.Secure.getInt(
                        registerActivity.contentResolver,
                        "location_mode",
                        0,
                    ) != 0
                }
            ) {
                this.viewModel.requestLocation(
                    registerActivity,
                    RequestLocationAction(
                        this.viewModel,
                        this.enabled,
                    ),
                )
            } else {
                registerActivity.requestLocationSettings()
                    .observe(
                        registerActivity,
                        Observer<Boolean?>(
                            LocationPermissionHandler(
                                this.viewModel,
                                registerActivity,
                                this.enabled,
                            ),
                        ),
                    )
            }
        } else {
            RegisterViewModel.updateLocationState(this.viewModel, this.enabled)
        }
    }
}
