/*
 * Turns a Boolean activity result into either a posted pending photo URI or an error snackbar on
 * the BaseActivity held in target.
 */
package app.map.explorer

import com.sylerix.watch.R
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.ui.base.BaseActivity

class CallbackAdapter(@JvmField val target: Any?) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val booleanValue = result
        val activity = target as BaseActivity
        if (booleanValue) {
            val uri = Uri.EMPTY
            if (activity.pendingPhotoUri != uri) {
                activity.storagePermissionLiveData.postValue(activity.pendingPhotoUri)
                // Clearing the URI means a later true result with no new URI falls through to the
                // error.
                activity.pendingPhotoUri = uri
                return
            }
        }
        activity.showSnackbarFromResource(R.string.error_capture_photo)
    }
}
