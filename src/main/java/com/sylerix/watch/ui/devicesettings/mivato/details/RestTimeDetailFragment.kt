/*
 * Shows the rest-time detail screen by reusing the base time-details fragment, supplying its
 * title, delete-confirmation, headline and description strings and turning off use of the current
 * time. When the content view is built, it starts collecting the view model's device flow. Each
 * non-null Device sets toTimeVisible from the config's hasSilenceTimeWeekdays flag.
 */
package com.sylerix.watch.ui.devicesettings.mivato.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import device.Device
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import app.ui.restdetail.RestTimeDetailViewModel
import app.alarm.ui.BaseTimeDetailsFragment

class RestTimeDetailFragment : BaseTimeDetailsFragment(
    R.string.rest_times_details_title,
    deleteMessageRes = R.string.rest_times_delete_confirmation
) {

    override val timingSubLineRes = R.string.rest_times_details_description

    override val timingHeadlineRes = R.string.rest_times_details_headline

    override val usesCurrentTime = false

    override val viewModel by viewModels<RestTimeDetailViewModel>()
    private var collectJob: Job? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createContentView can run again for the same fragment; cancelling first keeps only one
        // collector alive.
        collectJob?.cancel()
        collectJob = lifecycleScope.launch {
            // flowWithLifecycle pauses collection whenever the fragment drops below RESUMED and
            // restarts it on return, so toTimeVisible is only written while the screen is in
            // front.
            viewModel.scope.flowWithLifecycle(
                lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).collect(StateCollector(this@RestTimeDetailFragment))
        }

        // The base fragment builds the actual view; the collector above only changes its
        // visibility flag.
        return super.createContentView(inflater, container, savedInstanceState)
    }

    private class StateCollector(private val fragment: RestTimeDetailFragment) :
        FlowCollector<Device?> {
        override suspend fun emit(value: Device?) {
            // A null device leaves toTimeVisible as it was instead of hiding or showing anything.
            if (value == null) return

            fragment.toTimeVisible = value.config.hasSilenceTimeWeekdays
        }
    }
}
