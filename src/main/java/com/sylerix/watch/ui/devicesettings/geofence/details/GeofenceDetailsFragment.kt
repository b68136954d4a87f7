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
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import com.sylerix.watch.customui.InterceptedMapView
import com.sylerix.watch.customui.LoadingButton
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.warkiz.widget.IndicatorSeekBar
import common.AppPreferences
import common.EditState
import app.utils.MarkerIconFactory
import app.binding.GeofenceBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import maputils.CircleBounds
import app.repository.coroutines.GeofenceRepository
import geofence.details.GeofenceDetailsViewModel

class GeofenceDetailsFragment : BaseFragment(R.string.menu_geofence), K1.e {
    private val defaultZoom: Float = 12.7f
    private val maxRadiusMeters: Int = 5000
    private val defaultRadiusMeters: Int = 300
    private val minRadiusMeters: Int = 100
    private val cameraPadding: Int = 40
    lateinit var binding: GeofenceBinding
    private val nameTextWatcher = NameTextWatcher(this)
    private val viewModel by viewModels<GeofenceDetailsViewModel>()
    private var locationClient: F1.d_2? = null
    private var map: K1.c? = null
    private var mapDelegate: M1.e? = null
    private var radiusCircle: M1.h_2? = null
    private val findActionButton: LoadingButton
        get() = this.binding.createBtn.takeIf { it.isVisible } ?: this.binding.deleteBtn
    private val unsavedChangesCheck : () -> Boolean = {
        if (viewModel.state.replayCache.first() == EditState.EDIT_EXISTING_W_CHANGES) {
            showUnsavedWarning()
            false
        } else {
            true
        }
    }

    /**
     * Reading this getter mutates the current geofence: its position is taken from the drawn
     * circle's center, with the fixed fallback when no circle exists. It is null when no geofence
     * has been emitted yet.
     */
    private val createGeofenceFlow: Flow<Long>?
        get() = viewModel.geofenceWithTime.replayCache.firstOrNull()?.let { geofenceWithTime ->
            geofenceWithTime.geofence.apply {
                positionLat = mapDelegate?.a()?.latitude ?: 9.0
                positionLon = mapDelegate?.a()?.longitude ?: 52.0
            }
            GeofenceRepository.updateGeofenceInDb(
                viewModel.geofenceWithTime.replayCache.first()
            )
        }

