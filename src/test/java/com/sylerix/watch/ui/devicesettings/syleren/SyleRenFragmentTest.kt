/*
 * Robolectric test of the locating screen. It moves the interval slider to its last stop, switches
 * locating off, saves, and reads the device back from the DAO. That stored device must show the
 * sixty-minute interval and locating switched off, and the screen must navigate back to the menu.
 */
package com.sylerix.watch.ui.devicesettings.syleren

import com.sylerix.watch.ui.devicesettings.WatchMenu
import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator
import com.sylerix.watch.R
import com.sylerix.watch.data.utlis.LocatingInterval
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class SyleRenFragmentTest {

    /**
     * Each call reads the device again from the DAO, so it sees what the save stored.
     */
    private fun stored() = runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(AppHarness.deviceId)!! }

    @Test
    fun intervalAndLocatingSwitchAreSavedToTheWatch() {
        AppHarness.freshStart()
        val screen = WatchMenu(R.string.positionintervals_title).screen as SyleRenFragment
        val nav = screen.findNavController()
        // the watch locates every 15 minutes: the second of the four stops
        AppHarness.idleUntil("the watch's interval") { screen.binding.progressBar.progress == 1 }
        val bar = screen.binding.progressBar.getChildAt(0) as SeekBar
        // Stop 3 is the last of the four stops, which the save stores as SIXTY_MINUTES.
        bar.progress = 3
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 3, true)
        // The watch starts with locating on, so this click turns it off, as the final assertion
        // expects.
        screen.binding.positioningSwitch.performClick()
        screen.binding.save.performClick()
        AppHarness.idleUntil("the save and the way back to the menu") {
            stored().settings.locatingInterval == LocatingInterval.SIXTY_MINUTES && nav.currentDestination?.id == R.id.addDeviceFragment
        }
        assertEquals(false, stored().settings.isLocatingActive)
    }
}
