/*
 * Runs the colour picker round trip from MainActivity twice: once picking swatch 5 over an initial
 * colour at index 3, and once backing out. Each time it checks what MainActivity's integerLiveData
 * receives.
 */
package com.sylerix.watch.customui.colorpicker

import android.app.Activity
import android.content.Intent
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sylerix.watch.ui.generalsettings.MainScreen
import testing.AppHarness

@RunWith(RobolectricTestRunner::class)
class ColorPickerActivityTest {

    @After
    fun closeScreens() = MainScreen.closeAll()

    /** Launched as the colour buttons launch it: a picked colour comes back to the caller; back cancels. */
    @Test
    fun pickedColourReturnsToTheCallerAndBackCancels() {
        // The store reset, host start and login all come before MainActivity is built.
        AppHarness.freshStart(); AppHarness.startHost(); AppHarness.logIn()
        val main = MainScreen.start(Robolectric.buildActivity(MainActivity::class.java)).get()
        val colors = main.resources.getIntArray(R.array.colorsUtil)

        fun pick(choose: (ColorPickerActivity) -> Unit): Pair<Intent, ColorPickerActivity> {
            main.resultLauncher.launch(Intent(main, ColorPickerActivity::class.java).putExtra("INIT_COLOR", colors[3]))
            var started = shadowOf(main).nextStartedActivityForResult
            // Skips other activities that MainActivity started for a result until the picker's
            // intent comes up.
            while (started.intent.component?.className != ColorPickerActivity::class.java.name) started = shadowOf(main).nextStartedActivityForResult
            val picker = MainScreen.start(Robolectric.buildActivity(ColorPickerActivity::class.java, started.intent)).get()
            assertEquals(3, picker.colorAdapter.selectedPosition)
            choose(picker)
            assertTrue(picker.isFinishing)
            // The picker's result is handed back to MainActivity by hand, because the two
            // activities are built separately.
            shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            return started.intent to picker
        }

        val (_, chosen) = pick { picker ->
            AppHarness.idleUntil("swatches") { picker.binding.recyclerView.findViewHolderForAdapterPosition(5) != null }
            picker.binding.recyclerView.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
            picker.binding.submitButton.performClick()
        }
        assertEquals(Activity.RESULT_OK, shadowOf(chosen).resultCode)
        // The colour reaches integerLiveData asynchronously, hence the wait for colors[5].
        AppHarness.idleUntil("colour delivered") { main.integerLiveData.value == colors[5] }

        // Cleared so the cancel run can show that nothing arrives.
        main.integerLiveData.value = null
        // The header's left icon acts as back.
        val (_, cancelled) = pick { it.binding.headerBinding.leftIcon.performClick() }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
        assertEquals(null, main.integerLiveData.value)
    }
}
