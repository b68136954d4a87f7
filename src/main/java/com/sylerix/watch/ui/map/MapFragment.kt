/*
 * Runs the map screen: it draws one marker per tracked device on a Google map and keeps a nav bar,
 * a list of device heads and a tracking-off overlay in step with the view model. It also opens
 * dialogs for calling, locating and explorer mode. createContentView builds the views and dialogs,
 * starts the flow collectors, wires click handlers and passes the fragment's lifecycle calls on to
 * the MapView, which needs them in order. Once onMapReady stores the map, updateMarkers reads the
 * latest marker states, reuses or creates markers in markerMap, removes stale ones and calls
 * focusSelectedMarker to show the selected device's info window. The map and markerMap are shared
 * between these methods, and markerMap is guarded by synchronized blocks; the nested classes are
 * small callbacks that route dialog, permission and LiveData results back to the fragment.
 */
package com.sylerix.watch.ui.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionPanelBinding
import app.binding.MapFragmentBinding
import app.binding.RecyclerScreenBinding
import app.map.explorer.ClickDispatcher
import app.map.explorer.DestinationChangeListener
import app.map.explorer.DeviceClickListener
import app.map.explorer.DeviceMapViews
import app.map.explorer.DialogConfirmClickListener
import app.map.explorer.MapClickListener
import app.map.explorer.MapDismissListener
import app.map.explorer.MapLambdaAdapter
import app.map.explorer.MapShowListener
import app.map.explorer.MapViewModel
import app.map.explorer.MiscAdapter
import app.map.explorer.StopExplorerModeCoroutine
import app.map.explorer.collectHeads
import app.map.explorer.collectLocateState
import app.map.explorer.collectLocations
import app.map.explorer.collectNavState
import app.map.explorer.collectSessionState
import app.map.explorer.collectTrackedItems
import app.map.explorer.handleNewHeartsCount
import app.map.widgets.DeviceMarkerInfoWindow
import app.ui.base.BaseFragment
import app.ui.handlers.ActionClickListener
import app.ui.handlers2.NavigationClickListener
import app.ui.handlers2.SwitchClickListener
import app.utils.AppLifecycleListener
import app.utils.MarkerIconFactory
import app.utils.BiometricSettings
import app.utils.Prefs
import coil.load
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.play.core.review.ReviewManagerFactory
import com.sylerix.watch.R
import com.sylerix.watch.data.repositories.base.TrackingMode
import device.Device
import heads.HeadsAdapter
import java.time.LocalDate
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import navbar.NavAdapter
import navbar.NavItem
import selection.SelectionDialog
import selection.ShowDialogCoroutine
import ui.phone.DialogRevealCoroutine
import ui.phone.PhoneDialog
import views.setInitials

/**
 * Passes addTopBar = false to the base fragment and implements OnMapReadyCallback, so the
 * getMapAsync call in createContentView delivers the map to onMapReady.
 */
class MapFragment : BaseFragment(addTopBar = false), OnMapReadyCallback {


    /**
     * Assigned in createContentView; onDestroy, onSaveInstanceState and onLowMemory check
     * isInitialized before using it, since they can run for a fragment whose view was never
     * created.
     */
    lateinit var binding: MapFragmentBinding
    lateinit var headsAdapter: HeadsAdapter
    /**
     * Only created when createContentView has a context, which is why the destination listener
     * checks isInitialized before dismissing it.
     */
    lateinit var deviceCallDialog: PhoneDialog
    /**
     * Stays null if createContentView ran without a context; PermissionResultHandler then does
     * nothing on a grant.
     */
    private var locationClient: FusedLocationProviderClient? = null

    /**
     * The map, once it is ready.
     */
    var map: GoogleMap? = null

    /** Simple mapping of device ID to marker. */
    val markerMap = LinkedHashMap<Long, DeviceMapViews>()

