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
import org.junit.Assume.assumeTrue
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
    private val code = "999999999999999"

    @Before
    fun setUp() {
        AppHarness.freshStart()
        AppHarness.startHost()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE).edit().putBoolean("FIRST_APP_RUN", false).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // The phone fields need libphonenumber's metadata, an asset of its AAR: skipped until the
        // build packages the AARs' assets (aar-res.sh).
        assumeTrue("AAR assets not packaged", !app.assets.list("io/michaelrocks/libphonenumber/android/data").isNullOrEmpty())
    }

    private inline fun <reified F : Fragment> page(screen: RegisterActivity): F {
        var page: F? = null
        idleUntil("the page ${F::class.simpleName}") {
            page = screen.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }
            page != null
        }
        return page!!
    }

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    private fun fillCodeAndDevice(screen: RegisterActivity) {
        page<RegisterQrStepFragment>(screen).type(R.id.reg_text_field, code)
        screen.binding.nextButton.performClick()
        val device = page<RegisterDeviceFragment>(screen)
        device.type(R.id.child_name_text_field, "Leo")
        device.requireView().findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(49)
        device.type(R.id.phone_number, "15123456789")
        screen.binding.nextButton.performClick()
    }

    @Test
    fun wizardRegistersParentAndWatch() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginButtonRegister.performClick()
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
        idleUntil("the registration") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val user = BackendStandIn.records("user").single { it["email"] == "new@example.com" }
        val watch = BackendStandIn.records("device").single { it["registrationCode"] == code }
        assertEquals(user["id"], watch["ownerId"])
        @Suppress("UNCHECKED_CAST")
        assertEquals("Leo", (watch["settings"] as Map<String, Any?>)["name"])
    }
}
