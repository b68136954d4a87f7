/*
 * Shows the geofence list in a recycler view fed by the view model, and sends both add and edit to
 * the same area screen, with edit also passing the entry's id under "ENTITY_ID_KEY". Deletes and
 * fetches run in the view model's scope, while the fragment only watches three flows: the geofence
 * list goes into the adapter, the loading flag shows or hides the overlay, and error messages
 * become short toasts. The list is fetched again on every resume, so changes made on the area
 * screen show up when the user comes back.
 */
package eu.sylerix.app.ui.devicesettings.geofence

import adapters.GeofenceAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.biometric.z_2
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.sylerix.watch.R
import common.TintedCircleDrawable
import databinding.FragmentGeofenceBinding
import geofencelist.GeofenceViewModel
import kotlinx.coroutines.launch

class GeofenceFragment: BaseFragment(R.string.geofences_title) {
    private lateinit var geofenceAdapter: GeofenceAdapter
    private val viewModel: GeofenceViewModel by viewModels()
    private lateinit var binding: FragmentGeofenceBinding

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGeofenceBinding.inflate(inflater, container, false)

        // Edit and delete find the item by its adapter position in the adapter's current items, so
        // the position must match the list that was last submitted.
        geofenceAdapter = GeofenceAdapter(
            onAddAreaClick = {
                findNavController().navigate(R.id.action_to_geofence_add_area, null)
            },
            onEditClick = { position ->
                val item = geofenceAdapter.items[position]
                val args = Bundle()
                args.putLong("ENTITY_ID_KEY", item.entity.id)
                findNavController().navigate(R.id.action_to_geofence_add_area, args)
            },
            onDeleteClick = { position ->
                val item = geofenceAdapter.items[position]
                viewModel.viewModelScope.launch {
                    viewModel.deleteGeofence(item)
                }
            }
        )

        binding.loading.apply {
            loadingIcon.setImageDrawable(
                TintedCircleDrawable(
                    loadingIcon.context,
                    R.color.orange_red
                )
            )
            z_2.w(loadingIcon, 10L)
        }

        binding.recyclerViewGeofence.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = geofenceAdapter
        }

        // These collectors run in the fragment's lifecycleScope, so they stay active until the
        // fragment itself is destroyed, not just until its view is.
        lifecycleScope.launch {
            viewModel.geofences.collect { geofences -> geofenceAdapter.submitList(geofences) }
        }
        lifecycleScope.launch {
            viewModel.loading.collect { isLoading -> binding.loading.root.isVisible = isLoading }
        }
        lifecycleScope.launch {
            viewModel.errors.collect { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume also covers the first display, because onResume follows view
        // creation.
        viewModel.viewModelScope.launch { viewModel.fetchGeofences() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
