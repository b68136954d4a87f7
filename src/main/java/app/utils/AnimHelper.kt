/*
 * Both fades first cancel any running animation. A cancelled fade-out never runs its end action,
 * so a fade-in started halfway through a fade-out is not hidden afterwards.
 */
package app.utils

import android.view.View

/** Short fades used by the map's buttons. */
object AnimHelper {
    /** Makes [view] visible and fades it in over [durationMs]. */
    fun fadeIn(durationMs: Long, view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            // Alpha is reset only for a hidden view; a visible one fades up from its current
            // alpha.
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(durationMs).start()
    }

    /** Fades [view] out over [durationMs], then hides it. */
    fun fadeOut(durationMs: Long, view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) return
        view.animate().alpha(0f).setDuration(durationMs).withEndAction { view.visibility = View.GONE }.start()
    }
}
