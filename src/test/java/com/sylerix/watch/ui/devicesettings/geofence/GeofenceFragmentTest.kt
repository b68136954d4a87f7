/*
 * Robolectric tests of the geofence list and details screens, opened through WatchMenu. Geofences
 * are seeded in BackendStandIn, and each test checks both the screens and the records that reach
 * BackendStandIn. The details screen draws only after the test calls onMapReady with a
 * FakeGoogleMap, whose circles show the radius in metres. One test edits, switches off and deletes
 * a geofence, one creates a geofence through the symbol and time-window screens, and one checks
 * the cap of ten.
 */
package com.sylerix.watch.ui.devicesettings.geofence

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenu
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.emoji.GeofenceEmojiFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.time.GeofenceTimeDetails
import com.sylerix.watch.utils.Emoji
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
        // seedRecord returns the record's id, which the geofence lambda uses to find this record
        // again; radiusInKm 0.45 is drawn as a 450 m circle.
        val id = BackendStandIn.seedRecord("geofence", mapOf("deviceId" to AppHarness.deviceId, "name" to "School",
            "icon" to "SCHOOL", "location" to listOf(53.1, 8.8), "radiusInKm" to 0.45, "startTime" to "08:00",
            "endTime" to "13:00", "isEnabled" to true))
        val menu = WatchMenu(R.string.geofences_title)
        idleUntil("the fetched geofence") { menu.texts().any { "School" in it } }
        // This is a lambda, so each call reads the records afresh and sees whatever the app has
        // sent since.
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
        idleUntil("the geofence drawn") { fake.circles.singleOrNull()?.radius == 450.0 }
        val b = details.binding
        // confirmIcon acts as the + button: 450 m + 100 = 550 m.
        b.confirmIcon.performClick()   // + 100 m
        idleUntil("radius 550") { fake.circles.singleOrNull()?.radius == 550.0 }
        // Starting from 550, the clicks give 450, then 350, then 300 instead of 250, because 300
        // is the floor; the fourth click leaves it at 300.
        repeat(4) { b.collapseIcon.performClick() }  // - 100 m each, the last step stopping at 300
        idleUntil("radius 300") { fake.circles.singleOrNull()?.radius == 300.0 }
        // an empty name is refused
        b.nameInput.setText("")
        // cancelBtn is the button that validates here; with an empty name it sets the error
        // instead of sending.
        b.cancelBtn.performClick()
        assertEquals(details.getString(R.string.error_empty_name), b.nameInputLayout.error)
        b.nameInput.setText("Park")
        b.createBtn.performClick()     // sends it
        idleUntil("sent and back on the list") { menu.screen is GeofenceFragment }
        // The 300 m circle is stored as radiusInKm 0.3, next to the new name.
        assertEquals(listOf("Park", 0.3), geofence().let { listOf(it["name"], it["radiusInKm"]) })
        // reopen and delete it
        menu.click(menu.texts().first { "Park" in it })
        // The test waits for the delete button to be shown, not just for the screen type, so the
        // click lands on a loaded geofence.
        idleUntil("details again") { (menu.screen as? GeofenceDetailsFragment)?.binding?.deleteBtn?.isShown == true }
        (menu.screen as GeofenceDetailsFragment).binding.deleteBtn.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("deleted on the stand-in") { BackendStandIn.records("geofence").isEmpty() }
        idleUntil("back on the list") { menu.screen is GeofenceFragment }
    }

    /** A new geofence: its symbol and time window on their screens, then added on the server. */
    @Test
    fun createWithSymbolAndTimeWindow() {
        AppHarness.freshStart()
        FakeGoogleMap.install()
        val menu = WatchMenu(R.string.geofences_title)
        menu.click(menu.activity.getString(R.string.add_entry))
        idleUntil("details") { menu.screen is GeofenceDetailsFragment }
        val details = menu.screen as GeofenceDetailsFragment
        val fake = FakeGoogleMap()
        details.onMapReady(fake.map)
        // A new geofence is drawn with a default circle, so any circle at all means the map is
        // ready.
        idleUntil("the new geofence drawn") { fake.circles.isNotEmpty() }
        details.binding.nameInput.setText("Home")
        // the symbol row stores the geofence and opens the symbols; the school is chosen
        details.binding.addAreaSymbolLayout.performClick()
        idleUntil("symbols") { menu.screen is GeofenceEmojiFragment }
        val emoji = menu.screen as GeofenceEmojiFragment
        idleUntil("symbols shown") { emoji.adapter.itemCount > 0 && (emoji.requireView() as ViewGroup).isShown }
        // The test relies on the adapter position of each symbol being its Emoji ordinal; the
        // choice is stored as the icon "SCHOOL".
        emoji.requireView().findViewById<RecyclerView>(R.id.recycler_view_geofence_icons).findViewHolderForAdapterPosition(Emoji.SCHOOL.ordinal)!!.itemView.performClick()
        emoji.requireView().findViewById<View>(R.id.select_color).performClick()
        idleUntil("back on details") { menu.screen is GeofenceDetailsFragment }
        // the time-window row opens the time screen; the window proposed there is added
        (menu.screen as GeofenceDetailsFragment).binding.addAreaLayout.performClick()
        // The time screen's proposal is ready once its viewModel's emptyFlow has replayed a value;
        // addBtn is pressed only after that.
        idleUntil("the proposed time window") { (menu.screen as? GeofenceTimeDetails)?.viewModel?.emptyFlow?.replayCache?.isNotEmpty() == true }
        (menu.screen as GeofenceTimeDetails).binding.addBtn.performClick()
        idleUntil("back on details") { menu.screen is GeofenceDetailsFragment }
        (menu.screen as GeofenceDetailsFragment).binding.createBtn.performClick()
        idleUntil("added on the stand-in") { BackendStandIn.records("geofence").size == 1 }
        // Only the name and the icon are checked; the time window and location are whatever the
        // screens proposed.
        assertEquals(listOf("Home", "SCHOOL"), BackendStandIn.records("geofence").single().let { listOf(it["name"], it["icon"]) })
        idleUntil("back on the list") { menu.screen is GeofenceFragment && menu.texts().any { "Home" in it } }
    }

    /** The list offers "add" only while the watch takes more geofences (maxGeofences, 10 here). */
    @Test
    fun listCappedAtTheWatchsMaximum() {
        AppHarness.freshStart()
        // Ten geofences, the watch's maximum named in the test's description, all with the same
        // place and window.
        repeat(10) { BackendStandIn.seedRecord("geofence", mapOf("deviceId" to AppHarness.deviceId, "name" to "G$it",
            "icon" to "HOUSE", "location" to listOf(53.1, 8.8), "radiusInKm" to 0.5, "startTime" to "08:00",
            "endTime" to "13:00", "isEnabled" to true)) }
        val menu = WatchMenu(R.string.geofences_title)
        val list = (menu.screen as GeofenceFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter's item count equals its item list size of 10, so no add row is appended,
        // unlike in the phone book list below the limit.
        idleUntil("ten geofences and no add row") { list.adapter!!.itemCount == 10 && (list.adapter as adapter.GeofenceAdapter).items.size == 10 }
    }
}
