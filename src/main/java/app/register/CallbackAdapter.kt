package app.register

import android.os.Bundle
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchBar
import java.util.concurrent.ScheduledFuture
import m2.H_2

/**
 * Shared listener; each callback casts [target] to the receiver it serves.
 */
class CallbackAdapter(private val target: Any) :
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    FragmentResultListener,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    OnSuccessListener<Any?>,
    K1.c.f {
    /**
     * Returns true after any successful task, whatever file.delete() reports, and false on
     * failure. The result must be an H_2.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            val file = (task.result as H_2).b()
            if (file.delete()) {
                file.path
            } else {
                file.path
            }
            true
        } else {
            task.exception
            false
        }
    }

    /**
     * target must be a ScheduledFuture. Passing false lets a running task finish instead of
     * interrupting it.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * target must be a one-argument function. A null result is passed on unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }

    /**
     * Moves the seek bar and the selection to the marker's position. indexOf gives -1 for a marker
     * not in markers.
     */
    override fun c(marker: M1.j_2) {
        val fragment = target as FootPrintsFragment
        val index = fragment.markers.indexOf(marker)
        fragment.binding.seekBar.progress = index
        fragment.selectedIndex = index
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a(target as (String, Bundle) -> Unit, requestKey, result)
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        SearchBar.a(target as SearchBar, enabled)
    }
}
