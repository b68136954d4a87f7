/*
 * Only a true result goes on to the fragment's location permission request with the callback; a
 * false or null result reports false to the callback directly.
 */
package app.map.explorer

import android.content.Context
import com.sylerix.watch.ui.map.MapFragment

class MapPermissionHandler(
    val fragment: MapFragment,
    val context: Context,
    val callback: (Boolean) -> Unit
) : (Boolean?) -> Unit {

    override fun invoke(granted: Boolean?) {
        if (granted == true) {
            fragment.requestLocationPermission(context, callback)
        } else {
            callback.invoke(false)
        }
    }
}
