package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.ui.base.BaseActivity
import com.sylerix.watch.R

/**
 * The override casts target to the type it needs, so a target of another type throws
 * ClassCastException when that callback fires.
 */
class ForwardingCallback(val target: Any) :
    ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        // A null Uri shows the storage permission warning instead of posting a value.
        val uri = result
        val activity = target as BaseActivity
        if (uri != null) {
            // postValue delivers the Uri on the main thread, whichever thread calls this.
            activity.storagePermissionLiveData.postValue(uri)
        } else {
            activity.showDefaultSnackbar(R.string.text_warning_storage_permissions)
        }
    }
}
