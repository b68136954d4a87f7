/*
 * Robolectric test of the footprints screen, driven through WatchMenu with a FakeGoogleMap that
 * the test hands to the screen through onMapReady. Positions are seeded in BackendStandIn with
 * timestamps, and the test checks the resulting markers, title and camera moves. It plays today's
 * track back and stops it, steps to yesterday and back to today, and picks a map type. The markers
 * and camera moves recorded by the fake map are the main evidence, because the screen reaches them
 * only through the map it was given.
 */
package com.sylerix.watch.ui.devicesettings.footprints

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import backend.BackendStandIn
import com.google.android.gms.maps.GoogleMap
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.WatchMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.maps.FakeGoogleMap
import testing.AppHarness
import testing.AppHarness.idleUntil
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FootPrintsFragmentTest {

    /** Today's track on the map, played back and stopped; the previous and next day. */
    @Test
    fun todaysTrackPlayedBackAndOtherDays() {
        AppHarness.freshStart()
        FakeGoogleMap.install()
        // The three positions are 30, 20 and 10 seconds old, so they fall on today's date in time
        // order, and latitude rises with time.
        BackendStandIn.seedLocation(AppHarness.deviceId, 53.10, 8.80, at = Instant.now().minusSeconds(30))
        BackendStandIn.seedLocation(AppHarness.deviceId, 53.11, 8.81, at = Instant.now().minusSeconds(20))
        BackendStandIn.seedLocation(AppHarness.deviceId, 53.12, 8.82, at = Instant.now().minusSeconds(10))
        val menu = WatchMenu(R.string.footprints_title)
        val screen = menu.screen as FootPrintsFragment
        val fake = FakeGoogleMap()
        screen.onMapReady(fake.map)
        // Markers arrive asynchronously, so the test waits for them instead of asserting at once.
        idleUntil("three markers") { fake.markers.size == 3 }
        // LocalDate.toString gives the ISO form yyyy-MM-dd, and the title is expected in exactly
        // that form.
        assertEquals(LocalDate.now().toString(), screen.binding.title.text.toString())
        // play back: the camera follows the markers one by one, until stopped
        screen.binding.detailsRow.performClick()
        // This advances the main looper's clock by 2 s so the delayed playback steps run, giving
        // one camera move per marker in marker order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(fake.markers.map { it.position }, fake.cameraMoves.map { it.target })
        screen.binding.detailsRow.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // After the stop and 2 s more, the count is still 3, so no move followed the second click.
        assertEquals(3, fake.cameraMoves.size)
        // an earlier position of today reaches the server later; it is stored after the others
        BackendStandIn.seedLocation(AppHarness.deviceId, 53.09, 8.79, at = Instant.now().minusSeconds(60))
        // the previous day has no track: today's markers leave the map; the next day is today again, oldest first
        screen.binding.previousDay.performClick()
        idleUntil("yesterday, empty") { screen.binding.title.text.toString() == LocalDate.now().minusDays(1).toString() && fake.markers.isEmpty() }
        screen.binding.nextDay.performClick()
        idleUntil("today's track again") { screen.binding.title.text.toString() == LocalDate.now().toString() && fake.markers.size == 4 }
        // The 60-second-old position was stored last but comes first, so the track is ordered by
        // time, not by the order the positions were stored.
        assertEquals(listOf(53.09, 53.10, 53.11, 53.12), fake.markers.map { it.position.latitude })
        // the map type chosen is kept for the next map
        screen.binding.shareIcon.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2) }
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, fake.mapType)
        val next = FakeGoogleMap()
        screen.onMapReady(next.map)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, next.mapType)
    }
}
