/*
 * After the settings screen closes, reads the location state from LocationManager rather than from
 * the result, and posts it to the activity.
 */
package location

import android.content.Context
import android.location.LocationManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.location.LocationManagerCompat
import app.ui.base.BaseActivity

/**
 * Result of the system location settings screen opened by [BaseActivity.requestLocationSettings]
 * (kind 4): posts whether location is now switched on.
 */
class LocationSettingsCallback(
    private val activity: BaseActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // postValue can be called from any thread; observers receive the value on the main thread.
        activity.locationSettingsLiveData.postValue(LocationManagerCompat.isLocationEnabled(locationManager))
    }
}
