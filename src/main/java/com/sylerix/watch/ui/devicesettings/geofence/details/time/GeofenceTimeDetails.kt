package com.sylerix.watch.ui.devicesettings.geofence.details.time

import android.os.Bundle
import androidx.fragment.app.viewModels
import geofencetime.GeofenceTimeViewModel
import app.alarm.ui.BaseTimeDetailsFragment
import timedetails.BaseTimeDetailsViewModel

class GeofenceTimeDetails : BaseTimeDetailsFragment(
    titleRes = 2131951851,
    toTimeVisible = false,
    toTimeRes = 2131951863
) {

    override val headlineRes: Int = 2131951746

    private val viewModel: GeofenceTimeViewModel by viewModels()

    override val startLabelRes: Int = 2131951747

    override val endLabelRes: Int = 2131951745

    override val showsExtraOption: Boolean
        get() = false

    override fun getViewModel(): BaseTimeDetailsViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without arguments the view model gets -1 as geofence id.
        viewModel.geofenceId = arguments?.getLong("GEOFENCE_ID_KEY") ?: -1L
        // The id is assigned before super.onCreate, so it is already set while the base fragment
        // creates itself.
        super.onCreate(savedInstanceState)
    }
}
