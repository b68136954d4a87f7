/*
 * Shows one geofence on a Google map and lets the user edit its name, radius and position, then
 * save, send or delete it. createContentView binds the layout views by hand, starts the MapView
 * and ties it to the fragment lifecycle, wires the listeners and launches coroutines that collect
 * the view model's geofenceWithTime, state and geofenceResult flows. Each geofenceWithTime
 * emission rewrites the name field and redraws the circle and its centre marker through
 * drawGeofence. Once onMapReady runs, the circle follows the camera centre. Edits are written
 * straight into the geofence held in geofenceWithTime's replay cache. Saving must pass
 * validateInput first; it then writes that object through GeofenceRepository and pops the back
 * stack when the returned flow emits.
 */
package com.sylerix.watch.ui.devicesettings.geofence.details

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.location.LocationManagerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.click.ActionClickListener
import app.map.explorer.DialogClickHandler
import app.register.DispatchLambda
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.handlers.ActionLambda
import app.ui.handlers2.ClickDispatcher
import app.ui.handlers2.NavigationClickListener
import app.ui.handlers2.SwitchClickListener
import app.utils.BiometricSettings
import com.sylerix.watch.R
import com.sylerix.watch.customui.InterceptedMapView
import com.sylerix.watch.customui.LoadingButton
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import common.EditState
import app.utils.MarkerIconFactory
import app.binding.GeofenceBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import maputils.CircleBounds
import app.repository.coroutines.GeofenceRepository
import geofence.details.GeofenceDetailsViewModel
import app.watch.listeners.SwitchClickListener as TimeWindowClickListener
import resource.Resource
import slider.SliderEvent

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in createContentView hands the GoogleMap
 * to onMapReady. The string resource passed to BaseFragment is menu_geofence.
 */
class GeofenceDetailsFragment : BaseFragment(R.string.menu_geofence), OnMapReadyCallback {
    val defaultZoom: Float = 12.7f
    val maxRadiusMeters: Int = 5000
    val defaultRadiusMeters: Int = 300
    val minRadiusMeters: Int = 100
    /**
     * Pixel padding given to newLatLngBounds by moveCamera, so the circle's edge stays clear of
     * the map border.
     */
    private val cameraPadding: Int = 40
    /**
     * Assigned only in createContentView, and only when every required view is found. Any read
     * before that, including from NameTextWatcher, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: GeofenceBinding
    /**
     * Holds the fragment rather than the views, so it reads binding at callback time. One instance
     * is kept so the same watcher can be detached and re-attached.
     */
    private val nameTextWatcher = NameTextWatcher(this)
    val viewModel by viewModels<GeofenceDetailsViewModel>()
    var locationClient: FusedLocationProviderClient? = null
    /**
     * Null until onMapReady. Until then drawGeofence draws nothing.
     */
    var map: GoogleMap? = null
    /**
     * The circle and centre marker currently on the map. drawGeofence replaces both each time it
     * runs, and the camera-move listener moves both to the same point.
     */
    var radiusCircle: Circle? = null
    var overlay: GroundOverlay? = null
    /**
     * Resolves to createBtn while that button is visible, otherwise to deleteBtn. The state
     * collector enables whichever one this returns.
     */
    private val findActionButton: LoadingButton
        get() = this.binding.createBtn.takeIf { it.isVisible } ?: this.binding.deleteBtn
    /**
     * Read by the base class through trueSupplier. True lets leaving go ahead. When the latest
     * state is EDIT_EXISTING_W_CHANGES, it opens the warning dialog and returns false, so the
     * dialog decides instead.
     */
    private val unsavedChangesCheck : () -> Boolean = {
        if (viewModel.state.replayCache.first() == EditState.EDIT_EXISTING_W_CHANGES) {
            showUnsavedWarning()
            false
        } else {
            true
        }
    }

    /**
     * Null when nothing is cached. Otherwise it copies the circle's current centre into the cached
     * geofence, falling back to fixed coordinates when no circle exists, and returns the
     * repository flow that stores the whole geofenceWithTime. The circle and overlay share one
     * centre, so this matches the position validateInput wrote just before.
     */
    val createGeofenceFlow: Flow<Long>?
        get() = viewModel.geofenceWithTime.replayCache.firstOrNull()?.let { geofenceWithTime ->
            geofenceWithTime.geofence.apply {
                positionLat = radiusCircle?.center?.latitude ?: 9.0
                positionLon = radiusCircle?.center?.longitude ?: 52.0
            }
            GeofenceRepository.updateGeofenceInDb(
                viewModel.geofenceWithTime.replayCache.first()
            )
        }

