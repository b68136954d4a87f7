/*
 * Routes a click to one of several screens, chosen by the integer type given at construction. Each
 * branch casts f to the class that type expects, so a mismatched pair throws ClassCastException.
 * Type 1 checks the device location setting first, then either asks the hosting BaseActivity to
 * turn location on, asks for the permission, or reports false to the fragment's permission result
 * handler.
 */
package app.map.explorer

import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.sylerix.watch.ui.devicesettings.syleren.SyleRenFragment
import com.sylerix.watch.ui.map.MapFragment
import com.sylerix.watch.ui.policy.PolicyActivity
import com.sylerix.watch.ui.register.RegisterActivity
import kotlinx.coroutines.launch
import syleren.flows.DeviceUpdateJob
import policy.PolicyDeclineFlow
import selection.SelectionDialog

class ClickDispatcher(private val f: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (f as AlertDialog).dismiss()
            1 -> {
                val mf = f as MapFragment
                val resultHandler = MapFragment.PermissionResultHandler(mf)
                val context = mf.context ?: return
                // From API 28 the compat location check is used, and a missing LocationManager
                // service counts as disabled.
                val isLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val locationManagerCompat = ContextCompat.getSystemService(
                            context, LocationManager::class.java)
                    locationManagerCompat?.let {
                        LocationManagerCompat.isLocationEnabled(it)
                    } ?: false
                } else {
                    // Older releases read LOCATION_MODE, which defaults to off when unset, so any
                    // other mode counts as enabled.
                    Settings.Secure.getInt(context.contentResolver,
                            Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
                }
                if (!isLocationEnabled) {
                    // Ask the activity to enable location first, if it can
                    if (mf.activity is BaseActivity) {
                        (mf.activity as BaseActivity).requestLocationSettings()
                    } else {
                        // A host that is not a BaseActivity yields null here, as does a null
                        // settings request, and both end in resultHandler(false) without asking
                        // for the permission.
                        null
                    }?.let { isRequestCreated ->
                        isRequestCreated.observe(mf,
                                MapFragment.ObserverAdapter(
                                        MapPermissionHandler(mf, context, resultHandler)
                                )
                        )
                    } ?: resultHandler(false)
                } else {
                    mf.requestLocationPermission(context, resultHandler)
                }
            }
            2 -> {
                f as PolicyActivity
                // The flow runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed.
                f.lifecycleScope.launch {
                    PolicyDeclineFlow(f)(this)
                }
            }
            3 -> (f as RegisterActivity).goToNextStep()
            4 -> (f as SelectionDialog).dismiss()
            6 -> (f as BaseFragment).rightAction?.invoke()
            7 -> (f as FootPrintsFragment).togglePlayback()
            else -> (f as SyleRenFragment).run {
                // With no current device value the click is ignored; otherwise locatingEnabled is
                // set before the update job starts in viewModelScope.
                viewModel.deviceStore.device.value?.let { device ->
                    locatingEnabled = true
                    viewModel.viewModelScope.launch {
                        DeviceUpdateJob(device, viewModel).run()
                    }
                }
            }
        }
    }
}
