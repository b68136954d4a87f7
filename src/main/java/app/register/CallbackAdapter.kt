/*
 * Serves as task-completion, task-success and marker-click listener for whatever object it wraps;
 * each method assumes a different type for that object, so an instance only works in the role
 * matching what was passed in.
 */
package app.register

import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.ScheduledFuture

/**
 * Shared listener; each callback casts [target] to the receiver it serves.
 */
class CallbackAdapter(private val target: Any) :
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    GoogleMap.OnMarkerClickListener {
    /**
     * On any completion, successful or failed, cancels the wrapped scheduled job without
     * interrupting it if already running.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Passes the task's result, possibly null, unchanged to the wrapped one-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val fragment = target as FootPrintsFragment
        // indexOf gives -1 for a marker not in the fragment's list, and that -1 then reaches the
        // seek bar and the selection.
        val index = fragment.markers.indexOf(marker)
        // Progress follows list position, e.g. the third marker sets progress 2.
        fragment.binding.radiusSeekBar.setProgress(index.toFloat())
        fragment.selectedIndex = index
        // The map's default handling (info window, camera) still runs.
        return false
    }
}
