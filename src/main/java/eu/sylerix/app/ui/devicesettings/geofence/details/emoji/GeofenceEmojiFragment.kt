/*
 * Shows the geofence emoji choices in a grid and marks the emoji of the geofence being edited. The
 * entity id comes from the "EXISTING_ENTITY_ID_KEY" argument and is loaded in the view model's
 * scope. The loaded entity then arrives through selectedEmojis, and its collector turns that emoji
 * into a position in Emoji.values() and refreshes the adapter.
 */
package eu.sylerix.app.ui.devicesettings.geofence.details.emoji

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.sylerix.watch.R
import common.CancelClickListener
import databinding.FragmentGeofenceCustomizeIconBinding
import emojipicker.EmojiAdapter
import eu.sylerix.app.utils.Emoji
import geofenceemoji.GeofenceEmojiViewModel
import kotlinx.coroutines.launch

class GeofenceEmojiFragment : BaseFragment(R.string.edit_geofences_symbol_title) {
    private val viewModel: GeofenceEmojiViewModel by viewModels()
    private lateinit var binding: FragmentGeofenceCustomizeIconBinding
    private val emojiAdapter: EmojiAdapter = EmojiAdapter()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGeofenceCustomizeIconBinding.inflate(inflater, container, false)

        binding.recyclerViewGeofenceIcons.apply {
            // Fixed 4-column grid; the icon list itself never scrolls
            layoutManager = object : GridLayoutManager(binding.recyclerViewGeofenceIcons.context, 4) {
                override fun canScrollVertically() = false

                override fun canScrollHorizontally() = false
            }
            adapter = emojiAdapter
        }

        binding.selectColor.setOnClickListener(CancelClickListener(this, 6))

        lifecycleScope.launch {
            viewModel.selectedEmojis
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { item ->
                    emojiAdapter.emojis = Emoji.values().indexOf(item.entity.emoji)
                    emojiAdapter.refresh()
                }
        }


        // The -1L fallback applies only when there are no arguments at all; if the bundle exists
        // but lacks the key, Bundle.getLong returns 0L.
        val existingEntityId = arguments?.getLong("EXISTING_ENTITY_ID_KEY") ?: -1L
        viewModel.viewModelScope.launch {
            viewModel.loadEntity(existingEntityId)
        }

        return binding.root
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
