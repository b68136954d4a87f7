/*
 * Tests the watch settings form reached through WatchMenu: name and phone, colour and photo, SOS
 * numbers and their validation, and the system page's time zone, language, ring profile and
 * switches. Each test waits until the form shows the watch's loaded name before changing anything.
 * It then edits widgets directly or answers the activities and dialogs the form opens, presses
 * save, and waits on the locally stored device row or on BackendStandIn settings. The tests after
 * the first seed a phone number for the watch; the first types one in. Switches are toggled in the
 * same save, so that a stored flag shows when the save has landed.
 */
package com.sylerix.watch.ui.devicesettings.basicsettings

import com.sylerix.watch.ui.devicesettings.WatchMenu
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import com.sylerix.watch.customui.colorpicker.ColorPickerActivity
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.shawnlin.numberpicker.NumberPicker
import com.sylerix.watch.data.utlis.RingProfile
import com.sylerix.watch.data.utlis.DeviceLanguage
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import backend.BackendStandIn
import com.google.android.material.textfield.TextInputLayout
import testing.clickText
import android.os.Looper
import org.robolectric.Shadows.shadowOf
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

@RunWith(RobolectricTestRunner::class)
class BasicSettingsFragmentTest {

    /**
     * Reads the local row for the harness's watch by its backend id; it throws when the row is
     * missing.
     */
    private fun stored() = runBlocking { ServiceLocator.deviceDao().getDeviceByBackendId(AppHarness.deviceId)!! }

    @Test
    fun nameAndNumberAreSavedToTheWatch() {
        AppHarness.freshStart()
        val screen = WatchMenu(R.string.watchsettings_title).screen as BasicSettingsFragment
        val nav = screen.findNavController()
        val root = screen.requireView()
        // Editing starts only once the loaded name is shown, so the later save carries the typed
        // values.
        AppHarness.idleUntil("the watch's name in the form") {
            root.findViewById<EditText>(R.id.name_edit)?.text.toString() == "Mia"
        }
        root.findViewById<EditText>(R.id.name_edit).setText("Lina")
        root.findViewById<CountryCodePicker>(R.id.country_picker).setCountryForPhoneCode(49)
        root.findViewById<EditText>(R.id.phone_edit).setText("15112345678")
        screen.binding.save.performClick()
        // Both conditions must hold: the save reaches the local row, and the screen returns to the
        // watch menu.
        AppHarness.idleUntil("the save and the way back to the menu") {
            stored().settings.name == "Lina" && nav.currentDestination?.id == R.id.addDeviceFragment
        }
        // Stored as a plus sign, the picker's country code 49 and the national digits typed above,
        // joined together.
        assertEquals("+4915112345678", stored().settings.phoneNumber)
    }

