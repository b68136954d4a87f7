package com.sylerix.watch.ui.devicesettings.geofence.details.time

import android.os.Bundle
import androidx.fragment.app.viewModels
import geofencetime.GeofenceTimeViewModel
import app.alarm.ui.BaseTimeDetailsFragment

class GeofenceTimeDetails : BaseTimeDetailsFragment(
    2131951851,
    deleteButtonShown = false,
    deleteMessageRes = 2131951863
) {

    override val timingHeadlineRes: Int = 2131951746

    override val viewModel: GeofenceTimeViewModel by viewModels()

    override val titleRes: Int = 2131951747

    override val toTimeRes: Int = 2131951745

    override var toTimeVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without arguments the view model gets -1 as geofence id.
        viewModel.geofenceId = arguments?.getLong("GEOFENCE_ID_KEY") ?: -1L
        // The id is assigned before super.onCreate, so it is already set while the base fragment
        // creates itself.
        super.onCreate(savedInstanceState)
    }
}
