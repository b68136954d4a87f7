/*
 * Each value from the fragment's create-geofence flow, while the lifecycle is at least CREATED,
 * opens the icon screen and passes it the cached geofence's id, or -1 when nothing is cached.
 */
package geofence.details

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment

/**
 * If createGeofenceFlow returns null, nothing is collected and this returns at once.
 */
suspend fun GeofenceDetailsFragment.CustomIconCoroutine() {
    createGeofenceFlow
        ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        ?.collect {
            // The cache is read when each value arrives, so the id matches the geofence held at
            // that moment.
            findNavController().navigate(
                R.id.action_geofence_details_to_icon_fragment,
                bundleOf(
                    "EXISTING_ENTITY_ID_KEY" to
                            (viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence?.id
                                ?: -1L)
                )
            )
        }
}
