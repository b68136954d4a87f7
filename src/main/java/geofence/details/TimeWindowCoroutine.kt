/*
 * Each value from the fragment's create-geofence flow, while at least CREATED, opens the days and
 * time screen. It passes the cached geofence's id and its time entry's id, or -1 when there is no
 * time entry.
 */
package geofence.details

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment

suspend fun TimeWindowCoroutine(fragment: GeofenceDetailsFragment) = with(fragment) {
    createGeofenceFlow
        ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        ?.collect {
            findNavController().navigate(
                R.id.action_geofence_details_to_days_and_time_fragment,
                Bundle().apply {
                    // With an empty cache the bundle stays empty, so neither key is set.
                    viewModel.geofenceWithTime.replayCache.firstOrNull()?.let {
                        putLong("EXISTING_ENTITY_ID_KEY", it.time?.id ?: -1L)
                        putLong("GEOFENCE_ID_KEY", it.geofence.id)
                    }
                }
            )
        }
}
