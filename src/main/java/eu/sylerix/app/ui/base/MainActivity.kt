/*
 * Sets up the main screen when the activity is created. Crash reporting starts only if a key is
 * configured. A device id passed in the launching intent is handed to DeviceSelector off the main
 * thread. The layout is then inflated, the push-messaging token is requested and initialize runs
 * in the lifecycle scope. isBackStackEmpty looks at the back stack of the navigation host's child
 * fragments.
 */
package eu.sylerix.app.ui.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import com.sylerix.watch.databinding.ActivityMainBinding
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import common.PermissionHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.DeviceSelector

class MainActivity : PermissionHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize AppCenter if key is available
        val appCenterId = getString(R.string.appcenter_id)
        // An empty resource value skips AppCenter entirely, so the app runs without crash
        // reporting.
        if (appCenterId.isNotEmpty()) {
            AppCenter.start(application, appCenterId, Crashes::class.java)
        }

        // Handle intent extras
        intent.extras?.getString("SELECTED_DEVICE_ID_FROM_INTENT_KEY")?.let { deviceId ->
            lifecycleScope.launch {
                // selectDevice runs on the IO dispatcher, and the lifecycle scope cancels it if
                // the activity is destroyed first.
                withContext(Dispatchers.IO) {
                    DeviceSelector.selectDevice(deviceId)
                }
            }
        }

        // Inflate and set main content view
        with(ActivityMainBinding.inflate(layoutInflater)) {
            setContentView(root)
        }

        // Get Firebase token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(this::onTokenFirebase)

        // Initialize app-specific logic
        lifecycleScope.launch {
            initialize()
        }
    }

    override val isBackStackEmpty: Boolean
        get() {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
            val childFragmentManager = navHostFragment?.childFragmentManager
            // If the navigation host fragment is missing, the left side is null and null == 0 is
            // false. So a missing host reports a non-empty back stack.
            return childFragmentManager?.backStackEntryCount == 0
        }

    private fun onTokenFirebase(task: Task<String>) {
    }
}
