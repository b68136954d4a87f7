package com.sylerix.watch.ui.devicesettings.basicsettings

import android.widget.EditText
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator
import com.hbb20.CountryCodePicker
import com.sylerix.watch.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.openWatchSetting

@RunWith(RobolectricTestRunner::class)
class BasicSettingsFragmentTest {

    private fun stored() = runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(AppHarness.deviceId)!! }

    @Test
    fun nameAndNumberAreSavedToTheWatch() {
        AppHarness.freshStart()
        AppHarness.startHost()
        val screen = AppHarness.openWatchSetting(R.string.watchsettings_title) as BasicSettingsFragment
        val nav = screen.findNavController()
        val root = screen.requireView()
        AppHarness.idleUntil("the watch's name in the form") {
            root.findViewById<EditText>(R.id.name_edit)?.text.toString() == "Mia"
        }
        root.findViewById<EditText>(R.id.name_edit).setText("Lina")
        root.findViewById<CountryCodePicker>(R.id.country_picker).setCountryForPhoneCode(49)
        root.findViewById<EditText>(R.id.phone_edit).setText("15112345678")
        screen.binding.save.performClick()
        AppHarness.idleUntil("the save and the way back to the menu") {
            stored().settings.name == "Lina" && nav.currentDestination?.id == R.id.addDeviceFragment
        }
        assertEquals("+4915112345678", stored().settings.phoneNumber)
    }
}