    /**
     * Both rules are checked without stopping at the first failure, so an empty name and a missing
     * time window are reported together: one as a field error, one as a snackbar. A window whose
     * start equals its end counts as missing. The overlay's position is copied in only when both
     * pass, with 0.0 when there is no overlay. Returns true when nothing is cached.
     */
    fun validateInput(): Boolean {
        var valid = true
        viewModel.geofenceWithTime.replayCache.firstOrNull()?.let { geofenceWithTime ->
            if (geofenceWithTime.geofence.name.isEmpty()) {
                binding.nameInputLayout.error = context?.getString(R.string.error_empty_name)
                valid = false
            }
            val time = geofenceWithTime.time
            if (time == null || time.start == time.end) {
                showSnackbarWithAction(R.string.error_no_timeframe)
                valid = false
            }
            if (valid) {
                geofenceWithTime.geofence.positionLat = overlay?.position?.latitude ?: 0.0
                geofenceWithTime.geofence.positionLon = overlay?.position?.longitude ?: 0.0
            }
        }
        return valid
    }

    /**
     * Returns early without a context, a map or a cached geofence. Calls made before onMapReady
     * are therefore harmless, and onMapReady draws again.
     */
    fun drawGeofence() {
        val context = context ?: return
        val geofence = viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence
        if (map == null || geofence == null) return

        // remove old geofence draw
        radiusCircle?.remove()
        overlay?.remove()

        // draw geofence in map
        val circle = map?.addCircle(
            CircleOptions().apply {
                // The circle is placed at the stored coordinates. Camera moves change only the
                // shapes until the position is written back on save.
                center(LatLng(geofence.positionLat, geofence.positionLon))
                radius(geofence.radiusInM.toDouble())
                val color = ContextCompat.getColor(requireContext(), geofence.emoji.getBackgroundColor())
                // Keeps the emoji colour's RGB with alpha 130 of 255, about 51% opaque. For
                // example, 0xFF3366CC becomes a fill of 0x823366CC.
                fillColor(Color.argb(130, Color.red(color), Color.green(color), Color.blue(color)))
                // The stroke is the same colour blended 20% toward black. Each channel is scaled
                // by 0.8 and truncated, so 0x33 (51) becomes 40.
                strokeColor(
                    ColorUtils.blendARGB(
                        ContextCompat.getColor(requireContext(), geofence.emoji.getBackgroundColor()),
                        Color.BLACK,
                        0.2f
                    )
                )
            }
        )
        radiusCircle = circle
        if (circle != null) {
            // the overlay (the marker in the middle) is half as wide as the circle's radius
            overlay = map?.addGroundOverlay(
                GroundOverlayOptions()
                    .image(
                        MarkerIconFactory.createTintedMarkerIcon(
                            context,
                            ContextCompat.getColor(context, R.color.gold), false
                        )
                    )
                    .position(circle.center, (circle.radius * 0.5).toFloat())
                    .zIndex(100.0f)
            )
        }
        // Each redraw animates the camera to fit the new circle.
        moveCamera(true)
    }

    /**
     * Takes metres and formats kilometres, so 300 becomes 0.3. The text is split on spaces, "<b>"
     * is inserted before the second-to-last word and "</b>" is appended. A text "Radius 0.3 km"
     * would become "Radius <b> 0.3 km </b>". A one-word text is wrapped whole.
     */
    fun updateRadiusLabel(progress: Float) {
        val text = getString(R.string.geofence_max_radius, progress / 1000)
        val words = text.split(" ").toMutableList()
        // the last two words are shown in bold
        words.add(if (2 <= words.size) words.size - 2 else 0, "<b>")
        words.add("</b>")
        this.binding.radiusText.text = Html.fromHtml(words.joinToString(" "))
    }

