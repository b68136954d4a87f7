/*
 * Fills in the shared details screen for a geofence time window, supplying its titles and view
 * model, and passing the geofence id from the fragment arguments to that view model.
 */
package eu.sylerix.app.ui.devicesettings.geofence.details.time

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.sylerix.watch.R
import ga.GeofenceTimeViewModel
import q9.BaseDetailsFragment

class GeofenceTimeDetails : BaseDetailsFragment(
    title = R.string.general_time_window,
    showDeleteMenu = false,
    deleteDialogTitle = R.string.geofences_delete_confirmation
) {

    override val headerTitle: Int = R.string.edit_geofences_timewindow_header_title
    override val viewModel: GeofenceTimeViewModel by viewModels()
    override val startTitle = R.string.edit_geofences_timewindow_start
    override val endTitle = R.string.edit_geofences_timewindow_end
    override val showsCheckboxes = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is -1 only when arguments are null, since a bundle without the key gives 0. It is
        // set before super.onCreate so that it is already in place when the base setup runs.
        viewModel.geofenceId = arguments?.getLong("GEOFENCE_ID_KEY") ?: -1L
        super.onCreate(savedInstanceState)
    }
}