    @Test
    fun colourAndPhotoAreSavedAndThePhotoRemoved() {
        AppHarness.freshStart()
        BackendStandIn.seedSettings(AppHarness.deviceId, "phoneNr" to "+4915112345678")
        // Granted before the screen opens; the test then expects the camera option to start a
        // capture activity right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val menu = WatchMenu(R.string.watchsettings_title)
        // Called twice, because reopening the screen makes a new fragment that must be fetched and
        // loaded again.
        fun open(): BasicSettingsFragment {
            AppHarness.idleUntil("the watch's name") { (menu.screen as? BasicSettingsFragment)?.view?.findViewById<EditText>(R.id.name_edit)?.text.toString() == "Mia" }
            return menu.screen as BasicSettingsFragment
        }
        // The activity's shadow records started activities and lets the test feed their results
        // back.
        val main = shadowOf(menu.activity)
        var screen = open()
        // the colour from the picker
        screen.requireView().findViewById<View>(R.id.color_button).performClick()
        val picker = main.nextStartedActivityForResult
        assertEquals(ColorPickerActivity::class.java.name, picker.intent.component?.className)
        // The colour goes in as an ARGB int; the check below expects "#2E7D32", the same value
        // without its alpha byte.
        main.receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("SELECTED_COLOR", 0xFF2E7D32.toInt()))
        // a photo from the camera
        screen.requireView().findViewById<View>(R.id.avatar_action_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val camera = main.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // A null data intent is passed; the photo check below looks for a local file URI.
        main.receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding.save.performClick()
        AppHarness.idleUntil("the colour on the watch") { BackendStandIn.settingsOf(AppHarness.deviceId)["hexColor"] == "#2E7D32" }
        val uploadedAt = { BackendStandIn.settingsOf(AppHarness.deviceId)["avatarUploadedAt"] }
        // Both the local picture and the server's upload stamp must be set.
        AppHarness.idleUntil("the photo stored and uploaded") { stored().profilePic?.scheme == "file" && uploadedAt() != null }
        // removed after confirming
        AppHarness.idleUntil("back on the menu") { menu.screen !is BasicSettingsFragment }
        menu.click(menu.activity.getString(R.string.watchsettings_title))
        screen = open()
        screen.requireView().findViewById<View>(R.id.avatar_action_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.binding.save.performClick()
        // Removal clears both the local picture and the server's upload stamp.
        AppHarness.idleUntil("the photo removed here and on the server") { stored().profilePic == null && uploadedAt() == null }
    }

    @Test
    fun sosNumbersAreAddedDeletedAndAnInvalidOneIsRefused() {
        AppHarness.freshStart()
        BackendStandIn.seedSettings(AppHarness.deviceId, "phoneNr" to "+4915112345678")
        val screen = WatchMenu(R.string.watchsettings_title).screen as BasicSettingsFragment
        val root = screen.requireView()
        AppHarness.idleUntil("the watch's name") { root.findViewById<EditText>(R.id.name_edit)?.text.toString() == "Mia" }
        root.findViewById<View>(R.id.sms_settings).performClick()
        AppHarness.idleUntil("the SMS page") { root.findViewById<View>(R.id.sos_numbers)?.isShown == true }
        val sos = root.findViewById<RecyclerView>(R.id.sos_numbers)
        // The add row has no phone field, so only number rows are counted, and only rows the list
        // has attached are seen.
        fun rows() = (0 until sos.childCount).mapNotNull { sos.getChildAt(it).findViewById<EditText>(R.id.phone_input) }
        // two SOS numbers added, the first deleted again
        AppHarness.clickText(sos, screen.getString(R.string.sms_sos_numbers_title))
        val another = screen.getString(R.string.sms_sos_numbers_desc)
        AppHarness.idleUntil("a number row and the add row renamed") { rows().size == 1 && AppHarness.texts(sos).contains(another) }
        AppHarness.clickText(sos, another)
        AppHarness.idleUntil("two number rows") { rows().size == 2 }
        // This number is typed in before the deletion below, which then removes the first of the
        // two rows.
        rows()[1].setText("4915199999999")
        // The delete click runs inside launchedBy on the list's lifecycle scope; what it returns
        // is waited on below until each item reports completion.
        val refresh = AppHarness.launchedBy(sos.findViewTreeLifecycleOwner()!!.lifecycleScope) {
            (0 until sos.childCount).map { sos.getChildAt(it) }.first { it.findViewById<View>(R.id.phone_input) != null }
                .findViewById<View>(R.id.delete_container).performClick()
        }
        AppHarness.idleUntil("one number row") { rows().size == 1 }
        // the list refreshes its rows once the adapter's debounce has passed
        AppHarness.idleUntil("the rows refreshed") { refresh.all { it.isCompleted } }
        // an invalid number keeps the SMS page open and sends nothing
        sos.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(49)
        // Three digits after country code 49 are refused.
        rows()[0].setText("123")
        screen.binding.save.performClick()
        // The refusal brings the pager back to page 1, the SMS page.
        AppHarness.idleUntil("the SMS page again") { screen.binding.pager.currentItem == 1 }
        assertEquals(screen.getString(R.string.num_parsed_false),
            sos.findViewById<TextInputLayout>(R.id.phone_input_layout).error?.toString())
        // Only non-empty entries count, and none was stored.
        assertEquals(emptyList<String>(), stored().settings.sosNumbers.filter { it.isNotEmpty() })
        rows()[0].setText("15112345678")
        // Toggled so that the stored emergency flag marks when this save lands.
        root.findViewById<View>(R.id.emergency_alert_switch).performClick()
        screen.binding.save.performClick()
        AppHarness.idleUntil("the save") { stored().settings.isEmergencyAlertActive }
        assertEquals(listOf("+4915112345678"), stored().settings.sosNumbers.filter { it.isNotEmpty() })
    }

    @Test
    fun timeZoneLanguageRingProfileAndSwitchesAreSaved() {
        AppHarness.freshStart()
        BackendStandIn.seedSettings(AppHarness.deviceId, "phoneNr" to "+4915112345678")
        val screen = WatchMenu(R.string.watchsettings_title).screen as BasicSettingsFragment
        val root = screen.requireView()
        AppHarness.idleUntil("the watch's name") { root.findViewById<EditText>(R.id.name_edit)?.text.toString() == "Mia" }
        // The radio switches the form to its system page.
        root.findViewById<View>(R.id.system_radio).performClick()
        AppHarness.idleUntil("the system page") { root.findViewById<View>(R.id.view_time_zone_text)?.isShown == true }
        fun pick(opener: Int, label: String) {
            root.findViewById<View>(opener).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val picker = dialog.findViewById<NumberPicker>(R.id.np_value)
            // The picker value is the label's position in displayedValues plus one; a missing
            // label gives -1, and so value 0.
            picker.value = picker.displayedValues.indexOf(label) + 1
            dialog.findViewById<View>(R.id.btn_ok).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        pick(R.id.view_time_zone_text, "+02:00")
        pick(R.id.language_text_view, screen.getString(DeviceLanguage.GERMAN.stringRep))
        val bar = root.findViewById<ViewGroup>(R.id.slider_basic_settings_system).getChildAt(0) as SeekBar
        // Setting progress in code reports fromUser as false, so the listener is called again by
        // hand, as if the user had dragged the bar.
        bar.progress = 3
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 3, true)
        // Toggled so that the stored flag shows when this save lands.
        root.findViewById<View>(R.id.laid_down_switch).performClick()
        screen.binding.save.performClick()
        AppHarness.idleUntil("the save") { stored().settings.isLaidDownAlertActive }
        with(stored().settings) {
            // Progress 3 on the slider is expected to come back as SILENT.
            assertEquals(listOf("+02:00", DeviceLanguage.GERMAN, RingProfile.SILENT), listOf(timeZone, deviceLanguage, ringProfile))
        }
    }
}