    /**
     * This does nothing until a circle is drawn. It fits the camera to the circle's bounds with 40
     * px padding; true animates the camera, false moves it at once.
     */
    fun moveCamera(graduallyAnimated: Boolean) {
        val circle = radiusCircle ?: return
        val padding = cameraPadding
        map?.let { map ->
            if (graduallyAnimated) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(CircleBounds.of(circle), padding))
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(CircleBounds.of(circle), padding))
            }
        }
    }

    /**
     * The map arrives asynchronously after createContentView, so this is the first point where
     * drawGeofence can actually draw. The listeners installed here stay for the map's life.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        googleMap.isBuildingsEnabled = false
        googleMap.uiSettings.apply {
            isZoomControlsEnabled = true
            isCompassEnabled = true
            isMapToolbarEnabled = true
        }
        drawGeofence()
        // While the camera moves, the circle and its marker follow the camera's centre, so panning
        // the map places the geofence.
        googleMap.setOnCameraMoveListener {
            val center = googleMap.cameraPosition.target
            radiusCircle?.center = center
            overlay?.position = center
        }
        // When the camera stops with the circle partly off-screen, it is fitted to the circle
        // again without animation.
        googleMap.setOnCameraIdleListener {
            val circle = radiusCircle ?: return@setOnCameraIdleListener
            val visible = googleMap.projection.visibleRegion.latLngBounds
            val bounds = CircleBounds.of(circle)
            if (!visible.contains(bounds.northeast) || !visible.contains(bounds.southwest)) moveCamera(false)
        }
        // Map moves made by the user mark the geofence as changed.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) viewModel.onGeofenceChanged()
        }
        // Tries the cached geofence's id first, then the ENTITY_ID_KEY argument, then -1.
        // Bundle.getLong yields 0 for a missing key, so arguments without that key give 0, not -1.
        val id: Long = viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence?.id ?: arguments?.getLong("ENTITY_ID_KEY") ?: -1
        if(id != -1L) {
            // an existing geofence is shown, the camera follows it
        } else if(BiometricSettings.biometricPreferences().getBoolean("KEY_SHOW_OWN_POSITION", false)){
            // Allowed: the camera goes to the phone's last known location and the new geofence is
            // created there; not allowed: it is created at the watch's position.
            val locationCallback: (Boolean) -> Unit = { isAllowed: Boolean ->
                DispatchLambda(this, 5).invoke(isAllowed)
            }
            context?.let { context ->
                val isLocationReallyEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ContextCompat.getSystemService(context, LocationManager::class.java)
                        ?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false
                } else {
                    Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
                }
                if(!isLocationReallyEnabled) {
                    // When the activity is not a BaseActivity, the callback receives false at
                    // once.
                    val locationSettings = (activity as? BaseActivity)?.requestLocationSettings()
                    if (locationSettings != null) {
                        // Observed with the fragment as owner. Each true emission goes through the
                        // permission check; false or null reports false.
                        locationSettings.observe(this) { isEnabled ->
                            if (isEnabled == true) {
                                checkLocationPermission(context, locationCallback)
                            } else {
                                locationCallback(false)
                            }
                        }
                    } else {
                        locationCallback.invoke(false)
                    }
                } else {
                    checkLocationPermission(context, locationCallback)
                }
            }
        } else {
            // With no known id and the stored preference off or absent, the view model creates the
            // geofence directly.
            viewModel.createGeofence()
        }
    }

    /**
     * missingId always holds the id being looked up. A failed lookup leaves the run block through
     * return@bind and reaches the throw at the end, which names that id. On success the block
     * returns binding.root from the whole function.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_geofence_details, container, false)
        // binds the views of the layout, stops at the first one that is missing
        var missingId = R.id.add_area_header
        run bind@{
            val textView1 = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.add_area_icon
            val imageView1 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.add_area_layout
            val relativeLayout1 = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind
            missingId = R.id.add_area_minus
            val collapseIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.add_area_name_text_input
            val nameInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@bind
            missingId = R.id.add_area_plus
            val confirmIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.add_area_radius_prefix
            val radiusText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.add_area_radius_seekbar
            val radiusSeekBar = ViewBindings.findChildViewById<IndicatorSeekBar>(view, missingId) ?: return@bind
            missingId = R.id.add_area_symbol
            val imageView2 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.add_area_symbol_layout
            val relativeLayout2 = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind
            missingId = R.id.add_btn
            val createBtn = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind
            missingId = R.id.barrier
            // The barrier and the hint text are only required to exist; they are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<Barrier>(view, missingId) == null) return@bind
            missingId = R.id.delete_btn
            val deleteBtn = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind
            missingId = R.id.map
            val mapView = ViewBindings.findChildViewById<InterceptedMapView>(view, missingId) ?: return@bind
            missingId = R.id.name_text_wrapper
            val nameInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind
            missingId = R.id.save
            val cancelBtn = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind
            missingId = R.id.scrollview
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: return@bind
            missingId = R.id.view_geofence_hint
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@bind

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            binding = GeofenceBinding(
                view as ConstraintLayout, textView1, imageView1, relativeLayout1,
                collapseIcon, nameInput, confirmIcon, radiusText, radiusSeekBar, imageView2,
                relativeLayout2, createBtn, deleteBtn, mapView,
                nameInputLayout, cancelBtn, scrollView
            )
            context?.let { context ->
                locationClient = LocationServices.getFusedLocationProviderClient(context)
            }
            // Cleared so that drawGeofence does not try to remove shapes belonging to an earlier
            // map.
            radiusCircle = null
            overlay = null
            val map = binding.mapView
            // MapView needs its lifecycle calls forwarded by hand: onCreate receives the saved
            // state here, and the observer below forwards resume, pause and destroy.
            map.onCreate(savedInstanceState)
            map.onResume()
            // The map follows the fragment, whose view is kept for its whole life.
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> map.onResume()
                    Lifecycle.Event.ON_PAUSE -> map.onPause()
                    Lifecycle.Event.ON_DESTROY -> map.onDestroy()
                    else -> Unit
                }
            })
            // When initialisation fails, only a snackbar is shown, and getMapAsync is still
            // called.
            try {
                MapsInitializer.initialize(map.context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                showSnackbarWithAction(R.string.error_no_map)
            } catch (e: RemoteException) {
                showSnackbarWithAction(R.string.error_no_map)
            }
            map.getMapAsync(this)
            // While the map is touched, the ScrollView is told not to intercept, so drags pan the
            // map instead of scrolling the page.
            map.onTouched = {
                binding.scrollView.requestDisallowInterceptTouchEvent(true)
            }
            // Same fallback order as in onMapReady.
            val id: Long = viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence?.id ?: arguments?.getLong("ENTITY_ID_KEY") ?: -1

            // These collectors run in the fragment's lifecycleScope, so they last until the
            // fragment itself is destroyed.
            lifecycleScope.launch {
                viewModel.geofenceWithTime.collect { geofenceWithTime ->
                    geofenceWithTime?.let {
                        // Detached during setText so that text set by code is not stored again or
                        // reported as a user change.
                        binding.nameInput.removeTextChangedListener(nameTextWatcher)
                        binding.nameInput.setText(it.geofence.name)
                        binding.nameInput.addTextChangedListener(nameTextWatcher)
                        drawGeofence()
                    }
                }
            }
            lifecycleScope.launch {
                viewModel.state.collect { state ->
                    findActionButton.isEnabled = state == EditState.EDIT_EXISTING_W_CHANGES
                }
            }

            // A known id switches to EDIT_EXISTING before loading, which also reveals the delete
            // button through the state collector.
            if(id != -1L){
                viewModel.state.value = EditState.EDIT_EXISTING
                viewModel.loadGeofence(id)
            }
            // This button, bound from R.id.save, stores the geofence. After validation it collects
            // the repository flow while the fragment is at least CREATED, and each emitted id pops
            // the back stack through BackNavigationCollector.
            binding.cancelBtn.setOnClickListener {
                if (validateInput()) {
                    lifecycleScope.launch {
                        createGeofenceFlow
                            ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                            ?.collect(BackNavigationCollector(this@GeofenceDetailsFragment))
                    }
                } else binding.cancelBtn.bindClickListener() // a refused input may be corrected and saved again
            }
            // minus and plus change the radius by one step, the slider sets it
            binding.collapseIcon.setOnClickListener(ClickDispatcher(this, 8))
            binding.confirmIcon.setOnClickListener(SwitchClickListener(this, 6))
            val radiusListener = ActionLambda(this, 5)
            // The listener receives both progress and fromUser, so it can tell user drags from
            // other progress changes.
            binding.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    radiusListener(SliderEvent(seekParams.progress, seekParams.fromUser))
                }
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            })
            // the time-window row and the emoji row store the geofence, then open their screens
            binding.addAreaLayout.setOnClickListener(TimeWindowClickListener(this, 9))
            binding.addAreaSymbolLayout.setOnClickListener(DialogClickHandler(this, 3))
            // add sends the geofence to the server; delete asks first
            binding.createBtn.setOnClickListener(NavigationClickListener(this, 7))
            binding.deleteBtn.setOnClickListener(ActionClickListener(this, 8))
            // Loading and other results are ignored. Only success and failure act.
            lifecycleScope.launch {
                // A sent or deleted geofence closes the screen; a failure is shown.
                viewModel.geofenceResult.collect { result ->
                    when (result) {
                        is Resource.Success<*> -> findNavController().popBackStack()
                        is Resource.Failure -> showError(result)
                        else -> Unit
                    }
                }
            }
            lifecycleScope.launch {
                viewModel.geofenceWithTime.collect { geofenceWithTime ->
                    geofenceWithTime?.let {
                        // The label and the slider are both set from the stored radius in metres.
                        updateRadiusLabel(it.geofence.radiusInM.toFloat())
                        binding.seekBar.progress = it.geofence.radiusInM
                    }
                }
            }
            lifecycleScope.launch {
                // The delete button shows only for an unchanged existing geofence. It is hidden
                // for new geofences and once edits exist.
                viewModel.state.collect { state ->
                    binding.deleteBtn.isVisible = state == EditState.EDIT_EXISTING
                }
            }
            return binding.root
        }
        // Reached only when a lookup failed. getResourceName turns the id into its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Lets the base class ask before leaving; see unsavedChangesCheck.
     */
    override val trueSupplier: (() -> Boolean)?
        get() = unsavedChangesCheck

    /**
     * Shows nothing when the fragment has no context. Yes marks the cached geofence
     * deleteOnNextLoad, writes it, and leaves once the write emits. No only closes the dialog,
     * keeping the edits.
     */
    override fun showUnsavedWarning(): Unit {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_title_leave_dialog)
                .setMessage(R.string.dialog_abort_changes)
                .setPositiveButton(R.string.yes) { _, _ ->
                    lifecycleScope.launch {
                        val geofenceWithTime = viewModel.geofenceWithTime.replayCache.first()?.apply {
                            geofence.deleteOnNextLoad = true
                        }
                        GeofenceRepository.updateGeofenceInDb(geofenceWithTime).flowWithLifecycle(
                            lifecycle, Lifecycle.State.CREATED).collect(BackNavigationCollector(this@GeofenceDetailsFragment))
                    }
                }
                .setNegativeButton(R.string.no, null)
                .show()
        }
    }

    /**
     * Asks only for coarse location. When it is already granted, the callback runs synchronously
     * with true; otherwise the activity's result is passed on. When the activity is not a
     * BaseActivity, the callback is never called.
     */
    fun checkLocationPermission(context: Context, callback: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(true)
        } else {
            (activity as? BaseActivity)?.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) { isGranted -> callback(isGranted) }
        }
    }

    /**
     * Clears the name error on every keystroke. After each change it stores the text in the cached
     * geofence and reports a change to the view model; when nothing is cached, the text is not
     * stored.
     */
    class NameTextWatcher(private val fragment: GeofenceDetailsFragment) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(text: CharSequence?, i: Int, i1: Int, i2: Int) {
            fragment.binding.nameInputLayout.error = null
        }

        override fun afterTextChanged(editable: Editable?) {
            fragment.viewModel.geofenceWithTime.replayCache.firstOrNull()?.let { geofenceWithTime ->
                geofenceWithTime.geofence.name = editable.toString()
                fragment.viewModel.onGeofenceChanged()
            }
        }
    }

    /**
     * Ignores the emitted id. Each emission pops the back stack once, so a flow emitting twice
     * would leave two screens.
     */
    class BackNavigationCollector(private val fragment: GeofenceDetailsFragment) :
        FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            fragment.findNavController().popBackStack()
        }
    }
}
