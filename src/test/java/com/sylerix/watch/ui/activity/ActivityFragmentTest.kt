/*
 * Walks the activity feed from empty to filled. The map's bottom bar opens the feed and its empty
 * message shows. Three events are then seeded on the server, and navigating to the feed again
 * fetches them. The check reads the window's texts in view order and expects the newest day first,
 * and within a day the newest event first.
 */
package com.sylerix.watch.ui.activity

import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicelist.DeviceListFragmentTest.Companion.openMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.texts
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The map's activity button opens the watches' events, fetched from the server, one block per day. */
@RunWith(RobolectricTestRunner::class)
class ActivityFragmentTest {

    @Test
    fun emptyFeedThenEventsGroupedPerDayNewestFirst() {
        val (main, nav) = openMain()
        val root = main.window.decorView
        val bar = root.findViewById<RecyclerView>(R.id.nav_view)
        // The bar has five children once it is laid out, and child 0 leads to the feed
        // destination.
        idleUntil("the bottom bar") { bar.childCount == 5 }
        bar.getChildAt(0).performClick()
        idleUntil("the feed") { nav.currentDestination?.id == R.id.activityFragment }
        idleUntil("the empty feed") { main.getString(R.string.empty_activities) in texts(root) }
        // Leaving the feed means the later navigate builds it anew, so the seeded events are
        // fetched then.
        nav.popBackStack()

        val zone = ZoneOffset.of("+01:00") // the seeded watch's time zone: the feed shows the watch's times
        val today = LocalDate.now() // the phone's day, against which the feed tells "today"
        // Events fall at 10:mm in the watch's zone, so minute 5 shows as 10:05 on the feed.
        val at = { day: LocalDate, minute: Int -> day.atTime(10, minute).toInstant(zone) }
        BackendStandIn.seedActivity(AppHarness.deviceId, "LOW_BATTERY", "Battery __low", at(today.minusDays(3), 0))
        BackendStandIn.seedActivity(AppHarness.deviceId, "SOS_TRIGGERED", "SOS pressed", at(today, 0))
        BackendStandIn.seedActivity(AppHarness.deviceId, "GEOFENCE_ENTERED", "Entered __Home__ now", at(today, 5))
        nav.navigate(R.id.action_to_activity)
        val older = DateTimeFormatter.ofPattern("EEEE, dd.MM.yyyy", Locale.getDefault()).format(today.minusDays(3))
        val expected = listOf(main.getString(R.string.today), "Entered Home now", "10:05", "SOS pressed", "10:00", "SOS",
            older, "Battery low", "10:00")
        idleUntil("the grouped feed") { texts(root).containsAll(expected) }
        // Keeping only the expected texts, in the order the views give them, makes the assertion
        // check their order and not just their presence.
        val shown = texts(root).filter { it in expected }
        assertEquals(expected, shown)
    }
}
