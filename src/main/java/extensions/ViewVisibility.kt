/*
 * Fade helpers for views. hide leaves the view INVISIBLE, so it keeps its place in the layout.
 */
package extensions

import android.view.View

private const val FADE_MS = 200L

/** Fades the view in. */
fun View.show() {
    // Cancelling stops a running hide, whose end action would otherwise make the view INVISIBLE
    // after this fade-in.
    animate().cancel()
    if (visibility != View.VISIBLE) {
        // Only a hidden view restarts from alpha 0; a visible one fades on from its current alpha.
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(1f).setDuration(FADE_MS).start()
}

/** Fades the view out, hides it, then runs [complete]. */
fun View.hide(complete: (() -> Unit)? = null) {
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_MS).withEndAction {
        visibility = View.INVISIBLE
        complete?.invoke()
    }.start()
}

fun View.hideAnimated(complete: (() -> Unit)? = null) = hide(complete)

/** Shows a hidden view (a save / apply button after a change) and makes it usable again. */
fun View.enable() {
    isEnabled = true
    show()
}