    /**
     * Both checks always run, so the name error and the timeframe snackbar can appear together.
     * With no geofence emitted, this returns true.
     */
    fun validateInput(): Boolean {
        var valid = true
        viewModel.geofenceWithTime.replayCache.firstOrNull()?.let { geofenceWithTime ->
            if (geofenceWithTime.geofence.name.isEmpty()) {
                binding.nameInputLayout.error = context?.getString(R.string.error_empty_name)
                valid = false
            }
            val time = geofenceWithTime.time
            if (time == null || time.from == time.to) {
                showSnackbarFromResource(R.string.error_no_timeframe)
                valid = false
            }
            if (valid) {
                // The position is copied from the overlay's center, and 0.0 is used when no
                // overlay is drawn.
                geofenceWithTime.geofence.positionLat = radiusCircle?.let { overlay ->
                    try {
                        overlay.a.i()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }?.latitude ?: 0.0
                geofenceWithTime.geofence.positionLon = radiusCircle?.let { overlay ->
                    try {
                        overlay.a.i()
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }?.longitude ?: 0.0
            }
        }
        return valid
    }

    fun drawGeofence() {
        val context = context ?: return
        val geofence = viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence
        if (map == null || geofence == null) return

        // remove old geofence draw
        mapDelegate?.let { circle ->
            try {
                circle.a.k()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        radiusCircle?.let { overlay ->
            try {
                overlay.a.k()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        // draw geofence in map
        val circle = map?.let { map ->
            val options = M1.f().apply {
                // All options are reset to fixed values first. The center, radius and colors set
                // below then override m, n, p and q.
                m = null
                n = 0.0
                o = 10.0f
                p = Color.BLACK
                q = 0
                r = 0.0f
                s = true
                t = false
                u = null
                m = LatLng(
                    geofence.positionLat,
                    geofence.positionLon
                )
                n = geofence.radiusInM.toDouble()
                val color = ContextCompat.getColor(requireContext(), geofence.emoji.colorRes())
                // The fill is the geofence color at alpha 130 of 255, about 51% opaque.
                q = Color.argb(130, Color.red(color), Color.green(color), Color.blue(color))
                // The stroke is the same color blended 20% toward black.
                p = ColorUtils.blendARGB(
                    ContextCompat.getColor(requireContext(), geofence.emoji.colorRes()),
                    Color.BLACK,
                    0.2f
                )
            }
            try {
                M1.e(map.a.e0(options))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        mapDelegate = circle
        if (circle != null) {
            radiusCircle = map?.let { map ->
                val options = M1.i_2().also { options ->
                    options.t = true
                    options.u = 0f
                    options.v = 0.5f
                    options.w = 0.5f
                    options.x = false
                    options.m = MarkerIconFactory.createIcon(
                        context,
                        ContextCompat.getColor(context, R.color.gold),  false
                    )
                }
                val center = circle.a()
                val radius = try {
                    circle.a.d()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // the overlay is half as wide as the circle's radius
                val width = (radius * 0.5).toFloat()
                // Preconditions: options.q is still unset, a center is present, and the width is
                // not negative.
                s1.n_2.l(options.q == null, "Position has already been set using positionFromBounds")
                s1.n_2.a("Location must be specified", center != null)
                s1.n_2.a("Width must be non-negative", width >= 0.0f)
                options.n = center
                options.o = width
                options.p = -1.0f
                options.s = 100.0f
                try {
                    map.a.I0(options)?.let { overlay ->
                        M1.h_2(overlay)
                    }
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
        moveCamera(true)
    }

    fun updateRadiusLabel(progress: Float) {
        // progress is in meters and divided by 1000 for the format argument, so 300 becomes 0.3.
        val text = getString(R.string.geofence_max_radius, progress / 1000)
        val words = text.split(" ").toMutableList()
        // the last two words are shown in bold
        words.add(if (2 <= words.size) words.size - 2 else 0, "<b>")
        words.add("<\\b>")
        this.binding.radiusText.text = Html.fromHtml(words.joinToString(" "))
    }

    /**
     * This does nothing until a circle is drawn. It fits the camera to the circle's bounds with 40
     * px padding; true uses b, false uses e.
     */
    fun moveCamera(graduallyAnimated: Boolean) {
        val circle = mapDelegate ?: return
        val padding = cameraPadding
        map?.let { map ->
            if (graduallyAnimated) {
                map.b(K1.b_2.a(CircleBounds.of(circle), padding))
            } else {
                map.e(K1.b_2.a(CircleBounds.of(circle), padding))
            }
        }
    }

    override fun h(googleMap: K1.c) {
        // The map is stored before drawGeofence runs, because drawGeofence returns early while map
        // is null.
        this.map = googleMap
        googleMap.h(false)
        val uiSettings = googleMap.d().m as L1.f
        try {
            uiSettings.G()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.i1()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            uiSettings.n0()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        drawGeofence()
        try {
            // This listener re-fits the camera to the circle without animation.
            googleMap.a.c1(K1.s_2 { moveCamera(false) })
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        map?.let { map ->
            try {
                // Map events from this listener mark the geofence as changed.
                map.a.t0(K1.t_2 { viewModel.onGeofenceChanged() })
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // -1 means a new geofence. When arguments exist but lack the key, Bundle.getLong yields 0,
        // so -1 comes only from null arguments.
        val id: Long = viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence?.id ?: arguments?.getLong("ENTITY_ID_KEY") ?: -1
        if(id != -1L) {
            // an existing geofence is shown, the camera follows it
        } else if(AppPreferences.get().getBoolean("KEY_SHOW_OWN_POSITION", false)){
            @SuppressLint("MissingPermission")
            val locationCallback: (Boolean) -> Unit = { isAllowed: Boolean ->
                if (isAllowed) {
                    // The camera jumps to the last known location at defaultZoom. A null location
                    // leaves the camera where it is.
                    locationClient?.e()?.addOnSuccessListener { location ->
                        if (location != null) {
                            map?.e(
                                K1.b_2.a(
                                    LatLng(
                                        location.latitude,
                                        location.longitude
                                    ), defaultZoom
                                )
                            )
                        }
                    }
                }
            }
            context?.let { context ->
                val isLocationReallyEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ContextCompat.getSystemService(context, LocationManager::class.java)
                        ?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false
                } else {
                    Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
                }
                if(!isLocationReallyEnabled) {
                    // When location is off, the activity's settings result decides: true continues
                    // to the permission check, and anything else reports false. Without a
                    // BaseActivity the result is false at once.
                    val locationSettings = (activity as? BaseActivity)?.locationSettingsResult()
                    if (locationSettings != null) {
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
            viewModel.createGeofence()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492952, container, false)
        // binds the views of the layout, stops at the first one that is missing
        var missingId = 2131296438
        bind@ run {
            val textView1 = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = 2131296439
            val imageView1 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131296440
            val relativeLayout1 = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind
            missingId = 2131296441
            val collapseIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131296442
            val nameInput = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: return@bind
            missingId = 2131296443
            val confirmIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131296444
            val radiusText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = 2131296445
            val radiusSeekBar = ViewBindings.findChildViewById<IndicatorSeekBar>(view, missingId) ?: return@bind
            missingId = 2131296446
            val imageView2 = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = 2131296447
            val relativeLayout2 = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind
            missingId = 2131296448
            val createBtn = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind
            missingId = 2131296482
            if (ViewBindings.findChildViewById<Barrier>(view, missingId) == null) return@bind
            missingId = 2131296588
            val deleteBtn = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind
            missingId = 2131296827
            val mapView = ViewBindings.findChildViewById<InterceptedMapView>(view, missingId) ?: return@bind
            missingId = 2131296897
            val nameInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@bind
            missingId = 2131297101
            val cancelBtn = ViewBindings.findChildViewById<LoadingButton>(view, missingId) ?: return@bind
            missingId = 2131297117
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: return@bind
            missingId = 2131297275
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) == null) return@bind

            binding = GeofenceBinding(
                view as ConstraintLayout, textView1, imageView1, relativeLayout1,
                collapseIcon, nameInput, confirmIcon, radiusText, radiusSeekBar, imageView2,
                relativeLayout2, createBtn, deleteBtn, mapView,
                nameInputLayout, cancelBtn, scrollView
            )
            // A location client is created only while a context is attached; otherwise
            // locationClient stays null and no position is fetched.
            context?.let { context ->
                locationClient = F1.d_2(
                    context,
                    null,
                    F1.d_2.i,
                    com.google.android.gms.common.api.a_2.c.a,
                    com.google.android.gms.common.api.b_2.a_2.b
                )
            }
            // These are cleared so the first draw in this view never tries to remove objects from
            // an earlier view.
            mapDelegate = null
            radiusCircle = null
            val map = binding.mapView
            map.b(savedInstanceState)
            val mapLifecycle = map.a_5
            mapLifecycle.d(null, z1.j_2(mapLifecycle))
            // If the map fails to initialize, only a snackbar is shown, and setup continues.
            try {
                K1.d_2.b(map.context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                showSnackbarFromResource(R.string.error_no_map)
            } catch (e: RemoteException) {
                showSnackbarFromResource(R.string.error_no_map)
            }
            map.a(this)
            // While the map is touched, the scroll view may not intercept, so drags pan the map
            // instead of scrolling.
            map.setOnTouched {
                binding.scrollView.requestDisallowInterceptTouchEvent(true)
            }
            val id: Long = viewModel.geofenceWithTime.replayCache.firstOrNull()?.geofence?.id ?: arguments?.getLong("ENTITY_ID_KEY") ?: -1

            lifecycleScope.launch {
                // Null emissions are skipped, and every non-null geofence triggers a redraw.
                viewModel.geofenceWithTime.collect { geofenceWithTime ->
                    geofenceWithTime?.let {
                        // The watcher is detached while the text is set from the loaded geofence,
                        // because its afterTextChanged would otherwise write the name back and
                        // call onGeofenceChanged for a change the user never made.
                        binding.nameInput.removeTextChangedListener(nameTextWatcher)
                        binding.nameInput.setText(it.geofence.name)
                        binding.nameInput.addTextChangedListener(nameTextWatcher)
                        drawGeofence()
                    }
                }
            }
            lifecycleScope.launch {
                // The action button is enabled only while an existing geofence has unsaved
                // changes.
                viewModel.state.collect { state ->
                    findActionButton.isEnabled = state == EditState.EDIT_EXISTING_W_CHANGES
                }
            }

            // The state is set to EDIT_EXISTING before loading, so observers see edit mode rather
            // than creation.
            if(id != -1L){
                viewModel.state.value = EditState.EDIT_EXISTING
                viewModel.loadGeofence(id)
            }
            // Saving runs only after validation. The first emission of the update flow pops the
            // back stack.
            binding.confirmIcon.setOnClickListener {
                if (validateInput()) {
                    lifecycleScope.launch {
                        createGeofenceFlow
                            ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                            ?.collect(BackNavigationCollector(this@GeofenceDetailsFragment))
                    }
                }
            }
            binding.collapseIcon.setOnClickListener {
                hideKeyboard()
            }
            binding.cancelBtn.setOnClickListener{
                showUnsavedWarning()
            }
            lifecycleScope.launch {
                viewModel.geofenceWithTime.collect { geofenceWithTime ->
                    geofenceWithTime?.let { updateRadiusLabel(it.geofence.radiusInM.toFloat()) }
                }
            }
            lifecycleScope.launch {
                // The delete button is visible only in EDIT_EXISTING, so it hides as soon as there
                // are changes.
                viewModel.state.collect { state ->
                    binding.deleteBtn.isVisible = state == EditState.EDIT_EXISTING
                }
            }
            return binding.root
        }
        // This is reached only when a lookup above returned null. missingId still holds that
        // view's ID, so the message names the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getTrueSupplier(): () -> Boolean {
        return unsavedChangesCheck
    }

    /**
     * If no context is attached, no dialog is shown.
     */
    override fun showUnsavedWarning(): Unit {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_title_leave_dialog)
                .setMessage(R.string.dialog_abort_changes)
                .setPositiveButton(R.string.yes) { _, _ ->
                    lifecycleScope.launch {
                        // Confirming marks the current geofence deleted and saves it, then
                        // navigates back. first() throws when nothing has been emitted.
                        val geofenceWithTime = viewModel.geofenceWithTime.replayCache.first()?.apply {
                            geofence.isDeleted = true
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
     * Only coarse location is checked. When it is already granted the callback runs synchronously;
     * without a BaseActivity it is never called.
     */
    fun checkLocationPermission(context: Context, callback: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(true)
        } else {
            (activity as? BaseActivity)?.requestAppPermissions(
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) { isGranted -> callback(isGranted) }
        }
    }

    /**
     * Any edit clears the name error. The name is stored only when a geofence has been emitted.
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
     * Every emission pops the back stack, and the emitted value is ignored.
     */
    class BackNavigationCollector(private val fragment: GeofenceDetailsFragment) :
        FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            fragment.findNavController().popBackStack()
        }
    }
}
