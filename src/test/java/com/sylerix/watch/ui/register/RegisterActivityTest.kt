/*
 * Robolectric tests of registering watches with RegisterActivity and checking the result in
 * BackendStandIn and in the local Room database. setUp resets the app, marks the first run as
 * done, and grants location permissions with location switched on. page waits for a wizard
 * fragment of a given type whose view exists. fillCodeAndDevice fills the code page and the device
 * page, including a gallery photo that is picked and then deleted. One test starts the wizard from
 * the login screen and registers a parent with a watch; one reaches it through SetupActivity for a
 * logged-in user; one checks that invalid input and a refused registration keep the wizard open.
 */
package com.sylerix.watch.ui.register

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.register2.RegisterDeviceFragment
import app.register2.RegisterFragment
import app.register2.RegisterQrStepFragment
import backend.BackendStandIn
import com.hbb20.CountryCodePicker
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.customui.colorpicker.ColorPickerActivity
import com.sylerix.watch.ui.setup.SetupActivity
import com.sylerix.watch.ui.setup.step.SetupStepHostFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import testing.AppHarness.idleUntil
import testing.AppHarness.nextStartedActivity

/** The register wizard: code, device, parent account, sent with the registration location. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    /**
     * The 15-digit registration code that all three tests enter or scan, later used to find the
     * watch by its registrationCode record.
     */
    private val code = "999999999999999"

    @Before
    fun setUp() {
        AppHarness.freshStart()
        AppHarness.startHost()
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the flag is set before any activity is built.
        app.getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE).edit().putBoolean("FIRST_APP_RUN", false).commit()
        // Location permissions are granted and location is enabled, so sending the registration
        // can read the location; the third test switches location off to reach the settings
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /**
     * reified lets the fragment type be checked at runtime, and a fragment only counts once its
     * view exists, because type() and requireView need that view.
     */
    private inline fun <reified F : Fragment> page(screen: RegisterActivity): F {
        var page: F? = null
        // The wait stores the match in page, so the !! below only runs after a fragment was found.
        idleUntil("the page ${F::class.simpleName}") {
            page = screen.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }
            page != null
        }
        return page!!
    }

    /**
     * findViewById returns null for a missing id, and setText on it then throws.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    /** Opens the photo card's choice of sources and takes [item] (1 the gallery, 2 delete). */
    private fun RegisterDeviceFragment.photoSource(item: Int) {
        // The fab opens an AlertDialog list; performItemClick picks a row by position, with no row
        // view needed.
        binding.fab.actionButton.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, item, item.toLong())
    }

    private fun fillCodeAndDevice(screen: RegisterActivity) {
        // The next button is clicked only after the code is typed, moving the pager on to the
        // device page.
        page<RegisterQrStepFragment>(screen).type(R.id.reg_text_field, code)
        screen.binding.nextButton.performClick()
        val device = page<RegisterDeviceFragment>(screen)
        device.type(R.id.child_name_text_field, "Leo")
        device.requireView().findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(49)
        device.type(R.id.phone_number, "15123456789")
        // a photo picked from the gallery and deleted again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        device.photoSource(1)
        // The gallery result is delivered to the intent the fragment started, carrying a content
        // URI as the picked photo.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")))
        // Idling lets the result be handled before delete is chosen.
        shadowOf(Looper.getMainLooper()).idle()
        device.photoSource(2)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        screen.binding.nextButton.performClick()
    }

    @Test
    fun wizardRegistersParentAndWatch() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginButtonRegister.performClick()
        // The register activity is built from the intent the login screen started, so it gets
        // whatever extras login put in.
        val screen = Robolectric.buildActivity(RegisterActivity::class.java, nextStartedActivity(login)).setup().get()
        fillCodeAndDevice(screen)
        val account = page<RegisterFragment>(screen)
        account.binding.countryCodePicker.setCountryForPhoneCode(49)
        account.binding.centerPhoneTextField.setText("15198765432")
        account.binding.emailTextField.setText("new@example.com")
        account.binding.email2TextField.setText("new@example.com")
        account.binding.passwordTextField.setText("Secret123!")
        account.binding.password2TextField.setText("Secret123!")
        screen.binding.nextButton.performClick()
        // The activity finishes once the registration succeeds; RESULT_OK is then expected as its
        // result code.
        idleUntil("the registration") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // single fails when no user or more than one user has this email, so exactly one account
        // must have been created.
        val user = BackendStandIn.records("user").single { it["email"] == "new@example.com" }
        val watch = BackendStandIn.records("device").single { it["registrationCode"] == code }
        assertEquals(user["id"], watch["ownerId"])
        @Suppress("UNCHECKED_CAST")
        assertEquals("Leo", (watch["settings"] as Map<String, Any?>)["name"])
        // The Device table is queried with raw SQL; no row may have a profile_pic, because the
        // picked photo was deleted before sending.
        app.di.ServiceLocator.database.openHelper.readableDatabase.query("SELECT profile_pic FROM Device WHERE profile_pic IS NOT NULL")
            .use { assertEquals("the deleted photo is not stored", 0, it.count) }
    }

    /** Setup from the device list adds a watch to the logged-in account: code scanned, colour picked. */
    @Test
    fun setupFromDeviceListAddsAWatchWithScannedCodeColourAndPhoto() {
        AppHarness.logIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val setup = Robolectric.buildActivity(SetupActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SetupActivity::class.java).putExtra("STARTED_FROM", 1)).setup().get()
        // The RecyclerView is measured and laid out by hand, because
        // findViewHolderForAdapterPosition only finds holders for laid-out items; rows() is called
        // again after each click, as the fragment shown can change.
        fun rows(): RecyclerView = setup.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_setup)!!
            .childFragmentManager.fragments.last().requireView().let { it as RecyclerView }.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rows().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val steps = setup.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_setup)!!
            .childFragmentManager.fragments.last() as SetupStepHostFragment
        // Next is clicked once for each step, to get past the last step of the setup.
        repeat(steps.getSteps().size) { steps.binding.nextButton.performClick() }
        val next = nextStartedActivity(setup)
        // The default true makes the assertion fail if REGISTER_PARENT is missing, so the extra
        // must be present and false.
        assertFalse(next.getBooleanExtra("REGISTER_PARENT", true))
        val screen = Robolectric.buildActivity(RegisterActivity::class.java, next).setup().get()

        page<RegisterQrStepFragment>(screen).requireView().findViewById<View>(R.id.open_camera).performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        // After the scanned result, page waits until the device page is shown, with no click on
        // next.
        val device = page<RegisterDeviceFragment>(screen)     // the scanned code moves on by itself

        device.binding.button.performClick()
        val picker = Robolectric.buildActivity(ColorPickerActivity::class.java, nextStartedActivity(screen)).setup().get()
        picker.binding.recyclerView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            .findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        picker.binding.submitButton.performClick()
        val picked = picker.colors[3]
        // If the register screen started nothing for a result, the picker's own intent is used to
        // deliver its result code and data.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult?.intent ?: picker.intent,
            shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        device.photoSource(1)                                           // photo: from the gallery
        val gallery = shadowOf(screen).nextStartedActivityForResult
        val photo = android.net.Uri.parse("content://media/external/images/media/7")
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(photo))
        device.type(R.id.child_name_text_field, "Leo")
        device.binding.countryPicker.setCountryForPhoneCode(49)
        device.type(R.id.phone_number, "15123456789")
        screen.binding.nextButton.performClick()
        idleUntil("the new watch") { screen.isFinishing }
        // The watch's local id is looked up by its backend id, and the photo URI stored for that
        // row must be the picked one.
        val local = kotlinx.coroutines.runBlocking { app.di.ServiceLocator.deviceDao().getDeviceIdByBackendId(BackendStandIn.records("device").single { it["registrationCode"] == code }["id"] as String) }
        assertEquals(photo, kotlinx.coroutines.runBlocking { app.di.ServiceLocator.deviceDao().getDeviceById(local!!) }!!.profilePic)
        val watch = BackendStandIn.records("device").single { it["registrationCode"] == code }
        assertEquals(BackendStandIn.records("user").single()["id"], watch["ownerId"])
        @Suppress("UNCHECKED_CAST") val settings = watch["settings"] as Map<String, Any?>
        assertEquals("Leo", settings["name"])
        // Any leading '#' is removed and one added back, so the stored hex colour parses whether
        // or not it had one.
        assertEquals(picked, android.graphics.Color.parseColor("#" + (settings["hexColor"] as String).removePrefix("#")))
    }

    /**
     * Sending checks every step and goes back to the first invalid one; with location off the
     * settings are asked first; a registration the backend refuses keeps the wizard open.
     */
    @Test
    fun invalidStepAndRefusedRegistrationKeepTheWizardOpen() {
        // The activity is built with no intent, so it runs with no extras.
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        screen.binding.nextButton.performClick()                      // no code yet
        val device = page<RegisterDeviceFragment>(screen)
        device.type(R.id.child_name_text_field, "Leo")
        device.binding.countryPicker.setCountryForPhoneCode(49)
        device.type(R.id.phone_number, "15123456789")
        screen.binding.nextButton.performClick()
        val account = page<RegisterFragment>(screen)
        account.binding.countryCodePicker.setCountryForPhoneCode(49)
        account.binding.centerPhoneTextField.setText("15198765432")
        listOf(account.binding.emailTextField, account.binding.email2TextField).forEach { it.setText(AppHarness.EMAIL) }
        listOf(account.binding.passwordTextField, account.binding.password2TextField).forEach { it.setText("Secret123!") }
        // Sending validates every page; the empty code sends the pager back to page 0 with the
        // empty-code error.
        screen.binding.nextButton.performClick()
        assertEquals(0, screen.binding.viewPager.currentItem)
        val qr = page<RegisterQrStepFragment>(screen)
        assertEquals(screen.getString(R.string.error_empty_imei),
            qr.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.reg_text_wrapper).error)

        qr.type(R.id.reg_text_field, code)
        // With the code filled in, the test jumps to the last page and sends from there.
        screen.binding.viewPager.currentItem = 2
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(false)
        screen.binding.nextButton.performClick()
        // With location switched off, sending first starts the location settings for a result.
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        shadowOf(locationManager).setLocationEnabled(true)
        // Location is switched back on before the canceled result returns, so registration goes
        // ahead after it.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        // The expected text is the message that Resource.errorFor gives for status 409.
        val refusal = screen.getString(resource.Resource.errorFor(409).messageResId)
        idleUntil("the refusal") { refusal in AppHarness.texts(screen.window.decorView) }
        assertFalse(screen.isFinishing)
        // Still only one user record, so the refused registration created no account.
        assertEquals(1, BackendStandIn.records("user").size)
    }
}
