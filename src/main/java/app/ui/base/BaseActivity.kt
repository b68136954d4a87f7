/*
 * Base activity that gathers shared screen plumbing: activity-result launchers, runtime permission
 * requests, system settings shortcuts, snackbars, double-back exit and keyboard polling. Each
 * permission request stores its callback under a random request code, and
 * onRequestPermissionsResult answers that callback and removes it. Requests that report back later
 * replace a LiveData field and return it; the launcher callbacks receive this activity, so they
 * can reach those fields. Launchers are registered during construction. Subclasses must supply
 * shouldConfirmExit, which picks between the exit snackbar and normal back handling.
 */
package app.ui.base

import com.sylerix.watch.R
import resource.Resource
import permission.PermissionResultCallback
import location.LocationSettingsCallback
import app.map.explorer.ActionClickHandler
import app.map.explorer.CallbackAdapter
import app.map.explorer.ResultHandler
import callbacks.ForwardingCallback
import callbacks.SwitchCallback
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import kotlin.random.Random

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Field initializers run before the activity reaches STARTED, which registerForActivityResult
     * requires; registering later throws IllegalStateException.
     */
    val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultHandler(this)
        )
    /**
     * ImageSourceClickListener launches this with a FileProvider URI that the camera writes the
     * photo into.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        CallbackAdapter(this)
    )
    val getContentLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ForwardingCallback(this)
    )

    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SwitchCallback(this, 1)
    )

    /** Launcher for the biometric enrollment settings. */
    private val biometricEnrollLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    /**
     * requestLocationSettings replaces locationSettingsLiveData just before launching this and
     * returns that instance.
     */
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationSettingsCallback(this, 4)
    )
    /**
     * Gate for onBackPressed: while it returns false, back presses do nothing at all.
     */
    var backPressEnabled: () -> Boolean = { true }
    /**
     * Maps request code to callback; requestPermissions adds entries and
     * onRequestPermissionsResult removes them once answered.
     */
    private val pendingPermissionCallbacks = mutableMapOf<Int, (Boolean) -> Unit>()
    private val BACK_PRESS_INTERVAL_MS = 2000
    private val KEYBOARD_POLL_INTERVAL_MS = 100L
    /**
     * Time of the last press that showed the exit snackbar; zero at first, so the first press
     * never exits.
     */
    private var lastBackPressedTime = 0L
    /**
     * File URI of the photo being captured; stays Uri.EMPTY until the camera option is picked.
     */
    var pendingPhotoUri: Uri = Uri.EMPTY
    var storagePermissionLiveData = MutableLiveData<Uri>()
    var integerLiveData = MutableLiveData<Int?>()
    var cameraPermissionLiveData = MutableLiveData<String>()
    var locationSettingsLiveData = MutableLiveData<Boolean>()
    /**
     * Last IME visibility seen by the polling loop; it is compared with each new reading.
     */
    var keyboardVisible = false


    /**
     * Calls onResult(true) at once when every permission is already granted; otherwise asks the
     * system and defers the answer to onRequestPermissionsResult.
     */
    fun requestPermissions(
        permissions: Array<String>,
        onResult: (isGranted: Boolean) -> Unit
    ) {
        // An empty array counts as all granted, so onResult(true) runs synchronously.
        if (permissions.all {
                ContextCompat.checkSelfPermission(
                    this,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }) {
            onResult(true)
        } else {
            // The upper bound is exclusive, so codes fall in 100 to 998.
            val requestCode = Random.nextInt(100, 999)
            pendingPermissionCallbacks[requestCode] = onResult
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    /**
     * Requests media-related permissions (camera and storage as per SDK level).
     * If all are granted, opens the image picker dialog immediately.
     * If not, requests them.
     */
    fun requestMediaPermissions(
        createImageFileCallback: () -> File,
        onDeleteClicked: () -> Unit
    ): MutableLiveData<Uri> {
        // On Android 13 (TIRAMISU) and later only the camera is requested; earlier versions also
        // ask for storage read and write.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // When everything is already granted, the image-source dialog shows right away; the chosen
        // option's result arrives later through the launchers.
        requestPermissions(
            permissions,
            PermissionResultHandler(createImageFileCallback, onDeleteClicked, this)
        )
        // A fresh instance holding null is returned, so the caller does not receive a URI left
        // over from an earlier request.
        storagePermissionLiveData = MutableLiveData<Uri>(null)
        return storagePermissionLiveData
    }


    fun requestLocationSettings(): MutableLiveData<Boolean> {
        locationSettingsLiveData = MutableLiveData<Boolean>(null)
        try {
            // If no activity handles this intent, a snackbar shows and the returned LiveData keeps
            // null.
            locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            showSnackbarFromResource(R.string.error_permission_denied)
        }
        return locationSettingsLiveData
    }

    fun openEmailApp() {
        try {
            // ACTION_MAIN with CATEGORY_APP_EMAIL opens a mail app's main screen rather than
            // composing a message; NEW_TASK starts it in its own task.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Handle the case where no email app is available
            showSnackbarFromResource(R.string.error_no_email_app)
        }
    }

    /**
     * Confirm exit on double back.
     */
    override fun onBackPressed() {
        if (backPressEnabled()) {
            // The top fragment of the main nav host can veto the press: when its trueSupplier
            // returns false, the press is consumed here, while a null supplier or a
            // non-BaseFragment lets it through.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
            val currentFragment = navHostFragment?.childFragmentManager?.fragments?.lastOrNull()
            if (currentFragment is BaseFragment && currentFragment.trueSupplier?.invoke() == false) {
                return
            }
            if (shouldConfirmExit()) {
                // Example: a press at 10,000 ms after one at 8,500 ms is 1,500 ms apart and
                // finishes; at 10,500 ms the gap is 2,000, not below the limit, so the timer
                // restarts and the snackbar shows again.
                if (System.currentTimeMillis() - lastBackPressedTime < BACK_PRESS_INTERVAL_MS) {
                    finish()
                } else {
                    lastBackPressedTime = System.currentTimeMillis()
                    showSnackbarFromResource(
                        R.string.tap_again_to_exit,
                        R.string.exit,
                        actionClickHandler = ExitSnackbarAction()
                    )
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    abstract fun shouldConfirmExit(): Boolean

    /**
     * Action for the exit prompt: tapping it finishes the activity without a second back press.
     */
    private inner class ExitSnackbarAction : (Snackbar) -> Unit {
        override fun invoke(snackbar: Snackbar) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Codes not stored by requestPermissions are ignored. The entry is removed after the
        // callback runs, so each code answers once. An interrupted request has no results: not granted.
        pendingPermissionCallbacks[requestCode]?.let { callback ->
            val isGranted = grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)
            callback(isGranted)
            pendingPermissionCallbacks.remove(requestCode)
        }
    }

    fun requestCameraPermission(): MutableLiveData<String> {
        // Replaced before requestPermissions runs, because that call can invoke its callback
        // synchronously when the camera is already granted.
        cameraPermissionLiveData = MutableLiveData<String>(null)
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            PermissionResultCallback(this, 1)
        )
        return cameraPermissionLiveData
    }

    /** Asks for the camera and opens the code scanner; the code arrives in the returned LiveData. */
    fun startQRCodeScan(): MutableLiveData<String> = requestCameraPermission()

    fun openBiometricSettings() {
        try {
            // The extra limits which authenticators the enrollment screen offers; the value is
            // passed through unchanged.
            val enroll = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                putExtra(
                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    255
                )
            }
            biometricEnrollLauncher.launch(enroll)
        } catch (e: ActivityNotFoundException) {
            // Devices without the biometric enrollment screen fall back to the general security
            // settings.
            biometricEnrollLauncher.launch(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
    }

    /**
     * Resolves the string and hands it to showSnackbar; the default duration 0 equals
     * Snackbar.LENGTH_LONG, and the default action is a dismiss button.
     */
    fun showSnackbarFromResource(
        @StringRes id: Int,
        @StringRes actionId: Int = R.string.dismiss,
        duration: Int = 0,
        actionClickHandler: (Snackbar) -> Unit = {}
    ) = showSnackbar(getString(id), actionId, duration,
        actionClickHandler
    )

    fun showDefaultSnackbar(@StringRes id: Int) = showSnackbarFromResource(id)

    fun showNetworkErrorSnackbar(failure: Resource.Failure) = showSnackbarForResponse(failure)

    fun showSnackbarForResponse(
        errorResponse: Resource.Failure,
        @StringRes actionId: Int = R.string.dismiss,
        duration: Int = 0,
        actionClickHandler: (Snackbar) -> Unit = {}
    ): Snackbar {
        // A non-empty message wins; otherwise the error's message resource is used, and
        // error_unknown is used when error is null.
        return if (errorResponse.message.isNotEmpty()) {
            showSnackbar(errorResponse.message, actionId, duration, actionClickHandler)
        } else {
            showSnackbarFromResource(
                errorResponse.error?.messageResId ?: R.string.error_unknown,
                actionId,
                duration,
                actionClickHandler
            )
        }
    }
    /**
     * Anchors on the content root, so it works with any subclass layout; an actionId of -1 shows
     * no action button.
     */
    fun showSnackbar(
        message: String,
        @StringRes actionId: Int,
        duration: Int,
        actionClickHandler: (Snackbar) -> Unit = {}
    ): Snackbar {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), message, duration)
        if (actionId != -1) {
            snackbar.setActionTextColor(
                ContextCompat.getColor(
                    snackbar.context,
                    R.color.colorLabel
                )
            )
            snackbar.setAction(actionId, ActionClickHandler(2, actionClickHandler, snackbar))
        }
        val snackbarView = snackbar.view
        val textView =
            snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        textView.maxLines = 5  // show multiple line
        snackbar.show()
        return snackbar
    }

    /** Polls the IME visibility and reports every change to [onChanged]. */
    fun registerForKeyboardChanges(onChanged: (Boolean) -> Unit) {
        // The loop runs in lifecycleScope, so it stops when the activity is destroyed; onChanged
        // fires only on transitions, not on every 100 ms tick.
        lifecycleScope.launch {
            while (isActive) {
                val rootView = findViewById<View>(android.R.id.content)
                // While the root view or its insets are missing, the keyboard counts as hidden.
                val isKeyboardNowVisible = rootView?.let { ViewCompat.getRootWindowInsets(it) }
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                if (isKeyboardNowVisible != keyboardVisible) {
                    onChanged(isKeyboardNowVisible)
                    keyboardVisible = isKeyboardNowVisible
                }
                delay(KEYBOARD_POLL_INTERVAL_MS)
            }
        }
    }

    companion object {
        const val NO_VALUE: Int = 0
    }
}
