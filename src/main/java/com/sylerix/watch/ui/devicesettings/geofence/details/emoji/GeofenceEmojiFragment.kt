/*
 * Shows a four-column grid of emoji, marks the geofence's current emoji as selected, and saves the
 * geofence back to the database. createContentView binds the views, wires the adapter and the save
 * click, and collects the view model's geofence flow before asking the view model to load the
 * geofence whose id came in the arguments. saveCompletion writes the latest cached geofence and
 * pops the back stack once the write emits.
 */
package com.sylerix.watch.ui.devicesettings.geofence.details.emoji

import com.sylerix.watch.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.EmojiAdapter
import app.ui.base.BaseFragment
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.utils.Emoji
import app.binding.GeofenceEmojiBinding
import kotlinx.coroutines.launch
import app.repository.coroutines.GeofenceRepository
import app.ui.handlers2.ScreenClickListener
import geofence.details.emoji.GeofenceEmojiViewModel

class GeofenceEmojiFragment : BaseFragment(R.string.edit_geofences_symbol_title) {

    private lateinit var binding: GeofenceEmojiBinding

    val viewModel: Lazy<GeofenceEmojiViewModel> = viewModels()

    val adapter = EmojiAdapter()

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_geofence_customize_icon, container, false)
        // Tracks which required view is being looked up, so the exception at the end names the
        // first one not found; if the recycler is found but the button is not, it names
        // select_color.
        var missingId = R.id.recycler_view_geofence_icons
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_geofence_icons)
        if (recyclerView != null) {
            missingId = R.id.select_color
            val saveButton = ViewBindings.findChildViewById<LoadingButton>(view, R.id.select_color)
            if (saveButton != null) {
                binding = GeofenceEmojiBinding(view as ConstraintLayout, recyclerView, saveButton)
                with(recyclerView) {
                    // Scrolling is turned off in both directions, so the grid never scrolls by
                    // itself.
                    layoutManager = object : GridLayoutManager(context, 4) {
                        override fun canScrollVertically(): Boolean = false
                        override fun canScrollHorizontally(): Boolean = false
                    }
                    adapter = this@GeofenceEmojiFragment.adapter
                }
                binding.btnSave.setOnClickListener(ScreenClickListener(this, 11))
                lifecycleScope.launch {
                    // indexOf gives -1 when the emoji is not among Emoji.entries, and the whole
                    // list is redrawn so the old and new selections both refresh.
                    viewModel.value.geofence.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                        .collect { geofenceWithTime ->
                            adapter.selectedPosition = Emoji.entries.indexOf(geofenceWithTime.geofence.emoji)
                            this@GeofenceEmojiFragment.adapter.notifyDataSetChanged()
                        }
                }
                // Falls back to -1 when no arguments or no id were passed.
                val id = arguments?.getLong("EXISTING_ENTITY_ID_KEY") ?: -1L
                viewModel.value.viewModelScope.launch { viewModel.value.loadGeofence(id) }
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun saveCompletion() {
        lifecycleScope.launch {
            if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                // replayCache is read without suspending, and firstOrNull yields null if the flow
                // has not emitted yet, in which case no hasChanges flag is set.
                val geofenceWithTime = viewModel.value.geofence.replayCache.firstOrNull()
                geofenceWithTime?.apply { geofence.hasChanges = true }
                // Navigates back on each emission of the update flow, so leaving the screen waits
                // for the write.
                GeofenceRepository.updateGeofenceInDb(geofenceWithTime).collect {
                    findNavController().popBackStack()
                }
            }
        }
    }
}
