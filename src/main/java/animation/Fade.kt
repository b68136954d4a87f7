/*
 * Extension helpers that fade, pulse and bounce views through their ViewPropertyAnimator. They are
 * all built on fade and on the fade-out end action that sets the view to GONE.
 */
package animation

import android.view.View

/** Shows a view by fading it in over [durationMillis]. */
fun fade(durationMillis: Long, view: View) {
    // A fully shown view is left alone. A visible but partly faded view restarts from alpha 0.
    if (view.visibility == View.VISIBLE && view.alpha == 1f) return
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(durationMillis).start()
}

/** Fades a view in over [durationMillis]. */
fun View.fadeIn(durationMillis: Long) = fade(durationMillis, this)

/** Fades a view out over [durationMillis], then hides it. */
fun View.fadeOut(durationMillis: Long) {
    // INVISIBLE and GONE views are skipped and keep their state.
    if (visibility != View.VISIBLE) return
    animate().alpha(0f).setDuration(durationMillis).withEndAction { visibility = View.GONE }.start()
}

/** Draws attention to a view: a short grow and shrink. */
fun View.pulse() {
    // Two 150 ms steps: the view grows to 105 % of its size, then returns to 100 %.
    animate().scaleX(1.05f).scaleY(1.05f).setDuration(150L).withEndAction {
        animate().scaleX(1f).scaleY(1f).setDuration(150L).start()
    }.start()
}

/** Hides a view by fading it out over [durationMillis] (used for buttons that appear on a change). */
fun View.animateOut(durationMillis: Long = 200L) = fadeOut(durationMillis)

/** Shows a hidden view and gives it a short bounce. */
fun View.bounce() {
    fade(200L, this)
    pulse()
}