    /**
     * Scoped to this fragment through viewModels(), so the same instance is kept across
     * configuration changes while the fragment lives.
     */
    val viewModel: MapViewModel by viewModels()

    fun mapViewModel() = viewModel

    /**
     * Wires the screen in a set order: the destination listeners, nav bar, heads list and dialogs,
     * then the flow collectors, then the MapView, whose onCreate runs before getMapAsync. The
     * rating prompt and the start-of-app locate command come last.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = MapFragmentBinding.inflate(inflater, container, false)

        // Any navigation closes an open call dialog, so it does not stay on top of the next
        // screen.
        findNavController().addOnDestinationChangedListener { _, _, _ ->
            if (::deviceCallDialog.isInitialized && deviceCallDialog.isShowing) {
                deviceCallDialog.dismiss()
            }
        }
        findNavController().addOnDestinationChangedListener(DestinationChangeListener(this))

        // Draws the nav bar with no badge and no device until the device list flow emits and
        // rebuilds it.
        setupNavBar(0, null)

        headsAdapter = HeadsAdapter(isItemView = true, DeviceClickListener(this, 0))
        binding.headsView.run {
            // reverseLayout is true, so the first head is laid out at the bottom of the list and
            // later ones stack upwards.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            adapter = headsAdapter
        }


        context?.let { ctx ->
            deviceCallDialog = PhoneDialog(ctx) { number ->
                startActivity(Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    data = Uri.parse("tel:$number")
                })
            }
            deviceCallDialog.setOnShowListener(MapShowListener(this))
            deviceCallDialog.setOnDismissListener(MapDismissListener(this))

            // The location client is kept for PermissionResultHandler, which reads the last known
            // own position from it.
            locationClient = LocationServices.getFusedLocationProviderClient(ctx)
        }

        // The flows of the view model drive the screen; each collector runs only while resumed.
        lifecycleScope.launch { collectTrackedItems() }
        lifecycleScope.launch { collectLocations() }
        lifecycleScope.launch { collectHeads() }
        lifecycleScope.launch { collectLocateState() }
        lifecycleScope.launch { collectSessionState() }
        lifecycleScope.launch { collectNavState() }


        // MapView does not follow the fragment lifecycle by itself, so the lifecycle calls are
        // forwarded to it.
        binding.map.run {
            // The saved state is passed on so the MapView can restore its own state after
            // recreation.
            onCreate(savedInstanceState)

            try {
                // A failure here only shows a snackbar; getMapAsync below still runs.
                MapsInitializer.initialize(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                showSnackbar(R.string.error_creating_map)
            } catch (e: RemoteException) {
                showSnackbar(R.string.error_creating_map)
            }

            // Populate map.
            getMapAsync(this@MapFragment)
        }

        binding.hearts.setOnClickListener(MapClickListener(this, 1))

        binding.locateDevice.setOnClickListener(MapClickListener(this, 0))

        binding.trackingMode.setOnClickListener(NavigationClickListener(this, 1))

        binding.locateParent.setOnClickListener(ClickDispatcher(this, 1))


        val prefs = Prefs.get()
        // -1 marks that no first-run day is stored yet; any other value is a day count since the
        // epoch.
        val firstRunDate = prefs.getLong("KEY_FIRST_APP_RUN_TIME", -1)

        val date = if (firstRunDate != -1L) {
            LocalDate.ofEpochDay(firstRunDate)
        } else {
            // On the first run the rating flag is reset to false and today's epoch day is stored;
            // commit writes synchronously, so both values are in place before the next read.
            val value = LocalDate.now() // get the current date
            prefs.edit().putBoolean(
                "KEY_RATING_SET_OR_DISMISSED",
                false
            ).commit()
            prefs.edit().putLong(
                "KEY_FIRST_APP_RUN_TIME",
                value.toEpochDay()
            ).commit()
            // The first run yields today's date, so the prompt can never show on that day.
            LocalDate.now()
        }

        /*
         * Check if 6 days have passed since first app run, if user neither set a rating, nor dismissed the dialog
         */
        val displayRatingApp =
            date.isBefore(LocalDate.now().minusDays(6)) && !prefs
                .getBoolean("KEY_RATING_SET_OR_DISMISSED", false)

