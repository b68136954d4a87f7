/*
 * Shows the geofences in a list and sends the user to the create screen to add or edit one.
 * createContentView builds a GeofenceAdapter whose three callbacks add, edit by id, or hand an
 * item back to the view model. It then starts four collectors that push view-model state into that
 * adapter: the geofence list, the device map, the device config and per-geofence send progress.
 * onResume asks the view model to reload the geofences, and the result reaches the list through
 * the geofenceState collector.
 */
package com.sylerix.watch.ui.devicesettings.geofence

import adapter.GeofenceAdapter
import animation.fadeIn
import app.ui.base.BaseFragment
import app.binding.GeofenceListBinding
import app.map.widgets.LoadingSpinnerDrawable
import geofence2.GeofenceViewModel
import com.sylerix.watch.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class GeofenceFragment : BaseFragment(R.string.geofences) {

    private lateinit var binding: GeofenceListBinding
    private val viewModel: GeofenceViewModel by viewModels()
    private lateinit var geofenceAdapter: GeofenceAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GeofenceListBinding.bind(inflater.inflate(R.layout.geofence, container, false))

        // The callbacks receive an adapter position, and items is read at click time, so that
        // position must index the current list.
        geofenceAdapter = GeofenceAdapter(
            { findNavController().navigate(R.id.action_geofence_to_createGeofence) },
            { geofenceIndex ->
                val geofenceWithTime = geofenceAdapter.items[geofenceIndex]
                // Editing reuses the create destination; the ENTITY_ID_KEY argument is the only
                // thing that sets it apart from the add path, which navigates with no bundle.
                val bundle = Bundle().apply {
                    putLong("ENTITY_ID_KEY", geofenceWithTime.geofence.id)
                }
                findNavController().navigate(R.id.action_geofence_to_createGeofence, bundle)
            },
            { geofenceIndex ->
                viewModel.updateGeofence(geofenceAdapter.items[geofenceIndex])
            }

        )
        binding.avatar.avatarImage.apply {
            setImageDrawable(LoadingSpinnerDrawable(context, R.color.white))

            fadeIn(10L)
        }

        binding.list.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = geofenceAdapter
        }

        lifecycleScope.launch {
            viewModel.geofenceState.collect { state ->
                when (state) {
                    GeofenceViewModel.GeofenceState.Initialized -> {}
                    is GeofenceViewModel.GeofenceState.Loaded -> {
                        // Each Loaded state replaces the whole list with the map's values, in the
                        // map's iteration order.
                        geofenceAdapter.items = state.geofences.values.toList()
                    }
                    is GeofenceViewModel.GeofenceState.Error -> {
                        // An error only shows a toast, and the list keeps whatever the last Loaded
                        // state gave it.
                        Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.deviceState.collect { state ->
                when (state) {
                    GeofenceViewModel.DeviceState.Initialized -> {}
                    is GeofenceViewModel.DeviceState.Loaded -> geofenceAdapter.devicesMap = state.devices
                    is GeofenceViewModel.DeviceState.Error -> {}
                }
            }
        }

        lifecycleScope.launch {
            // the add row stays while the watch takes more geofences
            viewModel.devicesFlow.filterNotNull().collect { geofenceAdapter.updateItem(it.config.maxGeofences, it) }
        }

        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    GeofenceViewModel.UiState.Initialized -> {}
                    is GeofenceViewModel.UiState.GeofenceSent -> geofenceAdapter.items.indexOfFirst {
                        it.geofence.id == state.id
                    }.let {
                        if (it != -1) {
                            geofenceAdapter.items[it].sendState = state.sendState
                            geofenceAdapter.notifyItemChanged(it, state.sendState)
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the return from the create screen.
        viewModel.refreshGeofences()
    }
}
