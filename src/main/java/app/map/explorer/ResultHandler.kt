package app.map.explorer

import android.view.ViewConfiguration
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.util.Supplier
import app.ui.base.BaseActivity
import deferred.DeferredProxy
import deferred.ProxyTarget
import inject.DeferredValue
import inject.ValueProvider
import maps.MapHandle
import tasks.SuccessListener
import java.util.regex.Pattern

class ResultHandler(@JvmField val target: Any?) : MapHandle.ValueListener, ActivityResultCallback<Any?>, Supplier<Any>,
    DeferredValue.Handler, SuccessListener {
    override fun onSuccess(`object`: Any?) {
        @Suppress("UNCHECKED_CAST")
        val clickListenerMemory = target as (Any?) -> Any?
        clickListenerMemory.invoke(`object`)
    }

    override fun handle(task: ValueProvider) {
        val proxy = target as DeferredProxy
        val result = task.get() as ProxyTarget
        proxy.delegateRef.set(result)
    }

    override fun get(): Any {
        return (target as ViewConfiguration).scaledMinimumFlingVelocity
    }

    override fun onActivityResult(result: Any?) {
        val activityResult = result as ActivityResult
        val activity = target as BaseActivity
        val data = activityResult.data
        val extras = data?.extras
        var code: String? = extras?.getString("SCAN_RESULT")
        // An empty scan result is treated the same as none, so nothing is shown for it.
        if (code == null || code.isEmpty()) {
            code = null
        }
        if (code != null) {
            // scanned codes must be exactly 15 digits
            val pattern = Pattern.compile("\\d{15}")
            if (pattern.matcher(code).matches()) {
                // postValue allows this to run off the main thread, and observers receive the
                // value on the main thread.
                activity.scannedCode.postValue(code)
            } else {
                // Any other code, e.g. 14 digits or one containing letters, shows an error message
                // instead.
                activity.showMessage(2131952208)
            }
        }
    }
}
