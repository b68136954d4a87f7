/*
 * Fades a view in or out through its ViewPropertyAnimator, cancelling whatever that animator was
 * running first.
 */
package anim

import android.view.View

object ViewAnimations {
    /** Makes [view] visible and fades it in over [durationMs]. */
    fun animateIn(durationMs: Long, view: View) {
        // Cancelling stops a running fade-out before its end action can hide the view, because
        // withEndAction runs only when an animation ends normally.
        view.animate().cancel()
        // A view that is already visible fades from its current alpha instead of jumping to 0.
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(durationMs).start()
    }

    /** Fades [view] out over [durationMs], then hides it. */
    fun animateOut(durationMs: Long, view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(durationMs).withEndAction { view.visibility = View.GONE }.start()
    }
}
