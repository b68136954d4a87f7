/*
 * Adapts one target to three callback interfaces, each reading target as a different type: a
 * success listener that forwards the result to a function, a supplier of the minimum fling
 * velocity, and an activity-result callback that checks a scanned code and posts it to the
 * BaseActivity. Only the member matching the target's real type can be used; the others throw
 * ClassCastException.
 */
package app.map.explorer

import com.sylerix.watch.R
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Supplier
import app.ui.base.BaseActivity
import com.google.android.gms.tasks.OnSuccessListener
import java.util.regex.Pattern

class ResultHandler(@JvmField val target: Any?) : ActivityResultCallback<ActivityResult>, Supplier<Any>,
    OnSuccessListener<Any?> {
    override fun onSuccess(`object`: Any?) {
        @Suppress("UNCHECKED_CAST")
        val clickListenerMemory = target as (Any?) -> Any?
        clickListenerMemory.invoke(`object`)
    }

    override fun get(): Any {
        return (target as ViewConfiguration).scaledMinimumFlingVelocity
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        val activity = target as BaseActivity
        val data = activityResult.data
        val extras = data?.extras
        var code: String? = extras?.getString("SCAN_RESULT")
        // An empty string counts as a missing extra, so neither a post nor a snackbar follows.
        if (code == null || code.isEmpty()) {
            code = null
        }
        if (code != null) {
            // scanned codes must be exactly 15 digits
            val pattern = Pattern.compile("\\d{15}")
            if (pattern.matcher(code).matches()) {
                activity.cameraPermissionLiveData.postValue(code)
            } else {
                activity.showSnackbarFromResource(R.string.register_error_invalid_scan)
            }
        }
    }
}
