package eu.sylerix.app.ui.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.z_2
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.PermissionHost
import calldialog.DeviceCallDialog
import com.sylerix.watch.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.play.core.review.ReviewManagerFactory
import databinding.DialogPhoneBinding
import databinding.MapFragmentBinding
import devices.DeviceSettingsState
import eu.sylerix.app.AnioApplication
import eu.sylerix.app.utils.AppLifecycleListener
import heads.HeadsAdapter
import icons.MarkerIconFactory
import images.loadImage
import infowindow.MarkerInfoView
import initials.setInitials
import java.time.LocalDate
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapscreen.HeadsAdapterCallbacks
import mapscreen.MapViewModel
import mapscreen.MarkerEntry
import navbar.NavAdapter
import navbar.NavItem
import preferences.AppPreferences

class MapFragment : BaseFragment(showBottomBar = false), OnMapReadyCallback {


    private lateinit var binding: MapFragmentBinding
    private lateinit var headsAdapter: HeadsAdapter
    private lateinit var deviceCallDialog: DeviceCallDialog
    private var locationClient: FusedLocationProviderClient? = null

    /**
     * The map, once it is ready.
     */
    private var map: GoogleMap? = null

    /** Simple mapping of device ID to marker. */
    private val markers = LinkedHashMap<Long, MarkerEntry>()

    private val viewModel: MapViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val view = inflater.inflate(R.layout.fragment_map, container, false)
        binding = MapFragmentBinding.bind(view)

        // The dialog is created only when a context is available, so the listener checks it exists
        // before dismissing it on any destination change.
        findNavController().addOnDestinationChangedListener { _, _, _ ->
            if (::deviceCallDialog.isInitialized) {
                deviceCallDialog.dismiss()
            }
        }

        // Draws the nav bar with no badge and no device until the unread count flow emits and
        // rebuilds it.
        setupNavBar(0, null)

        headsAdapter = HeadsAdapter(HeadsAdapterCallbacks(this), true)
        binding.headsView.run {
            // The reverse layout stacks the heads from the bottom up.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            adapter = headsAdapter
        }


        context?.let { ctx ->
            deviceCallDialog = DeviceCallDialog(ctx) { number ->
                startActivity(Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$number")
                })
            }
            deviceCallDialog.setOnShowListener {

            }

            deviceCallDialog.setOnDismissListener {

            }

