/*
 * Shows a day's recorded positions as markers on a map and lets the user pick a date, step
 * backward or forward through the markers, or play them back along a time bar. onCreateView
 * inflates the views, forwards lifecycle calls to the map view, requests the map asynchronously
 * and collects the view model's loading, footprints and selection flows. onMapReady configures the
 * map and asks the view model to load. Each selection emitted by the view model is written to
 * _selectedIndex, whose observer recolours markers held in _points. Playback runs in the view
 * model's scope and reports each step back through a callback that moves the time bar and the
 * camera.
 */
package eu.sylerix.app.ui.devicesettings.footprints

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import com.sylerix.watch.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import common.MarkerRenderer
import common.TintedCircleDrawable
import databinding.FragmentFootPrintsBinding
import databinding.ThumbPopupBinding
import eu.sylerix.app.AnioApplication
import footprints.FootPrintsViewModel
import java.time.LocalDate
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import markers.MarkerIconFactory
import settings.SettingsScope

class FootPrintsFragment : BaseFragment(R.string.footprints_title), DatePickerDialog.OnDateSetListener, OnMapReadyCallback {
    private lateinit var binding: FragmentFootPrintsBinding
    private lateinit var _thumbPopupBinding: ThumbPopupBinding
    private var _googleMap: GoogleMap? = null
    private val _viewModel: FootPrintsViewModel by viewModels()
    private val _points = ArrayList<Marker>()
    /**
     * Every assignment runs SelectionObserver.afterChange. The start value of -1 matches no
     * marker, because getOrNull(-1) returns null.
     */
    private var _selectedIndex: Int by SelectionObserver(-1, this)
    /**
     * Keeps the camera-idle listener from calling load more than once.
     */
    private var _loaded: Boolean = false
    private var _markerRenderer: MarkerRenderer? = null

    private inner class SelectionObserver(
        initialValue: Int,
        private val fragment: FootPrintsFragment
    ) : ObservableProperty<Int>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            val selectedIndex = newValue
            val oldIndex = oldValue

            // With no markers there is nothing to recolour, so the new index is only stored.
            if (fragment._points.isEmpty())
                return

            // The previously selected marker gets back the colour of its place on the track
            val oldColor = when (oldIndex) {
                0 -> R.color.blue_4
                // With a single marker, index 0 is also lastIndex, and the first branch wins,
                // giving blue.
                fragment._points.lastIndex -> R.color.green_text_color
                else -> R.color.orange_red
            }
            // Only markers strictly between start and end get a faded alpha; the start and end
            // markers are restored fully opaque.
            val isBetween = oldIndex != 0 && oldIndex != fragment._points.lastIndex

