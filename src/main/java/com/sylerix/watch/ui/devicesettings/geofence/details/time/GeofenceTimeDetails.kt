/*
 * Sets up the shared time-details screen for a geofence time window, with its delete button
 * hidden. It passes the geofence id from the fragment arguments to a fragment-scoped view model
 * before the base setup runs.
 */
package com.sylerix.watch.ui.devicesettings.geofence.details.time

import com.sylerix.watch.R
import android.os.Bundle
import androidx.fragment.app.viewModels
import geofencetime.GeofenceTimeViewModel
import app.alarm.ui.BaseTimeDetailsFragment

class GeofenceTimeDetails : BaseTimeDetailsFragment(
    R.string.general_time_window,
    deleteButtonShown = false,
    deleteMessageRes = R.string.geofences_delete_confirmation
) {

    override val timingHeadlineRes: Int = R.string.edit_geofences_timewindow_header_title

    /**
     * Created lazily on first access and scoped to this fragment.
     */
    override val viewModel: GeofenceTimeViewModel by viewModels()

    override val titleRes: Int = R.string.edit_geofences_timewindow_start

    override val toTimeRes: Int = R.string.edit_geofences_timewindow_end

    override var toTimeVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without arguments the view model gets -1 as geofence id.
        viewModel.geofenceId = arguments?.getLong("GEOFENCE_ID_KEY") ?: -1L
        super.onCreate(savedInstanceState)
    }
}
