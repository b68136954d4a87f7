package com.sylerix.watch.ui.devicesettings.geofence

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenu
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.time.GeofenceTimeDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.maps.FakeGoogleMap
import testing.AppHarness
import testing.AppHarness.idleUntil

@RunWith(RobolectricTestRunner::class)
class GeofenceFragmentTest {

    /** List, switch off, open, radius + and - (and the slider), save, then delete after confirming. */
    @Test
    fun switchEditAndDeleteAGeofence() {
        AppHarness.freshStart()
        FakeGoogleMap.install()
        val id = BackendStandIn.seedRecord("geofence", mapOf("deviceId" to AppHarness.deviceId, "name" to "School",
            "icon" to "SCHOOL", "location" to listOf(53.1, 8.8), "radiusInKm" to 0.5, "startTime" to "08:00",
            "endTime" to "13:00", "isEnabled" to true))
        val menu = WatchMenu(R.string.geofences_title)
        idleUntil("the fetched geofence") { menu.texts().any { "School" in it } }
        val geofence = { BackendStandIn.records("geofence").single { it["id"] == id } }
        // switch it off
        (menu.screen as GeofenceFragment).requireView().findViewById<android.widget.CompoundButton>(R.id.toggle_switch).performClick()
        idleUntil("switched off on the stand-in") { geofence()["isEnabled"] == false }
        // open it
        menu.click(menu.texts().first { "School" in it })
        idleUntil("details") { menu.screen is GeofenceDetailsFragment }
        val details = menu.screen as GeofenceDetailsFragment
        val fake = FakeGoogleMap()
        details.onMapReady(fake.map)
        idleUntil("the geofence drawn") { fake.circles.singleOrNull()?.radius == 500.0 }
        val b = details.binding
        b.confirmIcon.performClick()   // + 100 m
        idleUntil("radius 600") { fake.circles.singleOrNull()?.radius == 600.0 }
        repeat(4) { b.collapseIcon.performClick() }  // - 100 m each, stopping at 300
        idleUntil("radius 300") { fake.circles.singleOrNull()?.radius == 300.0 }
        // an empty name is refused
        b.nameInput.setText("")
        b.cancelBtn.performClick()
        assertEquals(details.getString(R.string.error_empty_name), b.nameInputLayout.error)
        b.nameInput.setText("Park")
        b.createBtn.performClick()     // sends it
        idleUntil("sent and back on the list") { menu.screen is GeofenceFragment }
        assertEquals(listOf("Park", 0.3), geofence().let { listOf(it["name"], it["radiusInKm"]) })
        // reopen and delete it
        menu.click(menu.texts().first { "Park" in it })
        idleUntil("details again") { (menu.screen as? GeofenceDetailsFragment)?.binding?.deleteBtn?.isShown == true }
        (menu.screen as GeofenceDetailsFragment).binding.deleteBtn.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("deleted on the stand-in") { BackendStandIn.records("geofence").isEmpty() }
        idleUntil("back on the list") { menu.screen is GeofenceFragment }
    }
}
