/*
 * Keeps the map fragment's navView and headsView in step with navigation. Both are shown only on
 * the navigation_devices destination and set to GONE, which frees their layout space, on every
 * other destination.
 */
package app.map.explorer

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.sylerix.watch.R
import com.sylerix.watch.ui.map.MapFragment

class DestinationChangeListener(private val f: MapFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
    ) {
        f.binding.navView.visibility = if (destination.id == R.id.navigation_devices)
            View.VISIBLE
        else
            View.GONE
        f.binding.headsView.visibility = if (destination.id == R.id.navigation_devices)
            View.VISIBLE
        else
            View.GONE
    }
}
