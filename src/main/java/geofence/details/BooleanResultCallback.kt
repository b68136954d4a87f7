/*
 * Turns a nullable permission result into a Boolean callback: a grant moves on to the fragment's
 * location permission check, a denial reports false, and null is ignored.
 */
package geofence.details

import android.content.Context
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment

class BooleanResultCallback(
    private val fragment: GeofenceDetailsFragment,
    private val context: Context,
    private val callback: (Boolean) -> Unit
) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        result?.let { isGranted ->
            if (isGranted == true) {
                fragment.checkLocationPermission(context, callback)
            } else if (isGranted == false) {
                callback(false)
            }
        }
    }
}
