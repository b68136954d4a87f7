package animation

import android.view.View

/** Shows a view by fading it in over [durationMillis]. */
fun fade(durationMillis: Long, view: View) {
    if (view.visibility == View.VISIBLE && view.alpha == 1f) return
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(durationMillis).start()
}