            // getOrNull turns the initial -1 or an index past the end into a no-op.
            fragment._points
                .getOrNull(oldIndex)?.apply {
                    val context = fragment.requireContext()
                    this.setIcon(
                        MarkerIconFactory.create(
                            context,
                            ContextCompat.getColor(context, oldColor),
                            false
                        )
                    )
                    this.setAlpha(
                        if (isBetween) fragment.getAlphaForIndex(
                            oldIndex
                        ) else 1.0f
                    )
                }
            // The new selection is drawn yellow at full opacity, whatever its place on the track.
            fragment._points
                .getOrNull(selectedIndex)?.apply {
                    val context = fragment.requireContext()
                    this.setIcon(
                        MarkerIconFactory.create(
                            context,
                            ContextCompat.getColor(context, R.color.yellow_4),
                            false
                        )
                    )
                    this.hideInfoWindow()
                    this.setAlpha(1.0f)
                }
        }
    }

    // Markers between start and end fade out along the track
    private fun getAlphaForIndex(index: Int): Float {
        // Linear fade from about 1 down to 0.1. With 12 markers the slope is -0.9/10 = -0.09, so
        // index 1 gives 0.91 and index 10 gives 0.1. It is only reached for middle indices, which
        // exist only when there are at least three markers.
        return -0.9f / (_points.size - 2) * index + 1
    }

    private fun showDatePicker() {
        val context = context ?: return

        // Any running playback is stopped before the dialog opens.
        stopPlayback()

        // When the view model holds no date yet, no dialog is shown.
        _viewModel.date.value?.let {
            // The picker's months are zero-based while monthValue is one-based, so March (3) is
            // passed as 2. onDateSet adds the 1 back.
            val dialog = DatePickerDialog(context, this, it.year, it.monthValue - 1, it.dayOfMonth)
            // Dates after today cannot be picked.
            dialog.datePicker.maxDate = System.currentTimeMillis()

            dialog.show()
        }
    }

    private fun togglePlayback() {
        val context = context ?: return
        val viewModel = _viewModel

        var pause = false

        // Playback resumes from the current bar position, but restarts at 0 once the bar has
        // reached its maximum.
        val time = if (binding.timeBar.progress != binding.timeBar.max.toInt()) {
            binding.timeBar.progress
        } else {
            0
        }

        // Called by the view model for each step. An index outside _points ends playback;
        // otherwise the bar follows the index and the camera centres on that marker, keeping the
        // current zoom or falling back to 15.
        val onStep: (Int) -> Unit = {
            if (it !in _points.indices) {
                _viewModel.stop()
                stopPlayback()
            } else {
                binding.timeBar.setProgress(it.toFloat())

                _googleMap?.let { map ->
                    val latLng = _points[it % _points.size].position
                    val zoom = _googleMap?.cameraPosition?.zoom ?: 15f
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        latLng,
                        zoom
                    )

                    map.moveCamera(cameraUpdate)
                }
            }
        }

        // The job is kept on the view model, so the next tap finds it. An active job means this
        // tap pauses; otherwise a new run starts from time.
        val playbackJob = viewModel.playbackJob
        if (playbackJob != null && playbackJob.isActive) {
            viewModel.stop()
        } else {
            viewModel.playbackJob = viewModel.viewModelScope.launch {
                viewModel.play(time, onStep)
            }
            pause = true
        }

        // pause is true only when a run was just started, so the button then offers pause; in
        // every other case stopPlayback resets it to play.
        if (pause) {
            binding.fabPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_white))
        } else {
            stopPlayback()
        }
    }

    /**
     * Returns without stopping anything while the fragment has no context.
     */
    private fun stopPlayback() {
        val context = context ?: return
        _viewModel.stop()

        binding.fabPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_white))
    }

    override fun onMapReady(map: GoogleMap) {
        // The map is stored before the context check, so it is kept even when the rest of the
        // setup is skipped.
        this@FootPrintsFragment._googleMap = map
        val context = context ?: return

        _googleMap?.apply {
            isMyLocationEnabled = false
            val scrollGestureForFixedCircularProgressBar = uiSettings
            scrollGestureForFixedCircularProgressBar.isZoomControlsEnabled = false
            scrollGestureForFixedCircularProgressBar.isCompassEnabled = false
            scrollGestureForFixedCircularProgressBar.isMapToolbarEnabled = false
            // The saved map type is read from a preferences file whose name includes
            // SettingsScope.suffix; normal is the default.
            mapType = AnioApplication.appContext.getSharedPreferences(
                "ANIO_SETTINGS_PREFS_" + SettingsScope.suffix,
                0
            ).getInt("KEY_SELECTED_MAP_TYPE", GoogleMap.MAP_TYPE_NORMAL)

            binding.mapType.setOnClickListener { view: View ->
                val popupMenu =
                    PopupMenu(context, view)
                // Each menu entry switches the map to the matching type; the listener reports the
                // click as not consumed.
                popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                    when (menuItem.itemId) {
                        R.id.menu_item_map_type_normal -> {
                            setMapType(GoogleMap.MAP_TYPE_NORMAL)
                        }

                        R.id.menu_item_map_type_satellite -> {
                            setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                        }

                        R.id.menu_item_map_type_terrain -> {
                            setMapType(
                                GoogleMap.MAP_TYPE_TERRAIN
                            )
                        }

                        R.id.menu_item_map_type_hybrid -> {
                            setMapType(
                                GoogleMap.MAP_TYPE_HYBRID
                            )
                        }
                    }
                    false
                }
                popupMenu.menuInflater.inflate(
                    R.menu.menu_map_type,
                    popupMenu.menu
                )
                popupMenu.show()
            }

            // load runs right away in onMapReady and once more on the first camera idle; _loaded
            // blocks any later idle event.
            setOnCameraIdleListener {
                if (!_loaded) {
                    _viewModel.load()
                    _loaded = true
                }
            }
        }
        _viewModel.load()
    }

    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Converts the picker's zero-based month back, so January arrives as 0 and becomes month
        // 1.
        val date = LocalDate.of(year, month + 1, dayOfMonth)
        // Picking the date already shown leaves the value untouched, so it triggers no new load.
        if (_viewModel.date.value != date) {
            _viewModel.date.value = date
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = FragmentFootPrintsBinding.inflate(layoutInflater, viewGroup, false)
        _thumbPopupBinding = ThumbPopupBinding.inflate(layoutInflater, viewGroup, false)

        // Without a context no renderer is created and the field stays null.
        _markerRenderer = context?.let { MarkerRenderer(it, lifecycleScope) }
        binding.map.apply {
            // MapView needs its host's lifecycle calls forwarded. It is created and resumed here
            // and paused and destroyed in onDestroyView.
            onCreate(bundle)
            onResume()
            try {
                // A failed initialisation only shows an error; getMapAsync is still called
                // afterwards.
                MapsInitializer.initialize(context)

            } catch (e: GooglePlayServicesNotAvailableException) {
                showError(R.string.error_creating_map)
            } catch (e: RemoteException) {
                showError(R.string.error_creating_map)
            }
            getMapAsync(this@FootPrintsFragment)

            // Keeps the surrounding scroll view from taking the map's gestures
            setOnTouched { binding.root.requestDisallowInterceptTouchEvent(true) }
        }
        binding.loadingView.setImageDrawable(
            TintedCircleDrawable(binding.root.context, R.color.orange_red))
        binding.selectedDateWrapper.setOnClickListener { v -> showDatePicker() }
        binding.fabBack.setOnClickListener { v -> _viewModel.previous() }
        binding.fabNext.setOnClickListener { v -> _viewModel.next() }
        binding.emptyHint.setOnClickListener { v -> showDatePicker() }

        // Each collector runs in the fragment's lifecycle scope and updates one part of the screen
        // from one view-model flow.
        lifecycleScope.launch {
            _viewModel.loading.collect { loading ->
                binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            _viewModel.footPrints.collect { footPrints ->
                binding.emptyHint.visibility = if (footPrints.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            // Routes the view model's selection through the delegate, so markers are recoloured on
            // every change.
            _viewModel.selectedIndex.collect { _selectedIndex = it }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Mirrors the onResume and onCreate calls made on the map view in onCreateView, in reverse
        // order.
        binding.map.onPause()
        binding.map.onDestroy()
        super.onDestroyView()
    }
}
