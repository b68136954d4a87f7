package app.map.explorer

import app.utils.Prefs
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion of the in-app rating flow. (The library code that was merged into this class, for
 * messaging, crash-report JSON, transport and constraint-layout internals, is left to the libraries.)
 */
class MiscAdapter : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // Set whatever the task's outcome, so any completion marks the rating prompt as handled.
        Prefs.get().edit().putBoolean("KEY_RATING_SET_OR_DISMISSED", true).apply()
    }
}
