/*
 * Lets the user place a circular geofence on a Google map, then set its radius and name and save
 * it. The fragment keeps no copy of the geofence: the radius buttons, the name watcher and map
 * clicks all change the latest entry in the view model's geofenceEntry replay cache in place.
 * drawGeofence redraws the circle and its centre overlay from that entry and fits the camera
 * around them. It does nothing until onMapReady has stored googleMap. Saving first checks the
 * input, then sends the entry to GeofenceRepository and leaves the fragment for each value the
 * returned flow emits.
 */
package eu.sylerix.app.ui.devicesettings.geofence.details

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.RemoteException
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import b1.AppPreferences

import com.sylerix.watch.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions

import ea.GeofenceDetailsViewModel

import eu.sylerix.app.AnioApplication
import eu.sylerix.app.customui.LoadingButton

import gb.EditMode
import gb.MapUtils

import i5.bounds

import i9.GeofenceRepository

import k9.FragmentGeofenceDetailsBinding

import kotlinx.coroutines.launch

import o9.BaseFragment
import o9.PermissionHost

class GeofenceDetailsFragment :
    BaseFragment(R.string.geofences_title),
    OnMapReadyCallback {

    private val viewModel: GeofenceDetailsViewModel by viewModels()
    private lateinit var binding: FragmentGeofenceDetailsBinding

    /**
     * Stays null until onMapReady runs, so drawGeofence and updateCamera do nothing before then.
     */
    private var googleMap: GoogleMap? = null
    private var mapMarkerHelper: y3.a_2? = null
    /**
     * The circle and overlay currently drawn; each redraw removes both before adding new ones, so
     * shapes never stack up.
     */
    private var geofenceCircle: Circle? = null
    private var geofenceMarker: GroundOverlay? = null

    private val defaultZoom = 12.7f
    /**
     * Used both as the largest radius the plus button allows and, by its name, as a starting size;
     * values are in metres, like Circle.radius.
     */
    private val defaultRadius = 5000
    private val minRadius = 300
    private val radiusStep = 100
    /**
     * Padding in pixels around the circle bounds when the camera is fitted.
     */
    private val cameraPadding = 40

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGeofenceDetailsBinding.inflate(inflater, container, false)

        context?.let { mapMarkerHelper = y3.a_2(it) }

        binding.map.run {
            geofenceCircle = null
            geofenceMarker = null

            // The map view gets onCreate and onResume straight away, inside onCreateView, so it
            // can render before getMapAsync calls back.
            onCreate(savedInstanceState)
            onResume()
            try {
                MapsInitializer.initialize(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                showMessage(R.string.error_creating_map)
            } catch (e: RemoteException) {
                showMessage(R.string.error_creating_map)
            }
            getMapAsync(this@GeofenceDetailsFragment)

            // keep the scroll view from taking over gestures on the map
            setOnTouched {
                binding.scrollview.requestDisallowInterceptTouchEvent(true)
            }
        }

        // An entity id of -1 stands for a new geofence; both this check and onMapReady rely on
        // that value.
        val entity = viewModel.geofenceEntry.replayCache.lastOrNull()
        // if the entity is not generated because we activated it from the outside
        // override the entity id with the id stored in the passed args
        val entityId = entity?.fingerprint?.id ?: arguments?.getLong("ENTITY_ID_KEY") ?: -1L

        lifecycleScope.launch {
            viewModel.context.value = requireContext()
        }
        lifecycleScope.launch { viewModel.loadEntry() }
        // Only a known id switches to EDIT_EXISTING mode and loads the stored geofence through the
        // view model's own scope.
        if (entityId != -1L) {
            viewModel.editMode.value = EditMode.EDIT_EXISTING
            viewModel.viewModelScope.launch { viewModel.loadExistingEntry(entityId) }
        }

        binding.addAreaPlus.setOnClickListener {
            val entry = viewModel.geofenceEntry.replayCache.lastOrNull() ?: return@setOnClickListener
            // The step is skipped when it would pass the limit, so coerceAtMost never actually
            // caps anything: 4900 becomes 5000, but 4950 stays at 4950.
            if (entry.fingerprint.radius + radiusStep <= defaultRadius) {
                entry.fingerprint.radius = (entry.fingerprint.radius + radiusStep).coerceAtMost(defaultRadius.toDouble())
                viewModel.onEntryChanged()
                drawGeofence()
            }
        }
        binding.addAreaMinus.setOnClickListener {
            val entry = viewModel.geofenceEntry.replayCache.lastOrNull() ?: return@setOnClickListener
            // Same rule at the lower limit: 400 becomes 300, while 350 stays at 350 because 250
            // would fall below minRadius.
            if (entry.fingerprint.radius - radiusStep >= minRadius) {
                entry.fingerprint.radius = (entry.fingerprint.radius - radiusStep).coerceAtLeast(minRadius.toDouble())
                viewModel.onEntryChanged()
                drawGeofence()
            }
        }
        binding.addAreaNameTextInput.addTextChangedListener(nameTextWatcher)
        binding.save.setOnClickListener {
            if (validateInput()) {
                lifecycleScope.launch {
                    // saveGeofence returns null when there is no entry, and then nothing is
                    // collected and the fragment stays open.
                    saveGeofence()?.collect { viewModel.exitFragment() }
                }
            }
        }
        lifecycleScope.launch { viewModel.updateRadiusLabel.collect { updateRadiusLabel(it) } }
        lifecycleScope.launch { viewModel.showDeleteButton.collect { binding.deleteBtn.isVisible = it } }

        return binding.root
    }

    // the add button while it is shown, otherwise the delete button
    private fun currentActionButton(): LoadingButton =
        binding.addBtn.takeIf { it.visibility == View.VISIBLE } ?: binding.deleteBtn

    /**
     * Copies the circle centre into the entry before saving, with fixed fallback coordinates used
     * only when no circle has been drawn.
     */
    private fun saveGeofence() = viewModel.geofenceEntry.replayCache.lastOrNull()?.let { geofenceEntry ->
        geofenceEntry.fingerprint.longitude = geofenceCircle?.center?.longitude ?: 52.0
        geofenceEntry.fingerprint.latitude = geofenceCircle?.center?.latitude ?: 9.0

        GeofenceRepository.save(viewModel.geofenceEntry.replayCache.first())
    }

    /**
     * Returns false after opening the unsaved-changes dialog, but only when the mode is
     * EDIT_EXISTING_W_CHANGES; in every other mode it returns true with no prompt. Calling first()
     * needs editMode to have emitted at least once.
     */
    override val handleBackPressed: () -> Boolean = {
        if (viewModel.editMode.replayCache.first() == EditMode.EDIT_EXISTING_W_CHANGES) {
            showUnsavedChangesDialog()
            false
        } else {
            true
        }
    }

    override fun showUnsavedChangesDialog() {
        context?.let { context ->
            AlertDialog.Builder(context).run {
                setTitle(R.string.general_warning)
                setMessage(R.string.general_saving_warning)
                // OK leaves the fragment without saving; Cancel only closes the dialog.
                setPositiveButton(R.string.general_ok) { _, _ ->
                    viewModel.exitFragment()
                }
                setNegativeButton(R.string.general_cancel, null)
                show()
            }
        }
    }

    /**
     * Runs every check, rather than stopping at the first failure, so the name error and the time
     * message can both show at once. It returns true when there is no entry at all.
     */
    private fun validateInput(): Boolean {
        var isValid = true

        val entry = viewModel.geofenceEntry.replayCache.lastOrNull() ?: return isValid
        if (entry.fingerprint.name.isEmpty()) {
            binding.nameTextWrapper.error = context?.getString(R.string.error_name_empty)
            isValid = false
        }

        val timeWindow = entry.timeWindow
        // The time window must exist and must not start and end on the same minute.
        if (timeWindow == null || timeWindow.beginMinute == timeWindow.endMinute) {
            showMessage(R.string.error_geofence_time_not_set)
            isValid = false
        }

        if (isValid) {
            // Coordinates are taken from the overlay position, which map clicks keep at the same
            // point as the circle centre.
            entry.fingerprint.latitude = geofenceMarker?.position?.latitude ?: 0.0
            entry.fingerprint.longitude = geofenceMarker?.position?.longitude ?: 0.0
        }

        return isValid
    }

    private fun drawGeofence() {
        val context = context ?: return

        val fingerprint = viewModel.geofenceEntry.replayCache.lastOrNull()?.fingerprint
        if (googleMap != null && fingerprint != null) {
            geofenceCircle?.remove()
            geofenceMarker?.remove()

            geofenceCircle = googleMap?.addCircle(
                CircleOptions().apply {
                    center(fingerprint.toLatLng())
                    radius(fingerprint.radius)
                    val fpcol = ContextCompat.getColor(requireContext(), fingerprint.color.resId)
                    // Fill uses the geofence colour's RGB at alpha 130 of 255, so the map shows
                    // through it. The stroke is the same colour blended 20% toward black.
                    fillColor(Color.argb(130, Color.red(fpcol), Color.green(fpcol), Color.blue(fpcol)))
                    strokeColor(
                        ColorUtils.blendARGB(
                            ContextCompat.getColor(requireContext(), fingerprint.color.resId),
                            Color.BLACK,
                            0.2f
                        )
                    )
                }
            )

            // The overlay is only added when addCircle returned a circle, because it takes its
            // position and size from it.
            geofenceCircle?.let { circle ->
                geofenceMarker = googleMap?.addGroundOverlay(
                    GroundOverlayOptions()
                        .image(
                            MapUtils.getMarkerIcon(
                                context,
                                ContextCompat.getColor(context, R.color.orange_red),
                                false
                            )
                        )
                        .position(circle.center, (circle.radius * 0.5).toFloat())
                        .zIndex(100f)
                )
            }

            // Each redraw moves the camera to fit the circle at once, with no animation.
            updateCamera(true)
        }
    }

    private val nameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Typing clears any "name empty" error set by validateInput.
            binding.nameTextWrapper.error = null
        }
        override fun afterTextChanged(s: Editable?) {
            // The name is written into the entry on every edit, so saving always sees the current
            // text.
            viewModel.geofenceEntry.replayCache.lastOrNull()?.let {
                it.fingerprint.name = s.toString()
                viewModel.onEntryChanged()
            }
        }
    }

    private fun updateCamera(disableAnimation: Boolean) {

        // Without a drawn circle there are no bounds to fit, so the camera stays where it is.
        geofenceCircle?.let { geofenceCircle ->
            if (disableAnimation) {
                googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        geofenceCircle.bounds,
                        cameraPadding
                    )
                )
            } else {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        geofenceCircle.bounds,
                        cameraPadding
                    )
                )
            }
        }
    }

    private fun updateRadiusLabel(radius: Float) {
        // The radius is passed in metres and shown in kilometres, so 2500 becomes 2.5.
        val text = getString(R.string.edit_geofences_radius, radius / 1000)
        // show the last two words (value and unit) in bold
        val words = text.split(" ").toMutableList()
        // Inserting "<b>" before the last two words bolds them. For the words "Radius 2.5 km",
        // "<b>" goes in at index 1, giving "Radius <b> 2.5 km </b>". With fewer than two words it
        // goes in at index 0, so the whole text is bold.
        words.add(if (2 <= words.size) words.size - 2 else 0, "<b>")
        words.add("</b>")
        binding.addAreaRadiusPrefix.text = Html.fromHtml(words.joinToString(" "))
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.isBuildingsEnabled = false
        map.uiSettings.let {
            it.isZoomControlsEnabled = true
            it.isCompassEnabled = true
            it.isMapToolbarEnabled = true
        }
        // The first draw happens here, because any earlier drawGeofence call returned early while
        // googleMap was still null.
        drawGeofence()

        // Fits the camera again once the tiles have loaded, since fitting to bounds can depend on
        // the map view having its final size.
        map.setOnMapLoadedCallback {
            updateCamera(true)
        }

        // A tap moves the circle and the overlay to the tapped point and marks the edit as having
        // changes, which makes back press ask first. The entry's coordinates are updated directly,
        // without calling onEntryChanged.
        googleMap?.setOnMapClickListener { position ->
            geofenceCircle?.center = position
            geofenceMarker?.position = position
            viewModel.editMode.value = EditMode.EDIT_EXISTING_W_CHANGES
            viewModel.geofenceEntry.replayCache.lastOrNull()?.let {
                it.fingerprint.latitude = position.latitude
                it.fingerprint.longitude = position.longitude
            }
        }

        val entry = viewModel.geofenceEntry.replayCache.lastOrNull()
        // Worked out the same way as in onCreateView, so only a new geofence reaches the branch
        // below.
        val entityId = entry?.fingerprint?.id ?: arguments?.getLong("ENTITY_ID_KEY") ?: -1L
        // No or -1 entity id -> zoom and center camera on current location
        if (entityId == -1L) {
            // Whether to use the device location is read from a per-user preferences file named
            // with AppPreferences.userKey, and it defaults to false.
            val showOwnPosition = AnioApplication.appContext
                .getSharedPreferences("ANIO_SETTINGS_PREFS_" + AppPreferences.userKey, Context.MODE_PRIVATE)
                .getBoolean("KEY_SHOW_OWN_POSITION", false)
            if (showOwnPosition) {
                // When permission is granted, this callback only changes the zoom to defaultZoom
                // and keeps the current target. Otherwise it fits the circle. Either way it then
                // moves focus to the name field.
                val onPermissionResult: (Boolean) -> Unit = { granted ->
                    if (granted) {
                        googleMap?.animateCamera(
                            CameraUpdateFactory.zoomTo(
                                defaultZoom
                            )
                        )
                    } else {
                        updateCamera(true)
                    }
                    binding.addAreaNameTextInput.requestFocus()
                }
                val context = context
                if (context != null) {
                    // When location services are off, the host activity is asked to turn them on.
                    // The permission request only follows if the returned LiveData reports true.
                    if (!MapUtils.isLocationEnabled(context)) {
                        val locationEnabled = (activity as? PermissionHost)?.enableLocationServices()
                        if (locationEnabled != null) {
                            locationEnabled.observe(this) { enabled ->
                                if (enabled == true) {
                                    requestLocationPermission(context, onPermissionResult)
                                } else {
                                    onPermissionResult(false)
                                }
                            }
                        } else {
                            // An activity that is not a PermissionHost counts as a refusal. A null
                            // context skips the whole block, so no focus request happens.
                            onPermissionResult(false)
                        }
                    } else {
                        requestLocationPermission(context, onPermissionResult)
                    }
                }
            } else {
                updateCamera(true)
                binding.addAreaNameTextInput.requestFocus()
            }
        }
    }

    /**
     * Calls l at once when coarse location is already granted, and otherwise hands the result of
     * the host's request to l. If the activity is not a PermissionHost, l is never called.
     */
    private fun requestLocationPermission(context: Context, l: (Boolean) -> Unit) {
        if (ContextCompat.checkSelfPermission(
                context,
                ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            l(true)
        } else {
            (activity as? PermissionHost)?.run {
                requestMultiplePermissions(
                    arrayOf(ACCESS_COARSE_LOCATION)
                ) { l(it) }
            }
        }
    }
}
