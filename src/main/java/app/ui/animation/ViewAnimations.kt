/*
 * Both helpers cancel the running fade first. A cancelled hide skips its end action, so a
 * following fade-in is not hidden when the old fade would have finished.
 */
package app.ui.animation

import android.view.View

/** Fades [view] in over [duration] ms, making it visible first. */
fun animate(duration: Long, view: View) {
    view.animate().cancel()
    // Only a hidden view restarts from transparent; a visible one fades on from its current alpha.
    if (view.visibility != View.VISIBLE) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }
    view.animate().alpha(1f).setDuration(duration).start()
}

/** Fades [view] out over [duration] ms, then hides it. */
fun hide(duration: Long, view: View) {
    view.animate().cancel()
    view.animate().alpha(0f).setDuration(duration).withEndAction { view.visibility = View.GONE }.start()
}
