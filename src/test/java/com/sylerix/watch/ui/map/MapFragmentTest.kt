package com.sylerix.watch.ui.map

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.repository.coroutines.PolicyRepository
import app.utils.Prefs
import backend.BackendStandIn
import com.google.android.gms.maps.model.LatLng
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import device.Device
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.maps.FakeGoogleMap
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    private lateinit var fake: FakeGoogleMap
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var map: MapFragment
    private val mia get() = AppHarness.deviceId

    /** The app from its start: logged in, policy accepted, MainActivity showing the map, map ready. */
    private fun startMap() {
        AppHarness.startHost()
        AppHarness.logIn()
        runBlocking { PolicyRepository.acceptPolicy().toList() }
        Prefs.get().edit().putBoolean("KEY_SHOWED_CHAT_NAME", true).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = controller.get().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        FakeGoogleMap.install()
        fake = FakeGoogleMap()
        map.onMapReady(fake.map)
        idleUntil("the watches") { map.viewModel.trackedItems.value.isNotEmpty() }
    }

    private fun device(name: String): Device =
        map.viewModel.trackedItems.value.first { it.settings.name == name }

    private fun markerOf(name: String) = fake.markers.first { m -> map.markerMap[device(name).localId]?.marker?.position == m.position }

    private fun select(name: String) {
        fake.clickMarker(markerOf(name))
        idleUntil("$name selected") { map.viewModel.selectedId.value == device(name).localId }
    }

    private fun screenTexts() = texts(controller.get().window.decorView)

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun markersWithInfoWindowHideTrackingOffAndShowBanners() {
        AppHarness.freshStart()
        val leo = BackendStandIn.seedDevice(BackendStandIn.ownerOf(mia), "223456789012345", "Leo")
        BackendStandIn.settingsOf(leo)["isLocatingActive"] = false
        BackendStandIn.seedLocation(mia, 52.5, 13.4, batteryLevel = 55)
        BackendStandIn.seedLocation(leo, 48.1, 11.6)
        startMap()
        idleUntil("both markers") { fake.markers.size == 2 }
        assertEquals(listOf(52.5), fake.visibleMarkers().map { it.position.latitude })

        select("Mia")
        val window = fake.markers.first { it.infoWindowShown }.infoWindow!!
        val shown = texts(window)
        println(shown)
        assertTrue(shown.toString(), "Mia" in shown && "GPS" in shown.joinToString())

        // Leo's tracking is off: selecting him shows the banner for the selected watch
        map.headsAdapter.devices.indexOfFirst { it.settings.name == "Leo" }.let {
            map.binding.headsView.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        }
        idleUntil("Leo's banner") { map.binding.trackingSelectedDisabled.visibility == View.VISIBLE }
        assertEquals("Leo", map.binding.trackingOffTitle.text.toString())

        // Mia's tracking goes off too: on the next refresh the banner for all watches shows
        BackendStandIn.settingsOf(mia)["isLocatingActive"] = false
        controller.pause().resume()
        idleUntil("the all-off banner") { map.binding.trackingAllDisabled.visibility == View.VISIBLE }
        assertTrue(fake.visibleMarkers().isEmpty())
    }
}
