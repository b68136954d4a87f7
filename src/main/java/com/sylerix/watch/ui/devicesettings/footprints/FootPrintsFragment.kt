/*
 * Shows a day's recorded locations as markers on a Google map, lets the user pick another day, and
 * can play the track back marker by marker. createContentView sets up the map view and buttons,
 * and it collects the view model's flows. onMapReady then configures the map and starts a load;
 * each new location list from the view model replaces the markers. The ordered markers list is
 * shared by the selectedIndex restyling and by the playback, which reports marker indices.
 * togglePlayback and resetSelection both start or stop the view model's playbackJob and keep the
 * play/pause icon in step with it.
 */
package com.sylerix.watch.ui.devicesettings.footprints

import com.sylerix.watch.R
import android.app.DatePickerDialog
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseFragment
import app.register.CallbackAdapter
import app.binding.LabelBinding
import app.binding.MapScreenBinding
import util.ContextUtils
import app.footprints.FootPrintsViewModel
import app.footprints.TogglePlayJob
import app.chat.ClickHandler
import app.click.ActionClickListener
import app.ui.handlers2.ScreenClickListener
import app.utils.MarkerIconFactory
import app.utils.MarkerKind
import app.utils.Prefs
import app.map.widgets.LoadingSpinnerDrawable
import app.map.widgets.LocationItemDelegate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.time.LocalDate
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FootPrintsFragment : BaseFragment(R.string.footprints_title),
    DatePickerDialog.OnDateSetListener, OnMapReadyCallback {

    lateinit var binding: MapScreenBinding

    private lateinit var subBinding: LabelBinding

    /**
     * Stays null until onMapReady runs, so each map action uses a safe call and does nothing
     * before that.
     */
    var map: GoogleMap? = null
    var mapLoaded = false
    private var mapHelper: LocationItemDelegate? = null

    val viewModel: FootPrintsViewModel by viewModels()

    /**
     * Order is track order: index 0 is styled as the start, the last index as the end, and
     * playback indices and the seek bar refer to these positions.
     */
    val markers = mutableListOf<Marker>()

    /**
     * Assigning this restyles markers: the previously selected marker gets back its position
     * colour and opacity, and the new one is tinted yellow at full opacity. Indices outside
     * markers, such as the initial -1, are skipped.
     */
    var selectedIndex by Delegates.observable(-1) { _, oldIndex, newIndex ->
        if (markers.isNotEmpty()) {
            val type = when (oldIndex) {
                0 -> MarkerKind.MarkerPosition.Start
                // Index 0 is matched first, so a single marker counts as Start, not End.
                markers.lastIndex -> MarkerKind.MarkerPosition.End
                else -> MarkerKind.MarkerPosition.Normal
            }
            if (oldIndex in markers.indices) {
                val context = requireContext()
                // Marker colour chosen by the position's ordinal
                val colorRes = when (type.ordinal) {
                    0 -> R.color.blue_4
                    1 -> R.color.yellow_4
                    2 -> R.color.orange_red
                    3 -> R.color.green_text_color
                    else -> throw NoWhenBranchMatchedException()
                }
                markers[oldIndex].setIcon(
                    MarkerIconFactory.createTintedMarkerIcon(
                        context, ContextCompat.getColor(context, colorRes), false
                    )
                )
                // Only the Normal (middle) positions go through the formula; the Start and End
                // markers return to full opacity.
                val alpha = when (type) {
                    // Normal indices run from 1 to size-2, so opacity fades from near 1 down to
                    // 0.1. With 5 markers, index 2 gives 1 - 0.3*2 = 0.4, and index 3 gives 0.1.
                    // Fewer than 3 markers means no Normal index, so the divisor is never zero
                    // here.
                    MarkerKind.MarkerPosition.Normal -> (1f + (-.9f / (markers.size - 2)) * oldIndex)
                    else -> 1f
                }
                markers[oldIndex].alpha = alpha
            }
            if (newIndex in markers.indices) {
                val context = requireContext()
                markers[newIndex].setIcon(
                    MarkerIconFactory.createTintedMarkerIcon(
                        context,
                        ContextCompat.getColor(context, R.color.yellow_4), false
                    )
                )
                markers[newIndex].hideInfoWindow()
                markers[newIndex].alpha = 1f
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapScreenBinding.inflate(inflater, container, false)
        subBinding = LabelBinding.inflate(inflater, container, false)
        // Left null if the fragment has no context, in which case no markers are ever added.
        mapHelper = context?.let { LocationItemDelegate(it, lifecycleScope) }
        binding.mapView.also { mapView ->
            mapView.onCreate(savedInstanceState)
            mapView.onResume()
            try {
                MapsInitializer.initialize(mapView.context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                showSnackbarWithAction(R.string.error_creating_map)
            } catch (e: RemoteException) {
                showSnackbarWithAction(R.string.error_creating_map)
            }
            mapView.getMapAsync(this@FootPrintsFragment)
            // Any touch on the map stops a running playback.
            mapView.onTouched = ::resetSelection
        }
        binding.markerIcon.setImageDrawable(
            LoadingSpinnerDrawable(
                ContextUtils.getContext(binding),
                R.color.orange_red
            )
        )
        binding.detailsRow.setOnClickListener { togglePlayback() }
        binding.zoomInButton.setOnClickListener {
            map?.moveCamera(CameraUpdateFactory.zoomIn())
        }
        binding.zoomOutButton.setOnClickListener {
            map?.moveCamera(CameraUpdateFactory.zoomOut())
        }
        binding.headerRow.setOnClickListener { showDatePicker() }
        binding.previousDay.setOnClickListener(ScreenClickListener(this, 9))
        binding.nextDay.setOnClickListener(ActionClickListener(this, 7))

        lifecycleScope.launch {
            viewModel.allLocations.collectLatest { locations ->
                // the markers of the day shown before leave the map
                markers.forEach { it.remove() }
                markers.clear()
                map?.also { safeMap ->
                    mapHelper?.addMarkers(safeMap, locations)?.also { markers.addAll(it) }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.selectedDate.collectLatest { date ->
                binding.title.text = date?.toString()
            }
        }

        lifecycleScope.launch {
            viewModel.informationText.collectLatest { text ->
                binding.informationText.text = text
            }
        }
        return binding.root
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, so month 0 becomes January (1).
        LocalDate.of(year, month + 1, day).run {
            // Writes only a different date, so picking the shown day again does not reassign it.
            if (viewModel.selectedDate.value != this) viewModel.selectedDate.value = this
        }
    }

    fun showDatePicker() {
        context?.also { ctx ->
            resetSelection()
            viewModel.selectedDate.value?.also { value ->
                val dialog = DatePickerDialog(
                    ctx,
                    this@FootPrintsFragment,
                    value.year,
                    value.monthValue - 1,
                    value.dayOfMonth
                )

                dialog.datePicker.run {
                    // Days after the current moment cannot be picked.
                    maxDate = System.currentTimeMillis()
                }
                dialog.show()
            }
        }
    }

    fun resetSelection() {
        // Does nothing once the fragment is detached, because the icon lookup needs a context.
        context?.let { ctx ->
            viewModel.cancelPlayback()
            binding.locateButton.setImageDrawable(
                ContextCompat.getDrawable(ctx, R.drawable.ic_play_white)
            )
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored before the context check, so it is kept even if the fragment is
        // detached.
        map = googleMap
        val ctx = context ?: return
        map?.also { pm ->
            pm.isBuildingsEnabled = false
            pm.uiSettings.apply {
                isZoomControlsEnabled = true
                isCompassEnabled = true
                isMapToolbarEnabled = true
            }
            // Reads the type saved by MapTypeSaver, falling back to 1 when none is stored.
            pm.mapType = Prefs.get().getInt("KEY_SELECTED_MAP_TYPE", 1)
            binding.shareIcon.setOnClickListener(ClickHandler(3, ctx, pm))
            pm.setOnMarkerClickListener(CallbackAdapter(this@FootPrintsFragment))
        }
        viewModel.apply {
            // Any earlier load is cancelled, so only one load runs at a time. It runs in the view
            // model's scope rather than the fragment's.
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch {
                loadFootPrints()
            }
        }
    }

    fun togglePlayback() {
        val ctx = context ?: return
        val startIndex =
            if (binding.radiusSeekBar.progress == binding.radiusSeekBar.max.toInt()) 0 else binding.radiusSeekBar.progress
        val onIndexChanged: (Int) -> Unit = { index ->
            if (index in markers.indices) {
                // The seek bar follows playback, and the camera centres on the marker while
                // keeping the current zoom, or 15 if none can be read.
                binding.radiusSeekBar.setProgress(index.toFloat())
                map?.also { safeMap ->
                    val markerPosition = markers[index % markers.size].position
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        markerPosition,
                        map?.cameraPosition?.zoom ?: 15f
                    )
                    safeMap.animateCamera(cameraUpdate, null)
                }
            } else {
                // An index past the markers ends playback and restores the play icon.
                viewModel.cancelPlayback()
                resetSelection()
            }
        }
        val job = viewModel.playbackJob
        // The same button both stops a running playback and starts a new one.
        if (job != null && job.isActive) {
            viewModel.cancelPlayback()
            resetSelection()
        } else {
            viewModel.playbackJob = viewModel.viewModelScope.launch {
                with(TogglePlayJob(startIndex, onIndexChanged)) { play() }
            }
            binding.locateButton.run {
                setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_pause_white))
            }
        }
    }

    // Class for automatically saving the selected map type
    class MapTypeSaver(val m: GoogleMap) : (Int) -> Unit {
        /**
         * Applies the chosen map type and saves it under the key onMapReady reads, so the choice
         * is restored the next time the map is ready.
         */
        override fun invoke(mapType: Int) {
            m.mapType = mapType
            Prefs.get().edit()
                .putInt("KEY_SELECTED_MAP_TYPE", mapType)
                .apply()
        }
    }
}
