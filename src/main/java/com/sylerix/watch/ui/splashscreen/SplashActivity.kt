/*
 * Chooses where the app goes at launch. It reads the stored user on the IO dispatcher. With no
 * user it opens LoginActivity. With a user it saves the refresh token and biometric key, then
 * checks the KEY_BIO_LOCK preference. If the lock is on, a biometric prompt is shown and its
 * result goes to BiometricAuthCallback. Otherwise MainActivity opens. The two direct routes finish
 * this activity, so Back does not return to the splash.
 */
package com.sylerix.watch.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.coroutines.UserRepository
import app.utils.BiometricSettings
import app.startup.BiometricAuthCallback
import app.startup.StartupCallbacks

class SplashActivity : AppCompatActivity() {

    /**
     * This is registered in a property initializer, so it runs during construction, before the
     * activity is started, as AndroidX requires. Results go to StartupCallbacks.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StartupCallbacks())

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keep condition always returns false, so the splash is not held on screen while the
        // user loads.
        installSplashScreen()
            .setKeepOnScreenCondition { false }
        lifecycleScope.launch {
            user()
        }
    }

    private suspend fun user() = withContext(Dispatchers.IO) {
        val userEntity = UserRepository.fetchUserFromStore()
        userEntity?.let { user ->
            UserRepository.setBearerHeaderBackup(user.refreshToken)
            // The key is assigned before biometricPreferences() is read on the next line.
            BiometricSettings.biometricKey = user.backendId
            // A missing preference counts as false, so it leads straight to MainActivity.
            if (BiometricSettings.biometricPreferences().getBoolean("KEY_BIO_LOCK", false)) {
                // The prompt is built and shown on the main thread. Its callbacks use the main
                // executor. This branch does not finish the activity, so what happens next is left
                // to BiometricAuthCallback.
                withContext(Dispatchers.Main) {
                    val biometricPrompt = BiometricPrompt(
                        this@SplashActivity,
                        ContextCompat.getMainExecutor(this@SplashActivity),
                        BiometricAuthCallback(this@SplashActivity)
                    )
                    // Describe the prompt shown to the user
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setDescription(getString(R.string.biometric_devicecredential))
                        .setTitle(getString(R.string.biometric_title))
                        .setNegativeButtonText(getString(R.string.abort))
                        .build()

                    // Authenticate using the biometric prompt
                    biometricPrompt.authenticate(promptInfo)
                }
            } else {
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                // Finishing removes the splash from the back stack.
                finish()
            }
        } ?: run {
            // With no stored user, the app goes to the login screen.
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            finish()
        }
    }
}