            locationClient = FusedLocationProviderClient(ctx)
        }



        // Observe visible markers from viewmodel.
        lifecycleScope.launch {
            viewModel.mapMarkers.collect {
                // The emitted value is not used here; updateMarkers reads the latest value from
                // the flow's replay cache.
                updateMarkers()
            }
        }

        // Observe the selected device, used for selected map
        // marker state.
        lifecycleScope.launch {
            viewModel.selectedDeviceId.collect {
                focusSelectedMarker()
            }
        }

        // Observe all devices.
        lifecycleScope.launch {
            viewModel.devices.collect { devices ->
                headsAdapter.submitList(devices)
            }
        }

        lifecycleScope.launch {
            viewModel.selectedDevice.collect { device ->
                updateTrackingHeader(device?.features?.trackingDisabled == true, device)
            }
        }

        lifecycleScope.launch {
            viewModel.unreadMessageCount.collect { count ->
                setupNavBar(count, viewModel.selectedDevice.value)
            }
        }

        lifecycleScope.launch {
            viewModel.isLocatingDevice.collect { locating ->
                binding.locateDeviceProgress.visibility = if (locating) View.VISIBLE else View.GONE
            }
        }


        // MapView does not follow the fragment lifecycle by itself, so onCreate and onStart are
        // forwarded here.
        binding.map.run {
            onCreate(savedInstanceState)
            onStart()

            // If initialization fails, an error is shown, but getMapAsync below is still called.
            try {
                MapsInitializer.initialize(context)
            } catch (e: GooglePlayServicesNotAvailableException) {
                showError(R.string.error_creating_map)
            } catch (e: RemoteException) {
                showError(R.string.error_creating_map)
            }

            // Populate map.
            getMapAsync(this@MapFragment)
        }

        binding.hearts.setOnClickListener {
            findNavController().navigate(R.id.action_to_activity)
        }

        binding.locateDevice.setOnClickListener {
            viewModel.locateSelectedDevice()
        }


        val firstRunDate = AppPreferences.prefs
            .getLong("KEY_FIRST_APP_RUN_TIME", -1)

        // The first run is stored as an epoch day, and -1 means nothing was stored yet. That first
        // run also resets the rating flag.
        val date = if (firstRunDate != -1L) {
            LocalDate.ofEpochDay(firstRunDate)
        } else {
            val value = LocalDate.now() // get the current date
            AppPreferences.prefs.edit().putBoolean(
                "KEY_RATING_SET_OR_DISMISSED",
                false
            ).commit()
            AppPreferences.prefs.edit().putLong(
                "KEY_FIRST_APP_RUN_TIME",
                value.toEpochDay()
            ).commit()
            LocalDate.now()
        }

        /*
         * Check if 6 days have passed since first app run, if user neither set a rating, nor dismissed the dialog
         */
        val displayRatingApp =
            date.isBefore(LocalDate.now().minusDays(6)) && !AppPreferences.prefs
                .getBoolean("KEY_RATING_SET_OR_DISMISSED", false)

        if (displayRatingApp) {

            val ctx: Context? = context?.applicationContext ?: context

            if (ctx != null) {
                val reviewManager = ReviewManagerFactory.create(ctx)
                // The review flow launches only if the request succeeded and the fragment still
                // has an activity.
                reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        activity?.let { reviewManager.launchReviewFlow(it, task.result) }
                    }
                }
            }
        }

        // This is a single callback slot, so the last fragment to set it replaces any earlier one.
        AppLifecycleListener.instance.visibilityCallback = viewModel.onAppVisibilityChanged


        return binding.root
    }



     override fun onResume() {
        super.onResume()

        // This reads the per-user settings file. onMapReady sets the same visibility from
        // AppPreferences.isOwnPositionShown().
        binding.locateParent.visibility =
            if (AnioApplication.instance
                    .getSharedPreferences("ANIO_SETTINGS_PREFS_${AppPreferences.userKey}", Context.MODE_PRIVATE)
                    .getBoolean("KEY_SHOW_OWN_POSITION", false)
            ) View.VISIBLE else View.GONE

         // Updates run only between onResume and onPause.
         viewModel.startUpdates()
    }

     override fun onPause() {
        super.onPause()

         viewModel.stopUpdates()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        googleMap.setOnMarkerClickListener { marker ->
            // Select the device whose marker was tapped.
            markers.entries.firstOrNull { it.value.marker == marker }?.let { entry ->
                viewModel.selectDevice(entry.key)
            }
            // Returning true consumes the click, so the map's default camera move and info window
            // are skipped. focusSelectedMarker handles both through the selection.
            true
        }

        googleMap.setOnInfoWindowClickListener {
            // Display the corresponding watch details.
            findNavController().navigate(R.id.action_to_device_list)
        }

        // Enable or disable location tracking.
        googleMap.isMyLocationEnabled = AppPreferences.isOwnPositionShown() && context.let { ctx ->
            ctx != null && (ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED)
        }

        googleMap.uiSettings.apply {
            // Own-position centering uses locateParent instead of the built-in button.
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
            isCompassEnabled = false
        }

        googleMap.setOnMapClickListener {
            viewModel.selectDevice(null)
        }

        binding.locateParent.visibility =
            if (AppPreferences.isOwnPositionShown()) View.VISIBLE else View.GONE

        binding.locateParent.setOnClickListener { button ->
            requestLocationPermission(button.context) { isGranted ->
                if (isGranted) {
                    // Move the camera to the own position.
                    locationClient?.lastLocation?.addOnSuccessListener { location ->
                        location?.let {
                            // The camera moves only if fine location is granted and a last known
                            // location exists.
                            googleMap.animateCamera(
                                CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude))
                            )
                        }
                    }
                }
            }
        }

        // The stored value is the map-type constant written by the toggle below.
        googleMap.mapType = AppPreferences.prefs.getInt("KEY_SELECTED_MAP_TYPE", 1)

        binding.mapType.setOnClickListener {
            // Switch between the normal and the satellite map.
            val mapType = if (googleMap.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                GoogleMap.MAP_TYPE_SATELLITE
            } else {
                GoogleMap.MAP_TYPE_NORMAL
            }
            googleMap.mapType = mapType

            // Store the new selection.
            AppPreferences.prefs.edit()
                .putInt("KEY_SELECTED_MAP_TYPE", mapType)
                .apply()
        }


        // Update markers.
        updateMarkers()
    }

    private fun updateTrackingHeader(trackingDisabled: Boolean, settingsState: DeviceSettingsState?) {
        // Only shown when tracking is off for the selected device, but not for all devices.
        if (settingsState != null && trackingDisabled &&
            binding.trackingAllDisabled.visibility != View.VISIBLE
        ) {
            binding.trackingSelectedDisabled.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    findNavController().navigate(R.id.action_to_device_list)
                }
            }

            binding.trackingOffTitle.text = settingsState.profile.name

            val imageUrl = settingsState.imageUrl
            if (imageUrl == null) {
                // Resource 0 clears any image left from a previously selected device.
                binding.trackingOffProfileView.setImageResource(0)
            } else {
                binding.trackingOffProfileView.loadImage(imageUrl)
            }

            binding.trackingOffProfileInitials.setInitials(settingsState)
            return
        }

        binding.trackingSelectedDisabled.visibility = View.GONE
    }

    fun focusSelectedMarker() {
        // This ensures only the selected marker shows its info window.
        val target = viewModel.selectedDeviceId.value

        // Other info windows are hidden first. With no selection, all of them are hidden.
        markers.forEach { (key, value) ->
            if (target == null || key != target) {
                value.marker.hideInfoWindow()
            }
        }

        // The info window adapter applies to the whole map, so it is switched to the selected
        // marker's view before showing its window.
        markers[viewModel.selectedDeviceId.value]?.let { selectedMarker ->
            map?.setInfoWindowAdapter(selectedMarker.infoView)

            val mapReference = map
            val center = selectedMarker.marker.position
            if (mapReference != null) {
                // Zoom is kept when already closer than 14. Otherwise, for example at zoom 10, the
                // camera zooms in to 14.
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
            // Only fine location counts here, although onMapReady enables the my-location layer
            // with coarse location too.
            return action(true)
        }

        (activity as? PermissionHost)?.let { host ->
            host.askPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            ) { isGranted ->
                // Perform action based on if use has granted
                // permission.
                if (isGranted) action(true) else action(false)
            }
        }

    }

    private fun setupNavBar(
        unreadCount: Int,
        settingsState: DeviceSettingsState?,
    ) {

        // No badge while chat is disabled for the device.
        val chatBadge = if (settingsState?.features?.chatEnabled == false) 0 else unreadCount

        // Chat counts as available if chat or voice messages are enabled, or if either flag is
        // unknown.
        val chatAvailable = (settingsState?.features?.chatEnabled ?: true) ||
                (settingsState?.features?.voiceMessagesEnabled ?: true)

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

        val onNavItemSelectedListener: (Int) -> Unit = {
            if (it == R.id.navigation_phone) {
                // If there is no one to call, the recipient
                // selection screen is redundant, so don't show it.
                val dialog = deviceCallDialog
                val callAdapter = dialog.adapter
                // The dialog opens only if there is someone to call.
                if (callAdapter.canCallWatch || callAdapter.contacts.isNotEmpty()) {
                    dialog.binding = DialogPhoneBinding.inflate(LayoutInflater.from(dialog.context))
                    dialog.binding.cancelButton.setOnClickListener { dialog.dismiss() }
                    dialog.binding.recyclerView.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = dialog.adapter
                    }
                    z_2.C(dialog.binding.recyclerView, 10L, false, null, 6)
                    z_2.C(dialog.binding.cancelButton, 10L, false, null, 6)
                    dialog.binding.container.setOnClickListener { dialog.dismiss() }
                    dialog.setContentView(dialog.binding.root)
                    dialog.show()
                    // The refresh runs after show(), so the dialog first displays whatever the
                    // adapter already holds.
                    CoroutineScope(Dispatchers.IO).launch {
                        dialog.refresh()
                    }
                } else {
                    showError(R.string.error_no_callable_devices)
                }
            } else {
                findNavController().navigate(it)
            }
        }

        NavAdapter(
            navItems,
            onNavItemSelectedListener
        ).apply {
            currentFragmentId = R.id.action_to_chat
            notifyDataSetChanged()
        }.also { navAdapter ->
            binding.navView.run {
                // The span count equals the item count, so all items sit in one fixed row.
                layoutManager = object : GridLayoutManager(context, navItems.size) {
                    override fun canScrollHorizontally() = false
                    override fun canScrollVertically() = false
                }
            }

            binding.navView.adapter = navAdapter
        }
    }

    /**
     * This does nothing until the map is ready, and onMapReady calls it again. If the flow has no
     * value yet, every existing marker is removed.
     */
    private fun updateMarkers() {

        val context = context ?: return

        // Compute new markers to add to the map.
        val newMarkers = linkedMapOf<Long, MarkerEntry>()

        if (map != null) {
            viewModel.mapMarkers.replayCache.lastOrNull()?.forEach { markerState ->
                // If a location has not been provided, then
                // skip to the next device.
                val trackLocation = markerState.location ?: return@forEach
                val longitude = trackLocation.longitude
                val latitude = trackLocation.latitude
                // A location of exactly 0,0 is treated as no fix.
                if (longitude == 0.0 && latitude == 0.0) return@forEach

                val device = markerState.device

                // Reuses existing markers and info views, so a position change does not recreate
                // them.
                val (marker, infoView) = synchronized(markers) {
                    // Get the existing handle in order to re-
                    // use properties (such as infoView).
                    val existingHandle = markers[device.id]

                    // Re-use or create marker.
                    val marker = existingHandle?.marker?.apply {
                        // Move marker to new location.
                        position = trackLocation.toLatLng()
                        setIcon(
                            MarkerIconFactory.create(
                                context,
                                device.markerColor,
                                device.id == (viewModel.selectedDeviceId.value ?: -1L)
                            )
                        )
                    } ?: map?.addMarker(
                        MarkerOptions()
                            .position(trackLocation.toLatLng())
                            .icon(
                                MarkerIconFactory.create(
                                    context,
                                    device.markerColor,
                                    device.id == (viewModel.selectedDeviceId.value ?: -1L)
                                )
                            )
                    )

                    // Hide devices whose tracking is disabled.
                    marker?.isVisible =
                        !device.features.trackingDisabled || device.profile.trackingOverride

                    // Re use info view (if exists).
                    val infoView = existingHandle?.infoView ?: MarkerInfoView(
                        context,
                        lifecycleScope
                    )

                    // The info view is updated in place, so an open info window shows the new
                    // device state and location.
                    infoView.device = device
                    infoView.location = trackLocation

                    return@synchronized marker to infoView
                }

                // Only devices with a marker are kept. Any device left out here is removed below.
                if (marker != null) {
                    newMarkers[device.id] = MarkerEntry(
                        marker,
                        infoView
                    )
                }
            }

            synchronized(markers) {

                // keys is a live view of the map, so removing from it also removes those entries
                // from markers.
                val markersToClear = markers.keys

                // Remove markers that are no longer shown from the map.
                markers.filter { (key, value) ->
                    val remove = !newMarkers.containsKey(key)
                    // The marker is removed from the map while it is filtered, before its entry is
                    // dropped.
                    if (remove) {
                        value.marker.hideInfoWindow()
                        value.marker.remove()
                    }
                    remove
                }.also { markersToClear.removeAll(it.keys) }

                // Update markers map.
                markers.putAll(newMarkers)

                // Focus selected marker.
                focusSelectedMarker()
            }
        }

    }

}
