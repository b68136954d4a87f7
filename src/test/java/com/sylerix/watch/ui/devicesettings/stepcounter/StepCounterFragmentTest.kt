/*
 * Robolectric test of the step-goal screen: it drags the slider, applies the goal and checks the
 * result. The screen first shows the watch's goal, 10,000. The drag is simulated by setting the
 * inner SeekBar's progress and calling its listener with fromUser set to true. The applied goal
 * must reach the stored device, and the screen must navigate back to the menu.
 */
package com.sylerix.watch.ui.devicesettings.stepcounter

import com.sylerix.watch.ui.devicesettings.WatchMenu
import android.os.Looper
import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator
import com.sylerix.watch.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StepCounterFragmentTest {

    @Test
    fun draggedGoalIsAppliedToTheWatch() {
        AppHarness.freshStart()
        val screen = WatchMenu(R.string.stepcounter_title).screen as StepCounterFragment
        val nav = screen.findNavController()
        // "%,d" groups digits by the default locale, so the expected text is formatted the same
        // way the screen is assumed to format it.
        AppHarness.idleUntil("the watch's goal") { screen.binding.stepGoal.text.toString() == "%,d".format(10000) }
        // the user drags the slider (1..60, in 500-step units) to 15
        val bar = screen.binding.sliderGoal.getChildAt(0) as SeekBar
        // Slider stop 15 is index 14 of the 59 steps between 1 and 60, scaled to the bar's max; at
        // 500 steps a unit, 15 gives 7,500.
        bar.progress = Math.round(14 * bar.max / 59f)
        // Setting progress by code does not count as a user drag, so the listener is called
        // directly with fromUser true.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, bar.progress, true)
        assertEquals("%,d".format(7500), screen.binding.stepGoal.text.toString())
        screen.binding.apply.performClick()
        // The clock is moved on by the screen's own delayToSkip, so the delayed apply step runs
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(screen.viewModel.value.delayToSkip))
        AppHarness.idleUntil("the goal applied and the way back to the menu") {
            runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(AppHarness.deviceId)!! }.settings.stepTarget == 7500 &&
                nav.currentDestination?.id == R.id.addDeviceFragment
        }
    }
}