        // Example: with a first run on epoch day 100, on day 106 the cut-off is day 100 and
        // isBefore is false; from day 107 the cut-off is day 101, so the prompt shows while the
        // flag is still false.
        if (displayRatingApp) {

            // The application context is preferred over the fragment's context for creating the
            // review manager.
            val ctx: Context? = context?.applicationContext ?: context

            if (ctx != null) {
                val reviewManager = ReviewManagerFactory.create(ctx)
                // The review flow launches only if the request succeeded and the fragment still
                // has an activity. Once the flow is over the prompt counts as handled.
                reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        activity?.let {
                            reviewManager.launchReviewFlow(it, task.result).addOnCompleteListener(MiscAdapter())
                        }
                    }
                }
            }
        }

        // The start-of-app locate command needs the store of the running locate jobs; it is this
        // screen's store, so the first time it is set the command runs for this start.
        AppLifecycleListener.instance?.let { listener ->
            if (listener.stateStore == null) {
                listener.stateStore = viewModel.cachedPacketName
                listener.sendCrCommandForSelectedDevice()
            }
        }


        return binding.root
    }



    override fun onStart() {
        super.onStart()
        // Each MapView call mirrors the fragment callback of the same name and runs after super.
        binding.map.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The own-position setting can change on another screen, so the locate-parent button is
        // checked again on every resume.
        binding.map.onResume()

        binding.locateParent.visibility =
            if (isOwnPositionShown()) View.VISIBLE else View.GONE

        // startUpdates and stopUpdates are paired with onResume and onPause, so the view model's
        // updates run only while the screen is in front.
        viewModel.startUpdates()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()

        viewModel.stopUpdates()
    }

    override fun onStop() {
        super.onStop()
        binding.map.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is lateinit, so without the check a fragment destroyed before its view was
        // created would throw here.
        if (::binding.isInitialized) binding.map.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) binding.map.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (::binding.isInitialized) binding.map.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first because updateMarkers and focusSelectedMarker do nothing while map is null.
        map = googleMap

        // Returning true consumes the tap, so the map skips its default camera move and info
        // window, and what is shown follows the view model's selection instead.
        googleMap.setOnMarkerClickListener { marker ->
            // Select the device whose marker was tapped.
            markerMap.entries.firstOrNull { it.value.marker == marker }?.let { entry ->
                viewModel.selectDevice(entry.key)
            }
            true
        }

        // Tapping any info window opens the device list.
        googleMap.setOnInfoWindowClickListener {
            // Display the corresponding watch details.
            findNavController().navigate(R.id.action_to_device_list)
        }

        // Enable or disable location tracking.
        googleMap.isMyLocationEnabled = isOwnPositionShown() && context.let { ctx ->
            ctx != null && (ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED)
        }

        // The my-location layer above is enabled only with the own-position setting on and a fine
        // or coarse location grant, since the map throws a SecurityException otherwise. The map's
        // own location button, toolbar and compass are switched off here.
        googleMap.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
            isCompassEnabled = false
        }

        // A tap on an empty part of the map clears the selection.
        googleMap.setOnMapClickListener {
            viewModel.selectDevice(null)
        }

        // Set here as well as in onResume because getMapAsync is asynchronous and the map can
        // become ready after the first resume.
        binding.locateParent.visibility =
            if (isOwnPositionShown()) View.VISIBLE else View.GONE

        // 1 equals GoogleMap.MAP_TYPE_NORMAL, so a fresh install starts on the normal map.
        googleMap.mapType = Prefs.get().getInt("KEY_SELECTED_MAP_TYPE", 1)

        // Each tap flips between normal and satellite; a stored type other than normal, such as
        // terrain, becomes normal on the first tap. The choice is saved with apply, which writes
        // in the background.
        binding.mapType.setOnClickListener {
            // Switch between the normal and the satellite map.
            val mapType = if (googleMap.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                GoogleMap.MAP_TYPE_SATELLITE
            } else {
                GoogleMap.MAP_TYPE_NORMAL
            }
            googleMap.mapType = mapType

            // Store the new selection.
            Prefs.get().edit()
                .putInt("KEY_SELECTED_MAP_TYPE", mapType)
                .apply()
        }


        // Update markers.
        updateMarkers()
    }

    /** The own-position setting of the app settings. */
    private fun isOwnPositionShown() = BiometricSettings.biometricPreferences().getBoolean("KEY_SHOW_OWN_POSITION", false)

    /**
     * Shows the per-device overlay only when a device is given, its tracking is disabled and the
     * all-devices overlay is not already visible; in any other case the overlay is hidden.
     */
    fun updateTrackingOverlay(trackingDisabled: Boolean, device: Device?) {
        // Only shown when tracking is off for the selected device, but not for all devices.
        if (device != null && trackingDisabled &&
            binding.trackingAllDisabled.visibility != View.VISIBLE
        ) {
            binding.trackingSelectedDisabled.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    findNavController().navigate(R.id.action_to_device_list)
                }
            }

            binding.trackingOffTitle.text = device.settings.name

            val imageUrl = device.profilePic
            if (imageUrl == null) {
                // Resource 0 clears the picture of a previously shown device when the new device
                // has none.
                binding.trackingOffProfileView.setImageResource(0)
            } else {
                binding.trackingOffProfileView.load(imageUrl)
            }

            binding.trackingOffProfileInitials.setInitials(device)
            // Returns early so the hide step below runs only when the conditions fail.
            return
        }

        binding.trackingSelectedDisabled.visibility = View.GONE
    }

    /**
     * The explorer icon shows while the selected device is in explorer mode.
     */
    fun updateTrackingIcon() {
        // With no selected track the comparison is false, so the icon is hidden.
        val inExplorerMode = viewModel.findSelectedTrack()?.trackingMode == TrackingMode.EXPLORER
        binding.trackingMode.visibility = if (inExplorerMode) View.VISIBLE else View.GONE
    }

    /**
     * Hides all other info windows, installs the selected marker's info view, moves the camera to
     * it and opens its window.
     */
    fun focusSelectedMarker() {
        // This ensures only the selected marker shows its info window.
        val target = viewModel.selectedId.value

        // With no selection every window is hidden and the lookup below finds no marker, so the
        // camera stays put.
        markerMap.forEach { (key, value) ->
            if (target == null || key != target) {
                value.marker.hideInfoWindow()
            }
        }

        // The map has one info window adapter at a time, so the selected device's view is set
        // before its window is shown.
        markerMap[viewModel.selectedId.value]?.let { selectedMarker ->
            map?.setInfoWindowAdapter(selectedMarker.infoView)

            val mapReference = map
            val center = selectedMarker.marker.position
            if (mapReference != null) {
                // At zoom 16 the camera only pans to the marker; at zoom 10 or exactly 14 it pans
                // and sets zoom 14, so the selected device is never shown from farther out than
                // zoom 14.
                val update = if (mapReference.cameraPosition.zoom > 14f) {
                    CameraUpdateFactory.newLatLng(center)
                } else {
                    CameraUpdateFactory.newLatLngZoom(
                        center,
                        14f,
                    )
                }
                mapReference.animateCamera(update)
            }

            selectedMarker.marker.showInfoWindow()
        }
    }

    /**
     * Only the fine location permission is checked and requested. If the host activity is not a
     * BaseActivity, no request is made and action is never called.
     */
    fun requestLocationPermission(
        context: Context,
        action: (Boolean) -> Unit,
    ) {
        // If permission has been granted, perform immediately.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The return ends the method, so no request is made when the permission is already
            // granted.
            return action(true)
        }

        (activity as? app.ui.base.BaseActivity)?.let { host ->
            host.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            ) { isGranted ->
                // Perform action based on if use has granted
                // permission.
                if (isGranted) action(true) else action(false)
            }
        }

    }

    /**
     * Asks whether to locate the selected device once or to switch explorer mode: choice 1
     * locates, choice 2 enters explorer mode after a confirmation, or stops it while it is on.
     */
    fun showSelectionDialog() {
        val ctx = context ?: return
        val dialog = SelectionDialog(ctx) { choice ->
            when (choice) {
                1 -> viewModel.locateSelectedDevice()
                2 -> if (viewModel.findSelectedTrack()?.trackingMode == TrackingMode.EXPLORER) {
                    // The stop runs in the fragment's lifecycleScope and is cancelled if the
                    // fragment is destroyed first.
                    lifecycleScope.launch { StopExplorerModeCoroutine() }
                } else {
                    showExplorerConfirmDialog(ctx)
                }
                else -> Unit
            }
        }
        // The binding is inflated before click listeners are set on its views and before it
        // becomes the dialog's content.
        dialog.binding = ActionPanelBinding.inflate(LayoutInflater.from(ctx))
        dialog.binding.layoutLocateOnce.setOnClickListener(ActionClickListener(dialog, 3))
        dialog.binding.layoutExplorerMode.setOnClickListener(SwitchClickListener(dialog, 3))
        dialog.binding.cancelButton.setOnClickListener(ClickDispatcher(dialog, 4))
        dialog.setContentView(dialog.binding.root)
        dialog.show()
        lifecycleScope.launch { ShowDialogCoroutine(dialog).run() }
    }

    /**
     * The buttons are built with null listeners and the positive one is replaced after show(),
     * because getButton returns a button only once the dialog is shown. A listener set directly on
     * that button also keeps the dialog from closing by itself when OK is tapped.
     */
    private fun showExplorerConfirmDialog(ctx: Context) {
        val confirm = AlertDialog.Builder(ctx)
            .setTitle(R.string.tracking_mode_explorer)
            .setMessage(R.string.explorer_mode_confirm)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .show()
        confirm.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(DialogConfirmClickListener(confirm, this))
    }

    /** Makes the privacy link of the locate error dialog open the privacy page. */
    fun setupPolicyLink(link: TextView) {
        // The privacy URL is formatted into the string and parsed as HTML; LinkMovementMethod
        // makes the resulting link respond to taps.
        link.text = HtmlCompat.fromHtml(
            getString(R.string.locate_error_privacy_link, getString(R.string.privacy_url)),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        link.movementMethod = LinkMovementMethod.getInstance()
    }

    fun navigateTo(@IdRes id: Int) {
        findNavController().navigate(id)
    }

    /** The map screen shows no progress of its own; the adapters show their loading rows. */
    fun hideProgress() = Unit

    fun showSnackbar(@StringRes id: Int) = showSnackbarWithAction(id)

    /**
     * Rebuilds the nav bar from scratch on every call, creating a new adapter and a new layout
     * manager each time.
     */
    fun setupNavBar(
        unreadCount: Int,
        device: Device?,
    ) {

        // No badge while chat is disabled for the device.
        val chatBadge = if (device?.config?.hasTextChat == false) 0 else unreadCount

        // Chat counts as available if chat or voice messages are enabled, or if there is no
        // device yet.
        val chatAvailable = (device?.config?.hasTextChat ?: true) ||
                (device?.config?.hasVoiceChat ?: true)

        // Example: with 3 unread and hasTextChat false the badge is 0; with no device or no config
        // it stays 3. Chat counts as unavailable only when text and voice chat are both false, so
        // text false and voice true still counts as available.
        val navItems = listOf(
            NavItem(
                R.id.action_to_activity,
                R.drawable.ic_activity_white,
                R.drawable.ic_activity_grey
            ),
            NavItem(
                R.id.navigation_phone,
                R.drawable.ic_phone_white,
                R.drawable.ic_phone_grey
            ),
            NavItem(
                chatBadge,
                chatAvailable
            ),
            NavItem(
                R.id.action_to_device_list,
                R.drawable.ic_watch_white,
                R.drawable.ic_watch_grey
            ),
            NavItem(
                R.id.action_to_general_settings,
                R.drawable.ic_menu_white,
                R.drawable.ic_menu_grey
            )
        )

        // The phone item opens the call dialog instead of navigating; the id of every other item
        // goes straight to the nav controller.
        val onNavItemSelectedListener: (Int) -> Unit = {
            if (it == R.id.navigation_phone) {
                // If there is no one to call, the recipient
                // selection screen is redundant, so don't show it.
                val dialog = deviceCallDialog
                val callAdapter = dialog.adapter
                if (callAdapter.devices.isNotEmpty()) {
                    // A fresh binding is inflated on each open and set as the content view before
                    // show().
                    dialog.binding = RecyclerScreenBinding.inflate(LayoutInflater.from(dialog.context))
                    dialog.binding.cancelButton.setOnClickListener(NavigationClickListener(dialog, 2))
                    dialog.binding.recyclerView.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = dialog.adapter
                    }
                    dialog.binding.container.setOnClickListener(NavigationClickListener(dialog, 2))
                    dialog.setContentView(dialog.binding.root)
                    dialog.show()
                    lifecycleScope.launch { DialogRevealCoroutine(dialog).reveal() }
                } else {
                    showSnackbar(R.string.error_no_callable_devices)
                }
            } else {
                findNavController().navigate(it)
            }
        }

        NavAdapter(
            navItems,
            onNavItemSelectedListener
        ).apply {
            currentFragmentId = R.id.navigation_devices
            notifyDataSetChanged()
        }.also { navAdapter ->
            binding.navView.run {
                // The span count equals the item count, five here, so all items sit in one row;
                // scrolling is turned off in both directions so the bar stays fixed.
                layoutManager = object : GridLayoutManager(context, navItems.size) {
                    override fun canScrollHorizontally() = false
                    override fun canScrollVertically() = false
                }
            }

            binding.navView.adapter = navAdapter
        }
    }

    /**
     * Needs both a context and the map; before onMapReady it returns without changes, and
     * onMapReady calls it again once the map exists.
     */
    fun updateMarkers() {

        val context = context ?: return

        // Compute new markers to add to the map.
        val newMarkers = linkedMapOf<Long, DeviceMapViews>()

        if (map != null) {
            // Reads the last value the marker-state flow has replayed; if nothing was emitted yet,
            // newMarkers stays empty and every existing marker is removed below.
            viewModel.flags.replayCache.lastOrNull()?.forEach { markerState ->
                // If a location has not been provided, then
                // skip to the next device.
                val trackLocation = markerState.location ?: return@forEach
                val longitude = trackLocation.lon
                val latitude = trackLocation.lat
                // A position of exactly 0.0, 0.0 counts as no fix: (0.0, 12.5) is drawn, (0.0,
                // 0.0) is skipped.
                if (longitude == 0.0 && latitude == 0.0) return@forEach

                val device = markerState.device

                // Lookup, marker update and info-view reuse happen under the markerMap lock, the
                // same lock the removal step below takes.
                val (marker, infoView) = synchronized(markerMap) {
                    // Get the existing handle in order to re-
                    // use properties (such as infoView).
                    val existingHandle = markerMap[device.localId]

                    // Re-use or create marker.
                    val marker = existingHandle?.marker?.apply {
                        // Move marker to new location.
                        position = trackLocation.toLatLng()
                        // The icon is rebuilt on every pass so a change of colour or selection
                        // shows. A null selection becomes -1L, so no marker is drawn as selected
                        // unless a device's local id is -1.
                        setIcon(
                            MarkerIconFactory.createTintedMarkerIcon(
                                context,
                                device.parseThemeColor(),
                                device.localId == (viewModel.selectedId.value ?: -1L)
                            )
                        )
                    } ?: map?.addMarker(
                        MarkerOptions()
                            .position(trackLocation.toLatLng())
                            .icon(
                                MarkerIconFactory.createTintedMarkerIcon(
                                    context,
                                    device.parseThemeColor(),
                                    device.localId == (viewModel.selectedId.value ?: -1L)
                                )
                            )
                    )

                    // Hide devices whose tracking is disabled.
                    marker?.isVisible =
                        !device.config.hasLocatingSwitch || device.settings.isLocatingActive

                    // Re use info view (if exists).
                    val infoView = existingHandle?.infoView ?: DeviceMarkerInfoWindow(
                        context,
                        lifecycleScope
                    )

                    // The info view gets the newest device and location on every pass, whether it
                    // was reused or just created.
                    infoView.device = device
                    infoView.location = trackLocation

                    return@synchronized marker to infoView
                }

                // marker is null only when no marker could be added; such a device is left out of
                // newMarkers.
                if (marker != null) {
                    newMarkers[device.localId] = DeviceMapViews(
                        marker,
                        infoView
                    )
                }
            }

            // Example: markerMap holds devices 1 and 2 and newMarkers holds 2 and 3; device 1's
            // marker is taken off the map and out of markerMap, then putAll updates 2 and adds 3.
            synchronized(markerMap) {

                // keys is a live view of markerMap, so removing keys from it below removes those
                // entries from markerMap itself.
                val markersToClear = markerMap.keys

                // Remove markers that are no longer shown from the map.
                markerMap.filter { (key, value) ->
                    val remove = !newMarkers.containsKey(key)
                    if (remove) {
                        // A stale marker's window is hidden before remove() takes the marker off
                        // the map.
                        value.marker.hideInfoWindow()
                        value.marker.remove()
                    }
                    remove
                }.also { markersToClear.removeAll(it.keys) }

                // Update markers map.
                markerMap.putAll(newMarkers)

                // Focus selected marker.
                focusSelectedMarker()
            }
        }

    }

    /**
     * The result of the own-position permission request: on a grant the camera moves to the last
     * known own location.
     */
    class PermissionResultHandler(private val fragment: MapFragment) : (Boolean) -> Unit {
        override fun invoke(isGranted: Boolean) {
            // A denied request leaves the camera where it is.
            if (!isGranted) return
            // On success the last known location is handed to MapLambdaAdapter together with this
            // fragment.
            fragment.locationClient?.lastLocation?.addOnSuccessListener { location ->
                MapLambdaAdapter(0, fragment).invoke(location)
            }
        }
    }

    /** Hands each value of a LiveData to [callback]. */
    class ObserverAdapter(private val callback: (Boolean?) -> Unit) : Observer<Boolean?> {
        override fun onChanged(value: Boolean?) = callback(value)
    }

    /** The hearts dialog's result: the chosen count is sent to [device]. */
    class HeartsCountListener(private val fragment: MapFragment, private val device: Device) : (Int) -> Unit {
        override fun invoke(count: Int) {
            // Launched in the fragment's lifecycleScope, so the work is cancelled if the fragment
            // is destroyed.
            fragment.lifecycleScope.launch { fragment.handleNewHeartsCount(device, count) }
        }
    }

    /** Sets the chosen map type and stores it. */
    class MapTypeChanger(private val map: GoogleMap) : (Int) -> Unit {
        override fun invoke(mapType: Int) {
            map.mapType = mapType
            // Uses the same preference key that onMapReady reads, so the next map opens with this
            // type.
            Prefs.get().edit().putInt("KEY_SELECTED_MAP_TYPE", mapType).apply()
        }
    }

}
