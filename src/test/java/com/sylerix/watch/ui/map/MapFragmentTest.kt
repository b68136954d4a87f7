/*
 * Robolectric tests drive MainActivity's map screen against a FakeGoogleMap and the BackendStandIn
 * records. Each test calls AppHarness.freshStart, seeds watches, locations and settings, and then
 * calls startMap. startMap brings up the activity, hands the fake map to the fragment, and waits
 * until the start-up locate and the map's refresh are over. The tests then tap markers, heads,
 * dialog buttons and bottom-bar items, and poll with idleUntil until the view model, the bindings
 * and the recorded commands reach the expected state. fake, controller and map are set only by
 * startMap, so every helper that reads them needs startMap to have run first.
 */
package com.sylerix.watch.ui.map

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.repository.coroutines.DeviceRepository
import app.repository.coroutines.PolicyRepository
import app.utils.Prefs
import backend.BackendStandIn
import com.google.android.gms.maps.model.LatLng
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import device.Device
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import app.di.ServiceLocator
import com.sylerix.watch.data.repositories.base.TrackingMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resource.Resource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.maps.FakeGoogleMap
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    /**
     * The fake map whose markers, camera and info windows the tests read, and through which they
     * send marker, map and info-window clicks.
     */
    private lateinit var fake: FakeGoogleMap
    /**
     * Set only in startMap; closeApp checks isInitialized so that a test which fails before
     * startMap does not also fail in teardown.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The map fragment, found as the nav host's primary navigation fragment, so its view model,
     * binding and markerMap are reachable directly.
     */
    private lateinit var map: MapFragment
    /**
     * The backend id that the tests seed their first watch's locations and settings under; that
     * watch is the one selected as "Mia".
     */
    private val mia get() = AppHarness.deviceId

    /**
     * The app from its start for a returning user (the watches already in the store, the last one
     * fetched selected): logged in, policy accepted, MainActivity showing the map, map ready. The
     * app locates the selected watch when it starts (AppLifecycleListener); that command fails here
     * (so it ends at once, showing nothing) and is over before the test goes on.
     */
    private fun startMap() {
        AppHarness.startHost()
        AppHarness.logIn()
        // toList collects each flow to completion, so the policy is accepted and the watches are
        // stored before the activity is built.
        runBlocking { PolicyRepository.acceptPolicy().toList() }
        runBlocking { DeviceRepository.fetchUpdateAllDevicesForUser().toList() }
        // commit writes synchronously, so the flag is already in place when setup() starts the
        // activity.
        Prefs.get().edit().putBoolean("KEY_SHOWED_CHAT_NAME", true).commit()
        BackendStandIn.commandsFail = true
        // setup() runs the activity through create, start, resume and visible, which also brings
        // up the nav host and its start fragment.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = controller.get().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        // The cast throws if the primary navigation fragment is anything other than MapFragment.
        map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        FakeGoogleMap.install()
        fake = FakeGoogleMap()
        // onMapReady is called by hand with the fake map; markers only appear after this call.
        map.onMapReady(fake.map)
        idleUntil("the watches") { map.viewModel.trackedItems.value.isNotEmpty() }
        // The watch with the highest localId is the one expected to be selected after start-up.
        val selected = map.viewModel.trackedItems.value.maxOf { it.localId }
        // the map's own refresh is over too: the next one (at a resume) is skipped while it loads
        val startLocateOver = {
            BackendStandIn.commands.isNotEmpty() && map.viewModel.selectedId.value == selected &&
                runBlocking { map.viewModel.cachedPacketName.existingJobForDeviceIdOrNull(selected) } == null &&
                map.viewModel.state.replayCache.lastOrNull().let { it != null && it != Resource.Loading }
        }
        // The wait ends once at least one command is recorded, the selection is that watch, no
        // packet-name job is pending for it, and the last replayed state is something other than
        // Loading.
        idleUntil("the start-of-app locate and the map's refresh", startLocateOver)
        // The failed start-up locate must leave no dialog behind; otherwise latestDialog in later
        // steps could return it.
        assertTrue(ShadowDialog.getLatestDialog() == null)
        // Commands succeed again and the list starts empty, so each test sees only the commands it
        // caused itself.
        BackendStandIn.commandsFail = false
        BackendStandIn.commands.clear()
    }

    /** The screen closes as the user leaves the app, so nothing of it runs into the next test. */
    @After
    fun closeApp() {
        // The activity goes through pause, stop and destroy in that order, as when a user leaves
        // it.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Advancing the main looper by one second lets tasks posted during teardown run before the
        // next test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /**
     * first throws NoSuchElementException when no tracked watch has that name yet; select relies
     * on this through runCatching.
     */
    private fun device(name: String): Device =
        map.viewModel.trackedItems.value.first { it.settings.name == name }

    /**
     * The fragment's marker for the watch is matched to a fake marker by position, so two watches
     * at the same position would both give the first match.
     */
    private fun markerOf(name: String) = fake.markers.first { m -> map.markerMap[device(name).localId]?.marker?.position == m.position }

    private fun select(name: String) {
        // The marker only exists once the watch is tracked and drawn, so the wait retries until
        // markerOf stops throwing.
        idleUntil("$name's marker") { runCatching { markerOf(name) }.isSuccess }
        fake.clickMarker(markerOf(name))
        idleUntil("$name selected") { map.viewModel.selectedId.value == device(name).localId }
    }

    private fun screenTexts() = texts(controller.get().window.decorView)

    /**
     * Returns the most recently created dialog, which can be a dismissed one; the tests check
     * isShowing where that matters.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun markersWithInfoWindowHideTrackingOffAndShowBanners() {
        AppHarness.freshStart()
        // Seeding happens after freshStart and before startMap, so the fetch inside startMap
        // brings these watches into the store.
        val leo = BackendStandIn.seedDevice(BackendStandIn.ownerOf(mia), "223456789012345", "Leo")
        BackendStandIn.settingsOf(leo)["isLocatingActive"] = false
        BackendStandIn.seedLocation(mia, 52.5, 13.4, batteryLevel = 55)
        BackendStandIn.seedLocation(leo, 48.1, 11.6)
        // a fix at 0,0 is no position: no marker at all (a tracking-off watch has a hidden one)
        val ben = BackendStandIn.seedDevice(BackendStandIn.ownerOf(mia), "323456789012345", "Ben")
        BackendStandIn.settingsOf(ben)["isLocatingActive"] = false
        BackendStandIn.seedLocation(ben, 0.0, 0.0)
        startMap()
        // There are two markers, Mia's and Leo's hidden one; Ben's 0,0 fix gives none, so the
        // count is 2 and not 3.
        idleUntil("both markers") { fake.markers.size == 2 }
        // Of those, only Mia's marker at latitude 52.5 is visible, because Leo's tracking is off.
        assertEquals(listOf(52.5), fake.visibleMarkers().map { it.position.latitude })

        select("Mia")
        // Exactly the selected marker shows its info window; infoWindow!! fails if that window has
        // no view.
        val window = fake.markers.first { it.infoWindowShown }.infoWindow!!
        val shown = texts(window)
        assertTrue(shown.toString(), "Mia" in shown && "GPS" in shown.joinToString())

        // Leo's tracking is off: selecting him shows the banner for the selected watch
        map.headsAdapter.devices.indexOfFirst { it.settings.name == "Leo" }.let {
            // indexOfFirst gives -1 for a missing name, and findViewHolderForAdapterPosition gives
            // null for an item that is not laid out; either way the !! fails here.
            map.binding.headsView.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        }
        idleUntil("Leo's banner") { map.binding.trackingSelectedDisabled.visibility == View.VISIBLE }
        assertEquals("Leo", map.binding.trackingOffTitle.text.toString())

        // Mia's tracking goes off too: on the next refresh the banner for all watches shows
        BackendStandIn.settingsOf(mia)["isLocatingActive"] = false
        // The resume starts a refresh that picks up the changed setting; startMap waited for the
        // earlier refresh, so this one is not skipped.
        controller.pause().resume()
        idleUntil("the all-off banner and no marker shown") { map.binding.trackingAllDisabled.visibility == View.VISIBLE && fake.visibleMarkers().isEmpty() }
    }

    @Test
    fun selectByMarkerHeadsAndInfoWindowClearByMapTap() {
        AppHarness.freshStart()
        val leo = BackendStandIn.seedDevice(BackendStandIn.ownerOf(mia), "223456789012345", "Leo")
        BackendStandIn.seedLocation(mia, 52.5, 13.4)
        BackendStandIn.seedLocation(leo, 48.1, 11.6)
        startMap()
        idleUntil("both markers") { fake.visibleMarkers().size == 2 }

        // the last watch fetched (Leo) is selected at the start; a marker tap selects Mia
        select("Mia")
        // Selecting by marker moves the camera to that watch; a delta of 0.0 demands the exact
        // latitude.
        assertEquals(52.5, fake.camera.target.latitude, 0.0)
        assertTrue(fake.markers.single { it.infoWindowShown }.position.latitude == 52.5)

        map.headsAdapter.devices.indexOfFirst { it.settings.name == "Leo" }.let {
            map.binding.headsView.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        }
        idleUntil("Leo selected from his head") { map.viewModel.selectedId.value == device("Leo").localId }
        idleUntil("Leo's info window") { fake.markers.single { it.infoWindowShown }.position.latitude == 48.1 }

        // The tap at 0,0 hits no marker, so it counts as a map tap and clears the selection.
        fake.clickMap(LatLng(0.0, 0.0))
        idleUntil("the selection cleared") { map.viewModel.selectedId.value == null }
        assertTrue(fake.markers.none { it.infoWindowShown })

        // the info window leads to the watch list
        fake.clickInfoWindow(markerOf("Mia"))
        idleUntil("the watch list") { map.findNavController().currentDestination?.id == R.id.deviceListFragment }
    }

    @Test
    fun locateNowSendsTheCommandAndPollsUntilANewLocation() {
        AppHarness.freshStart()
        BackendStandIn.seedLocation(mia, 52.5, 13.4)
        startMap()
        select("Mia")
        // The locate button opens a SelectionDialog, and the cast fails if any other dialog is the
        // latest one.
        map.binding.locateDevice.performClick()
        val choice = latestDialog() as selection.SelectionDialog
        choice.binding.layoutLocateOnce.performClick()
        idleUntil("the locate command") { BackendStandIn.commands.contains("cr $mia") }
        idleUntil("the spinner") { map.binding.locateDeviceProgress.visibility == View.VISIBLE }
        // While the locate runs, the button is disabled and the spinner replaces it.
        assertTrue(!map.binding.locateDevice.isEnabled)

        // the watch reports a new position; the first poll (after 10 s) finds it
        BackendStandIn.seedLocation(mia, 52.6, 13.5)
        // The new fix is only found by a poll, so this wait uses idleLong and may take two full
        // idleUntil rounds.
        idleLong("the spinner to go") { map.binding.locateDeviceProgress.visibility == View.GONE }
        assertTrue(map.binding.locateDevice.isEnabled)
    }

    @Test
    fun locateFailureShowsTheErrorDialogWithThePrivacyLink() {
        AppHarness.freshStart()
        BackendStandIn.seedLocation(mia, 52.5, 13.4)
        startMap()
        select("Mia")
        // Commands fail only after selecting, so the selection itself works and only the locate
        // command is refused.
        BackendStandIn.commandsFail = true
        map.binding.locateDevice.performClick()
        (latestDialog() as selection.SelectionDialog).binding.layoutLocateOnce.performClick()
        idleUntil("the error dialog") { latestDialog() is AlertDialog && latestDialog().isShowing }
        val link = latestDialog().findViewById<android.widget.TextView>(R.id.link_privacy)
        assertTrue(link.text.toString(), link.text.isNotBlank())
        // The privacy text must be clickable, which needs LinkMovementMethod on the TextView.
        assertTrue(link.movementMethod is android.text.method.LinkMovementMethod)
        latestDialog().findViewById<View>(R.id.btn_ok).performClick()
        // btn_ok dismisses the dialog.
        assertTrue(!latestDialog().isShowing)
    }

    @Test
    fun explorerModeEntersAndStopsWithTheTrackingIcon() {
        AppHarness.freshStart()
        BackendStandIn.seedLocation(mia, 52.5, 13.4)
        startMap()
        select("Mia")
        map.binding.locateDevice.performClick()
        (latestDialog() as selection.SelectionDialog).binding.layoutExplorerMode.performClick()
        // Explorer mode asks for confirmation in an AlertDialog before anything is sent.
        idleUntil("the confirmation") { latestDialog() is AlertDialog }
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("explorer mode on the watch") { BackendStandIn.trackingModeOf(mia) == "EXPLORER" }
        assertTrue(BackendStandIn.commands.contains("cr $mia"))
        assertEquals(View.VISIBLE, map.binding.trackingMode.visibility)
        // The mode also reaches the local Device row; the wait reads it through the DAO until it
        // says EXPLORER.
        idleUntil("explorer mode stored") { runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(mia) }?.trackingMode == TrackingMode.EXPLORER }

        // the tracking icon opens the same choice; explorer again stops it
        map.binding.trackingMode.performClick()
        (latestDialog() as selection.SelectionDialog).binding.layoutExplorerMode.performClick()
        idleUntil("explorer mode off on the watch") { BackendStandIn.trackingModeOf(mia) == "NORMAL" }
        idleUntil("the icon gone") { map.binding.trackingMode.visibility == View.GONE }

        // confirmed while a locate is under way and refused: the mode and the icon stay as they were
        map.binding.locateDevice.performClick()
        (latestDialog() as selection.SelectionDialog).binding.layoutExplorerMode.performClick()
        idleUntil("the confirmation") { latestDialog() is AlertDialog && latestDialog().isShowing }
        val confirm = latestDialog() as AlertDialog
        // A locate is started straight from the view model, so it is under way before the pending
        // confirmation is accepted.
        map.viewModel.locateSelectedDevice()
        idleUntil("the spinner") { map.binding.locateDeviceProgress.visibility == View.VISIBLE }
        // Failing commands make the confirmed mode change get refused.
        BackendStandIn.commandsFail = true
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the refusal undone") { map.binding.trackingMode.visibility == View.GONE }
        // After the refusal, the selected track's mode is NORMAL again.
        assertEquals(TrackingMode.NORMAL, map.viewModel.findSelectedTrack()!!.trackingMode)
    }

    @Test
    fun locateButtonOnlyForASelectedWatchWithTrackingOn() {
        AppHarness.freshStart()
        val leo = BackendStandIn.seedDevice(BackendStandIn.ownerOf(mia), "223456789012345", "Leo")
        BackendStandIn.settingsOf(leo)["isLocatingActive"] = false
        BackendStandIn.seedLocation(mia, 52.5, 13.4)
        startMap()
        val locate = map.binding.locateDevice
        // Leo, selected at the start, has tracking off
        idleUntilVisibility(locate, View.GONE)
        select("Mia")
        idleUntilVisibility(locate, View.VISIBLE)
        fake.clickMap(LatLng(0.0, 0.0))
        idleUntil("the selection cleared") { map.viewModel.selectedId.value == null }
        idleUntilVisibility(locate, View.GONE)
    }

    @Test
    fun heartsDialogSendsTheCountToTheWatch() {
        AppHarness.freshStart()
        BackendStandIn.seedLocation(mia, 52.5, 13.4)
        startMap()
        select("Mia")
        idleUntil("the hearts button") { map.binding.hearts.visibility == View.VISIBLE }
        map.binding.hearts.performClick()
        val dialog = latestDialog() as AlertDialog
        // the count stays within 0..999
        dialog.findViewById<View>(R.id.decrement_button)!!.performClick()
        assertEquals("0", dialog.findViewById<android.widget.TextView>(R.id.label_text)!!.text.toString())
        dialog.findViewById<View>(R.id.increment_button)!!.performClick()
        dialog.findViewById<View>(R.id.increment_button)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the hearts on the watch") { BackendStandIn.settingsOf(mia)["hearts"] == 2.0 }
        val sent = controller.get().getString(R.string.hearts_sent_out)
        idleUntil("the snackbar") { sent in screenTexts() }
    }

    @Test
    fun callDeviceListsCallableWatchesAndDials() {
        AppHarness.freshStart()
        startMap()
        // nobody can be called: a message instead of the dialog
        navItem(1).performClick()
        val none = controller.get().getString(R.string.error_no_callable_devices)
        idleUntil("the message") { none in screenTexts() }

        BackendStandIn.settingsOf(mia)["phoneNr"] = "+491701234567"
        // The resume refreshes the watches, so the new phone number reaches the call dialog's
        // adapter.
        controller.pause().resume()
        idleUntil("a callable watch") { map.deviceCallDialog.adapter.devices.isNotEmpty() }
        navItem(1).performClick()
        val dialog = latestDialog() as ui.phone.PhoneDialog
        assertTrue(dialog.isShowing)
        // The single row appears once the adapter stops loading; tapping it starts the dial
        // activity.
        idleUntil("the call list") { !dialog.adapter.isLoading && dialog.binding.recyclerView.childCount == 1 }
        dialog.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dial = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the stored number as a tel: URI, unchanged.
        assertEquals("tel:+491701234567", dial.data.toString())
    }

    @Test
    fun bottomBarLeadsToItsDestinations() {
        AppHarness.freshStart()
        startMap()
        val nav = map.findNavController()
        // Item 1, the call item, is left out here because it opens a dialog rather than a
        // destination.
        for ((item, destination) in listOf(0 to R.id.activityFragment, 2 to R.id.chatFragment,
                3 to R.id.deviceListFragment, 4 to R.id.fragmentGeneralSettings)) {
            navItem(item).performClick()
            idleUntil("destination $item") { nav.currentDestination?.id == destination }
            // The map's bottom bar is hidden while another destination shows.
            assertEquals(View.GONE, map.binding.navView.visibility)
            // popBackStack returns to the map before the next item is tried.
            nav.popBackStack()
            idleUntil("back on the map") { nav.currentDestination?.id == R.id.navigation_devices }
        }
    }

    /** The locate polls first after 10 s: up to 20 s. */
    private fun idleLong(what: String, done: () -> Boolean) =
        try { idleUntil(what, done) } catch (e: AssertionError) { idleUntil(what, done) }

    /** Lets the fades run until [view] has [visibility]. */
    private fun idleUntilVisibility(view: View, visibility: Int) = idleUntil("visibility $visibility") {
        // Each check first advances the main looper by 300 ms, so running fades move on between
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        view.visibility == visibility
    }

    /**
     * The bottom bar is a RecyclerView here, so its items are view holders looked up by position.
     */
    private fun navItem(i: Int): View = map.binding.navView.findViewHolderForAdapterPosition(i)!!.itemView
}
