/*
 * Picks the screen that follows the splash and shows it. It shows the splash screen, then loads
 * the saved account in a coroutine off the main thread. With no account, LoginActivity is opened.
 * With an account, the user id and username are stored, and the per-user settings are read for
 * KEY_BIO_LOCK. If that key is set, a biometric prompt is shown and AuthCallback handles its
 * outcome; otherwise MainActivity opens.
 */
package eu.sylerix.app.ui.splashscreen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import b1.AppPreferences
import com.sylerix.watch.R
import eu.sylerix.app.AnioApplication
import eu.sylerix.app.ui.base.MainActivity
import eu.sylerix.app.ui.login.LoginActivity
import fb.AuthCallback
import g1.ResultCallbacks
import i9.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {

    companion object {
        private const val INITIAL_FLAG = 0
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started; results go to ResultCallbacks.IGNORE.
     */
    private val activityLauncher = registerForActivityResult(
        c.d_2(),
        ResultCallbacks.IGNORE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Splash screen implementation depends on the platform level
        val splashScreen: i0.f_2 =
            if (Build.VERSION.SDK_INT >= 31) i0.d_2(this) else i0.f_2(this)
        splashScreen.a()
        splashScreen.b()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                AccountRepository.loadAccount()?.also {
                    AccountRepository.saveUserId(it.userId)
                    // This must run before the lookup below, because the preferences file name is
                    // built from username: "u1" reads ANIO_SETTINGS_PREFS_u1.
                    AppPreferences.username = it.username
                    // A missing key reads as false, so the biometric lock stays off unless it was
                    // stored as true.
                    val useBiometrics = AnioApplication.accessor.application
                        .getSharedPreferences(
                            "ANIO_SETTINGS_PREFS_" + AppPreferences.username,
                            Context.MODE_PRIVATE
                        ).getBoolean(
                            "KEY_BIO_LOCK",
                            false
                        )
                    if (useBiometrics) {
                        // The prompt is built and shown on the main thread, using the main
                        // executor for its callbacks.
                        withContext(Dispatchers.Main) {
                            val biometricPrompt = BiometricPrompt(
                                this@SplashActivity,
                                ContextCompat.getMainExecutor(this@SplashActivity),
                                AuthCallback(this@SplashActivity)
                            )
                            val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
                                setDescription(getString(R.string.instruction_fingerprint_dialog))
                                setTitle(getString(R.string.login_login_title))
                                setNegativeButtonText(getString(R.string.general_cancel))
                            }.build()
                            // The activity is not finished on this branch; what happens after
                            // authentication is left to AuthCallback, which holds this activity.
                            biometricPrompt.authenticate(promptInfo)
                        }
                    } else {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                    }
                } ?: run {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    finish()
                }
            }
        }
    }
}
