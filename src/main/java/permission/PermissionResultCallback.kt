/*
 * Handles one permission answer: a denial always ends in the snackbar, and a grant runs the action
 * for kind.
 */
package permission

import app.ui.base.BaseActivity
import com.journeyapps.barcodescanner.ScanOptions
import com.sylerix.watch.R

/**
 * Answer to a runtime permission request of [activity]. Kind 1 (camera): when granted, the code
 * scanner opens through the activity's start launcher, whose ResultHandler posts the scanned code.
 * A denial shows the permission error.
 */
class PermissionResultCallback(
    private val activity: BaseActivity,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (!isGranted) {
            activity.showSnackbarFromResource(R.string.error_permission_denied)
            return
        }
        when (kind) {
            // The scanner opens without a beep and in any orientation; kinds other than 1 do
            // nothing on a grant.
            1 -> activity.startActivityLauncher.launch(
                ScanOptions()
                    .setBeepEnabled(false)
                    .setOrientationLocked(false)
                    .createScanIntent(activity)
            )
        }
    }
}
